/*
 * Shows a cart summary dialog with the film's title, theater, showtime, poster and format badges,
 * the chosen seats grouped by area, one line per selected ticket, the selected concessions and a
 * total. newInstance stores every input in fields, and onViewCreated either dismisses (no reserve)
 * or calls initViews, which fills each section from those fields. The concession adapter reports
 * deletions through deleteItem, which lowers quantities on the shared Concession objects,
 * refreshes the list and recomputes the total. Closing hands the same concession list back to the
 * listener before dismissing.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.Concession;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.RequestReserve;
import com.bellato.cinemarkapp.domain.Reserve;
import com.bellato.cinemarkapp.domain.Seat;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.ui.adapters.ConcessionsSelectedAdapter;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.views.ViewHelperTicketType;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's delete callback, so a tap on a concession row's delete action in the
 * adapter comes back to deleteItem here.
 */
public class KartDetailDialogFragment extends DialogFragment
        implements ConcessionsSelectedAdapter.OnDeleteItemListener {

    public static final String TAG = "Kart_detail_dialog";

    /**
     * Values live only in fields of this instance, not in an arguments bundle, so a fragment
     * recreated by the system starts without them and closes. The reserve and concession list
     * must be non-null; requestReserve may be null.
     */
    public static KartDetailDialogFragment newInstance(KartConcessionsFragment.ConcessionsListKartListener deleteListener,
                                                       FilmByCity filmSelected,
                                                       boolean showPanelTax,
                                                       Reserve reserveCurrent,
                                                       ArrayList<Concession> concessionList,
                                                       @Nullable RequestReserve requestReserve) {

        KartDetailDialogFragment mDialog = new KartDetailDialogFragment();
        mDialog.mFilmSelected = filmSelected;
        mDialog.showPanelTax = showPanelTax;
        mDialog.mRequestReserve = requestReserve;
        mDialog.mReserveCurrent = reserveCurrent;
        mDialog.mConcessionList = concessionList;
        mDialog.mDeleteListener = deleteListener;
        return mDialog;
    }

    private Reserve mReserveCurrent;
    /**
     * When non-null, loadPrice switches from a ticket-based total to a concession-based total plus
     * the request's surcharge and value.
     */
    private RequestReserve mRequestReserve;

    @BindView(R.id.panel_seats)
    LinearLayout mPanelSeats;
    @BindView(R.id.recylcer_concessions)
    RecyclerView mRecyclerConcessions;
    @BindView(R.id.panel_concessions)
    LinearLayout mPanelConcessions;
    @BindView(R.id.panel_tax)
    RelativeLayout mPanelTax;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_tax)
    TextView mLabTax;
    @BindView(R.id.lab_total)
    TextView mLabTotal;
    @BindView(R.id.lab_tickets_prices)
    TextView mLabTicketsPrices;
    @BindView(R.id.panel_seats_selected)
    LinearLayout mPanelSeatsSelected;
    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.img_film)
    ImageView mFilmImage;
    private FilmByCity mFilmSelected;
    private boolean showPanelTax;
    /**
     * Shared with the caller. deleteItem changes quantities on these objects but never removes
     * them, so items can remain here with a quantity of 0.
     */
    private ArrayList<Concession> mConcessionList;
    private ConcessionsSelectedAdapter mAdapterConcessions;
    /**
     * Receives the concession list on close; it must be non-null or closeKartDetail throws.
     */
    private KartConcessionsFragment.ConcessionsListKartListener mDeleteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title bar while R.style.Dialog supplies the theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is non-null here because the dialog is being shown; the size is recomputed
        // on each resume.
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;

        // Dialog spans 90% of the screen width
        window.setLayout((int) (width * 0.90), WindowManager.LayoutParams.FILL_PARENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kart_layout, container, false);
        // Binding right after inflation makes every view field non-null before onViewCreated runs.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mReserveCurrent == null) {
            // Returning right after dismiss keeps initViews from reading the null reserve.
            dismiss();
            return;
        }
        initViews();
    }

    /**
     * mConcessionList must be non-null here; isEmpty() and loadPrice's request branch both iterate
     * it.
     */
    private void initViews() {
        loadFormats(mFilmSelected, mPanelFormat);
        loadViews();
        loadPrice();
        loadSeats();
        // The adapter is only created when there are concessions; with none, the panel is hidden
        // and mAdapterConcessions stays null.
        if (mConcessionList.isEmpty()) { mPanelConcessions.setVisibility(View.GONE); } else { loadConcessions(); }
    }

    private void loadConcessions() {
        mAdapterConcessions = new ConcessionsSelectedAdapter(this, mConcessionList);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerConcessions.setLayoutManager(llm);
        mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());
        mRecyclerConcessions.setAdapter(mAdapterConcessions);
    }

    /**
     * Builds a bracketed, comma-separated list of the physical names of selected seats in one
     * area, e.g. seats A1 and B3 in area "0001" give "(A1,B3)"; an area with no seats gives "()".
     */
    private String getChairs(String areaCode) {
        StringBuilder seats = new StringBuilder();
        String separator = "";
        seats.append("(");
        for (Seat seat : mReserveCurrent.getmSeatSelected()) {
            if (seat.getAreaCategoryCode().equals(areaCode)) {
                seats.append(separator);
                seats.append(seat.getPhysicalName());
                separator = ",";
            }
        }
        seats.append(")");

        return seats.toString();
    }

    /**
     * Joins the descriptions of the tickets in the area whose selected quantity is above zero,
     * separated by ", ".
     */
    private String getTicketsByAreaCode(List<Ticket> ticketList, String areaCode) {
        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        for (Ticket ticket : ticketList) {
            if (ticket.getAreaCategoryCode().equals(areaCode) && ticket.getQuantitySelected() > 0) {
                stringBuilder.append(separator);
                stringBuilder.append(ticket.getDescription());
                separator = ", ";
            }
        }

        // Returns an empty string when no ticket in the area has a quantity above zero.
        return stringBuilder.toString();
    }

    /**
     * A null seat list leaves the seats panel exactly as inflated.
     */
    private void loadSeats() {
        if (mReserveCurrent.getmSeatSelected() != null) {
            ArrayList<String> roomList = new ArrayList<>();

            // Collects each distinct area code once, in the order the seats first show it; seats
            // in areas "X", "Y", "X" give rows for "X" then "Y".
            for (Seat seat : mReserveCurrent.getmSeatSelected()) {
                if (!roomList.contains(seat.getAreaCategoryCode())) {
                    roomList.add(seat.getAreaCategoryCode());
                }
            }

            if (!roomList.isEmpty()) {
                for (String sala : roomList) {
                    String tipos = getTicketsByAreaCode(mReserveCurrent.getTicketList(), sala);
                    // Each row pairs the area's ticket descriptions with its seat names, e.g.
                    // "General, Senior" next to "(A1,A2)".
                    mPanelSeatsSelected.addView(ViewHelperTicketType.buildSeatType(getContext(), tipos, getChairs(sala)));
                }
            }

            // With a seat list that is present but empty, the seats panel is hidden.
            mPanelSeats.setVisibility(roomList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills two labels line by line: descriptions on the left and totals on the right, so both
     * builders get the same newlines to stay row-aligned.
     */
    private void loadTickets() {
        StringBuilder tickets = new StringBuilder();
        StringBuilder prices = new StringBuilder();

        for (int i = 0; i < mReserveCurrent.getTicketList().size(); i++) {
            Ticket ticket = mReserveCurrent.getTicketList().get(i);

            if (ticket.getQuantitySelected() > 0) {
                // Line total is price times quantity; a ticket at 8000 with quantity 2 shows
                // removeDecimals(16000.0) beside "General x2".
                prices.append(Util.removeDecimals(ticket.getTicketPrice() * ((double) ticket.getQuantitySelected())));
                tickets.append(ticket.getDescription()).append(" ");
                if (ticket.getQuantitySelected() > 1) { tickets.append("x").append(ticket.getQuantitySelected()); }
                // The newline depends on the ticket's index in the full list, so it is skipped
                // only for the ticket at the last index.
                if ((i + 1) != mReserveCurrent.getTicketList().size()) {
                    tickets.append("\n");
                    prices.append("\n");
                }
            }
        }

        mLabTickets.setText(tickets.toString());
        mLabTicketsPrices.setText(prices.toString());
    }

    /**
     * subTotal restarts at 0 on every call, so calling again from deleteItem recomputes from
     * current quantities.
     */
    private void loadPrice() {
        double subTotal = 0;

        if (mRequestReserve != null) {
            double mTaxF = mRequestReserve.getValor();
            double mRecarg = mRequestReserve.getRecargoVenta();

            for (Concession concession : mConcessionList) {
                // Only concessions count toward the subtotal in this branch; tickets are covered
                // by the request's value.
                subTotal += (concession.getPrice() * concession.getQtySelected());
            }
            mLabTax.setText(Util.removeDecimals(mRecarg));
            // Example: concessions 2 x 5000 + 1 x 3000 = 13000, surcharge 1500, value 20000 give a
            // total of 34500.
            mLabTotal.setText(Util.removeDecimals(subTotal + mRecarg + mTaxF));
        } else {
            for (Ticket ticket : mReserveCurrent.getTicketList()) {
                // Without a request, the total is just ticket quantity times price, and the tax
                // label is left untouched.
                subTotal += ticket.getQuantitySelected() * ticket.getTicketPrice();
            }
            mLabTotal.setText(Util.removeDecimals(subTotal));
        }
    }

    private void loadViews() {
        // Only hides the panel; loadPrice still writes the tax label when a request exists.
        if (!showPanelTax) { mPanelTax.setVisibility(View.GONE); }

        if (mReserveCurrent.getTicketList() != null) { loadTickets(); }

        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        mLabTheater.setText(mFilmSelected.getTheater().getName());

        // Glide needs a context, so the poster is skipped when the fragment is detached.
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getCorporateFilmId()))
                    .into(mFilmImage);
        }
    }

    @OnClick(R.id.img_close)
    void closeKartDetail() {
        // The listener gets the same list object, with updated quantities and any items now at 0,
        // before the dialog closes.
        mDeleteListener.setConcessionsList(mConcessionList);
        dismiss();
    }

    /**
     * Adds one icon per 2D, 3D or XD attribute in attribute order; any other short name sets the
     * flag so otherFormats appends text labels after all icons. otherFormats reads the field
     * mFilmSelected, not this parameter.
     */
    public void loadFormats(FilmByCity mFilmSelected, LinearLayout contentFilmFormats) {
        boolean hasOtherFormats = false;
        for (int i = 0; i < mFilmSelected.getSessionSeleceted().getAttributes().size(); i++) {
            Attribute attr = mFilmSelected.getSessionSeleceted().getAttributes().get(i);
            switch (attr.getShortName()) {
                case "2D":
                    addImageView(R.drawable.ic_twod_schedules, contentFilmFormats);
                    break;
                case "3D":
                    addImageView(R.drawable.ic_real_schedules, contentFilmFormats);
                    break;
                case "XD":
                    addImageView(R.drawable.ic_xd_schedules, contentFilmFormats);
                    break;
                default:
                    hasOtherFormats = true;
                    break;
            }
        }
        if (hasOtherFormats) {
            otherFormats(contentFilmFormats);
        }
    }

    private void otherFormats(LinearLayout contentFilmFormats) {
        for (Attribute attribute : mFilmSelected.getSessionSeleceted().getAttributes()) {
            // DBOX, PRE and BIS set the flag in loadFormats but get neither an icon nor a text
            // label here; every other unknown short name is shown by its description.
            if (!attribute.getShortName().equals("XD") &&
                    !attribute.getShortName().equals("3D") &&
                    !attribute.getShortName().equals("DBOX") &&
                    !attribute.getShortName().equals("PRE") &&
                    !attribute.getShortName().equals("BIS") &&
                    !attribute.getShortName().equals("2D")) {

                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);

                layoutParams.setMargins(margin, 0, margin, 0);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_small_text));
                textView.setText(attribute.getDescription());

                contentFilmFormats.addView(textView);
            }
        }
    }

    /**
     * Each icon gets the same horizontal micro margin as the text labels, so badges and labels
     * keep even spacing.
     */
    private void addImageView(int resId, LinearLayout contentFilmFormats) {
        ImageView imagePlatform = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);

        layoutParams.setMargins(margin, 0, margin, 0);
        imagePlatform.setLayoutParams(layoutParams);

        Glide.with(getContext())
                .load(resId)
                .into(imagePlatform);

        contentFilmFormats.addView(imagePlatform);
    }

    /**
     * position indexes the filtered list of concessions with quantity above 0, which is what the
     * adapter was last given.
     */
    @Override
    public void deleteItem(int position) {
        ArrayList<Concession> mConcessionsUpd = new ArrayList<>();
        for (Concession concession : mConcessionList) {
            if (concession.getQtySelected() > 0) {
                mConcessionsUpd.add(concession);
            }
        }
        // Example: [A qty 2, B qty 0, C qty 1] with position 1 filters to [A, C] and picks C; C
        // drops to 0 and is removed, so the adapter then gets [A].
        Concession mCurrentConcession = mConcessionsUpd.get(position);

        if (mCurrentConcession.getQtySelected() > 1) {
            // The quantity change is made on the shared Concession object, so mConcessionList and
            // the listener see it too.
            mCurrentConcession.setQtySelected((mCurrentConcession.getQtySelected() - 1));
        } else {
            mCurrentConcession.setQtySelected(0);
            mConcessionsUpd.remove(mCurrentConcession);
        }

        // The adapter gets every item still above 0. When none remain, the whole concession
        // panel is hidden.
        if (mConcessionsUpd.isEmpty()) {
            mPanelConcessions.setVisibility(View.GONE);
        } else {
            mAdapterConcessions.updateItems(mConcessionsUpd);
        }

        // The total is recomputed from the changed quantities, which matters in the request branch
        // because that one sums concessions.
        loadPrice();
    }
}
