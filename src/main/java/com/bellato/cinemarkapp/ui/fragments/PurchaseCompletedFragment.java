/*
 * Shows the confirmation screen after a purchase or reservation finishes. onCreate reads the
 * selected film and the finished order from the fragment arguments, and onViewCreated then fills
 * the bound views in a fixed sequence: header details, formats, seat panels, concessions list,
 * ticket lines and totals. loadSeats also builds the mSeats text that the QR dialog receives
 * later. Tapping the QR link encodes the order code as a QR image and shows it in a dialog.
 * Tapping finish decides whether the home screen should ask for an app rating, stores that flag
 * and starts HomeActivity.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.PurchaseOrReserveFinished;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.ui.activities.HomeActivity;
import com.bellato.cinemarkapp.ui.adapters.ConcessionsFinishedAdapter;
import com.bellato.cinemarkapp.ui.dialog.ShowQrDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.ExpandableTextView;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.views.ViewHelperTicketType;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;
import com.bellato.cinemarkapp.util.QRCodeEncoder;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class PurchaseCompletedFragment extends BaseFragment {

public static final String PURCHASE_FLOW_STEP = "4";

    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.panel_banner)
    LinearLayout mPanelBanner;
    @BindView(R.id.img_film)
    ImageView mFilmImage;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_tickets_prices)
    TextView mLabTicketsPrices;
    @BindView(R.id.lab_total_payed)
    TextView mLabTotalPayed;
    @BindView(R.id.panel_seats)
    LinearLayout mPanelSeats;
    @BindView(R.id.lab_tax)
    TextView mLabTax;
    @BindView(R.id.lab_header_concessions)
    TextView mLabHeaderConcessions;
    @BindView(R.id.lab_type)
    TextView mLabType;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    @BindView(R.id.lab_iva)
    TextView mLabIVA;
    @BindView(R.id.expand_text_view)
    ExpandableTextView mLabSteps;

    @BindView(R.id.recyclerConcessions)
    RecyclerView mRecyclerConcessions;

    /**
     * newInstance and onCreate must use the same keys: this constant for the order, and the inline
     * literal for the film.
     */
    private static final String PARAM_ORDER = "Order.finished";
    FilmByCity mFilmSelected;
    private PurchaseOrReserveFinished orderFinished;
    /**
     * Seat summary built by loadSeats, one line per area. It is null until onViewCreated runs, and
     * showQRcode passes it to the dialog.
     */
    private String mSeats;

    public PurchaseCompletedFragment() {
    }

    /**
     * Both objects go into the arguments Bundle as parcelables, so they are restored when the
     * fragment is recreated. onCreate reads them back under the same keys.
     */
    public static PurchaseCompletedFragment newInstance(FilmByCity filmSelected, PurchaseOrReserveFinished order) {
        PurchaseCompletedFragment fragment = new PurchaseCompletedFragment();
        Bundle args = new Bundle();
        args.putParcelable("param.film.selected.to.buy", filmSelected);
        args.putParcelable(PARAM_ORDER, order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced without a check, so the fragment has to be created through
        // newInstance.
        orderFinished = getArguments().getParcelable(PARAM_ORDER);
        mFilmSelected = getArguments().getParcelable("param.film.selected.to.buy");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_purchase_completed, container, false);
        setHasOptionsMenu(true);
        // Binding must happen here, before onViewCreated, because every load method there writes
        // to the bound fields.
        ButterKnife.bind(this, v);
        return v;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All these steps need the bound views and the two objects read in onCreate. loadSeats is
        // what fills mSeats for the QR dialog.
        loadViews();
        loadFormats(mFilmSelected, mPanelFormat);
        loadSeats();
        loadConcessions();
        loadTickets();
        loadTotal();
    }

    private void showQRcode() {

        // The order code is the QR payload. The encoder also gets no extra data, a text content
        // type, the QR format name and the size 300.
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(orderFinished.getmCode(), null,
                "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300);

        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();

            ShowQrDialogFragment newFragment = ShowQrDialogFragment.newInstance(getContext(), bitmap, mFilmSelected,
                    orderFinished.getmTotalValue(), orderFinished.getmCode(), mSeats);

            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, but the transaction may then be lost on restore.
            getFragmentManager().beginTransaction().add(newFragment, "dialog_fragment_reserve_type_selection").commitAllowingStateLoss();

        } catch (WriterException e) {
            // If encoding fails, the stack trace is printed and no dialog appears.
            e.printStackTrace();
        }

    }

    @OnClick(R.id.lab_see_qr)
    void showQR() {
        sendAnalytics("Ver_Código_QR");
        showQRcode();
    }

    private void loadTotal() {

        // IVA shown as 19% of the surcharge
        double iva = orderFinished.getmSurchage() * .19;
        // Worked example: a surcharge of 2000 gives iva 380.0, and Util.removeDecimals formats
        // that number for display.
        mLabIVA.setText(Util.removeDecimals(iva));
        mLabTax.setText(Util.removeDecimals(orderFinished.getmSurchage()));
        mLabTotalPayed.setText(Util.removeDecimals(orderFinished.getmTotalValue()));

    }

    /**
     * Concatenates, with no separator, the descriptions of every ticket in the given area,
     * whatever its quantity. Two tickets "ADULT" and "CHILD" give "ADULTCHILD", and no match gives
     * an empty string.
     */
    private String getTicketsByAreaCode(List<Ticket> list, String areaCode) {
        StringBuilder cadena = new StringBuilder();
        for (Ticket ticket : list) {
            if (ticket.getAreaCategoryCode().equals(areaCode))
                cadena.append(ticket.getDescription());
        }
        return cadena.toString();
    }

    /**
     * Returns the chair text of the first ticket in the area and ignores later matches. If no
     * ticket is in the area, it returns an empty string.
     */
    private String getChairsByAreaCode(List<Ticket> list, String areaCode) {
        for (Ticket ticket : list)
            if (ticket.getAreaCategoryCode().equals(areaCode))
                return ticket.getmChair();
        return "";
    }

    private void loadSeats() {
        StringBuilder seats = new StringBuilder();

        // Collects each distinct area code that has at least one selected ticket, in the order
        // first seen. The contains check keeps out duplicates.
        ArrayList<String> lista = new ArrayList<>();
        for (Ticket ticket : orderFinished.getTicketList())
            if (ticket.getQuantitySelected() > 0)
                if (!lista.contains(ticket.getAreaCategoryCode()))
                    lista.add(ticket.getAreaCategoryCode());

        for (String s : lista) {

            String ticketType = "GENERAL";

            String ticketName = getTicketsByAreaCode(orderFinished.getTicketList(), s);

            // The checks run in order: BISTRO first, then DBOX, then PREMIER. A description
            // holding both BISTRO and DBOX counts as BISTRO, and one holding none of the three
            // stays GENERAL.
            if (ticketName.contains("BISTRO")) ticketType = "BISTRO";
            else if (ticketName.contains("DBOX")) ticketType = "DBOX";
            else if (ticketName.contains("PREMIER")) ticketType = "PREMIER";

            // Adds one seat view per area, built from the joined descriptions and the first
            // matching ticket's chairs.
            mPanelSeats.addView(ViewHelperTicketType.buildSeatType(getContext(), getTicketsByAreaCode(orderFinished.getTicketList(), s),
                    getChairsByAreaCode(orderFinished.getTicketList(), s)));

            // Each area adds one line made of the chairs label, the type, a space and the chairs.
            // This text is what the QR dialog receives.
            seats.append(getString(R.string.lab_chairs));
            seats.append(ticketType);
            seats.append(" ");
            seats.append(getChairsByAreaCode(orderFinished.getTicketList(), s));
            seats.append("\n");
        }
        mSeats = seats.toString();
    }

    private void loadConcessions() {

        // The header and list are set up only when there are concessions. Otherwise the header
        // keeps the visibility set in the layout.
        if (!orderFinished.getConcessions().isEmpty()) {
            mLabHeaderConcessions.setVisibility(View.VISIBLE);
            LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerConcessions.setLayoutManager(recyclerLayoutManager);
            mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());
            mRecyclerConcessions.setAdapter(new ConcessionsFinishedAdapter(getContext(), orderFinished.getConcessions(), false, imageLoader));
        }

    }

    private void loadTickets() {

        StringBuilder name = new StringBuilder();
        StringBuilder count = new StringBuilder();

        // Builds two parallel texts with one row per ticket whose quantity is above zero. Names
        // get an xN suffix when more than one was selected. Prices are price times quantity, so
        // 12000 with a quantity of 2 shows 24000.
        for (int i = 0; i < orderFinished.getTicketList().size(); i++) {
            Ticket ticket = orderFinished.getTicketList().get(i);
            if (ticket.getQty() > 0) {
                count.append(Util.removeDecimals(ticket.getTicketPrice() * ticket.getQty()));
                name.append(ticket.getDescription());
                name.append(" ");
                if (ticket.getQuantitySelected() > 1) {
                    name.append("x");
                    name.append(ticket.getQuantitySelected());
                }
                // Both builders receive the newline together, so each price stays on the same row
                // as its name.
                if (i + 1 != orderFinished.getTicketList().size()) {
                    name.append("\n");
                    count.append("\n");
                }
            }

        }
        mLabTickets.setText(name.toString());
        mLabTicketsPrices.setText(count.toString());
    }

    private String loadMessagePickupTickets() {
        // The pickup-steps message is looked up by key, and loadViews renders it as HTML.
        return Util.getValueFromDatabase("msgStepsPickUpTickets");
    }

    private void loadViews() {
        mLabSteps.setText(Util.fromHtml(loadMessagePickupTickets()));
        mLabType.setText(getString(mFilmSelected.isPurchase() ? R.string.lab_purchase_type : R.string.lab_reserve_type));
        mLabCode.setText(orderFinished.getmCode());
        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        // For midnight sessions the original show time is shown instead of the showtime field.
        if (mFilmSelected.getSessionSeleceted().isMidnight())
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
        else
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        mLabTheater.setText(mFilmSelected.getTheater().getName());
        // The poster is requested only while a context is available. Its URL is built from the
        // corporate film id.
        if (getContext() != null)
            imageLoader.load(mFilmImage, ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getCorporateFilmId()));
    }

    /**
     * Every event carries the same Tipo=press_clicked parameter; only the event name differs.
     */
    private void sendAnalytics(String event) {
        Bundle params = new Bundle();
        params.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(event, params);
    }

    @OnClick(R.id.lab_finish)
    void onFinishClick() {

        // Rating rule: no prompt once the app is rated. After "rate later", the prompt appears
        // only when a stored last version exists and differs from the current version name. In
        // every other case it stays true. Example: rate later set and stored version equal to the
        // current one gives false.
        Boolean isAppRated = SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.app_rated");
        Boolean isAppRatedLater = SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.app_rate_later");
        String lastVersionRated = SharedPreferencesHelperAppSettings.loadString("com.android.android.last_version_to_rate");
        String currentVersion = Util.getAppVersionName(CinemarkApplication.getInstance());

        boolean showRateDialog = true;

        if (!isAppRated) {
            if (isAppRatedLater) {
                if (null != lastVersionRated) {
                    showRateDialog = !currentVersion.equals(lastVersionRated);
                }
            }
        } else {
            showRateDialog = false;
        }

        sendAnalytics("Cerrar_Detalle_Orden");
        Intent intent = new Intent(getContext(), HomeActivity.class);
        // The decision is stored as a preference rather than passed in the Intent. The fragment's
        // own activity is not finished here.
        SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.show_dialog_to_rate", showRateDialog);
        startActivity(intent);
    }

}
