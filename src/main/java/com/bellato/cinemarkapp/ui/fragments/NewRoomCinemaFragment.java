/*
 * Shows the seat map of one cinema session, lets the user pick seats for the chosen tickets, and
 * books them either as a reserve or as the first step of a purchase. After the view is created it
 * fetches the seat layout, merges the rows of all areas into one grid keyed by row position, and
 * builds one horizontal LinearLayout of TextViews per row inside mLinearChairs. Tap handling
 * changes mSeatSelected and seatsById and ends by pushing the selection to the process listener.
 * Confirming checks the count and the neighbouring seats, asks for confirmation, then sends the
 * order. A purchase hands the order to the listener, while a reserve reports the payment, sends a
 * mail and then hands a summary to the listener.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.AddReserveToCart;
import com.bellato.cinemarkapp.domain.Area;
import com.bellato.cinemarkapp.domain.Chair;
import com.bellato.cinemarkapp.domain.FirestoreOrderPayment;
import com.bellato.cinemarkapp.domain.NottificaEmail;
import com.bellato.cinemarkapp.domain.Order;
import com.bellato.cinemarkapp.domain.PaymentInfo;
import com.bellato.cinemarkapp.domain.Position;
import com.bellato.cinemarkapp.domain.PurchaseOrReserveFinished;
import com.bellato.cinemarkapp.domain.ReportPurchaseToMail;
import com.bellato.cinemarkapp.domain.RequestReserve;
import com.bellato.cinemarkapp.domain.Reserve;
import com.bellato.cinemarkapp.domain.Row;
import com.bellato.cinemarkapp.domain.Seat;
import com.bellato.cinemarkapp.domain.SelectedSeat;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.domain.TicketType;
import com.bellato.cinemarkapp.net.responses.GetSeatsResponse;
import com.bellato.cinemarkapp.net.responses.OrderTicketsResponse;
import com.bellato.cinemarkapp.net.responses.ReportMailResponse;
import com.bellato.cinemarkapp.net.responses.ReportPaymentResponse;
import com.bellato.cinemarkapp.nottifca.configuration.TemplatesCountry;
import com.bellato.cinemarkapp.ui.activities.NewPurchaseActivity;
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragmentLarge;
import com.bellato.cinemarkapp.ui.dialog.CommonDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.NoInternetConnection;
import com.bellato.cinemarkapp.ui.dialog.SeatsDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.CurrencyFormat;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.bellato.cinemarkapp.vista.OrderPayment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment passes itself as the listener to the seat request, to every seat view it makes
 * clickable, and to the large alert, seat confirmation and no-internet dialogs, so most of its
 * flow starts from these callbacks.
 */
public class NewRoomCinemaFragment extends BaseFragment implements NoInternetConnection.noInternetConnection, CommonDialogFragment.onContinuePressed,
        Callback<GetSeatsResponse>, NewPurchaseActivity.OnBackPressedListener, View.OnClickListener, CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener {

    /**
     * Key under which mReserve is saved in onSaveInstanceState and read back in onCreate.
     */
    public static final String ARG_PARAM_RESERVE = "param.reserve";
    public static final String PURCHASE_FLOW_STEP = "PANTALLA SALA";
    public static final String SCREEN_NAME = "Visualizacion sala vista";
    /**
     * Values of reserveType. After the order endpoint accepts, PURCHASE goes to goToPurchase and
     * any other value goes to reportReserve; onContinueClickPressed uses reserve booking mode only
     * for RESERVE.
     */
    public static final int RESERVE = 2;
    public static final int PURCHASE = 1;
    public static final int ERROR = 8;
    public static final int RESULT_OK = 0;

    /**
     * Request code for the neighbour-seat warning dialog; the dialog callbacks only dismiss the
     * dialog for this code. Code 0 is used by seat-loading error dialogs, whose neutral button
     * also closes the activity.
     */
    private static int REQUEST_NEUTRAL_DIALOG = 202;
    /**
     * Booking modes sent to the order endpoint in AddReserveToCart and, for reserves, in
     * OrderPayment.
     */
    public static final int BOOKING_MODE_PURCHASE = 0;
    public static final int BOOKING_MODE_RESERVE = 1;
    public static final String AMEX_CODE = "0073";

    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.img_film)
    ImageView mFilmImage;
    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;
    @BindView(R.id.lab_chairs)
    android.widget.TextView mLabChairsSelected;
    @BindView(R.id.img_gesture_zoom)
    ImageView mImgGesture;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.linear_chair)
    LinearLayout mLinearChairs;
    @BindView(R.id.relative_chairs)
    RelativeLayout mPanelRelativeChairs;

    /**
     * Size in pixels of mPanelRelativeChairs, refreshed on each layout pass by the listener set in
     * onViewCreated; drawRoom divides them into cells. Both hold 0 until the first layout pass.
     */
    int width;
    int height;
    /**
     * Maps the view ID of each selected seat TextView to its Seat, alongside mSeatSelected;
     * trimListSeats uses it to find the view of the seat it drops.
     */
    HashMap<Integer, Seat> seatsById = new HashMap<>();
    private int reserveType;
    private Reserve mReserve;
    private PurchaseTariffFragment.onProcessFinished mProcessListener;
    /**
     * Selected seats in selection order; new seats are appended, so index 0 is the oldest one
     * still selected.
     */
    private ArrayList<Seat> mSeatSelected;
    private ArrayList<Area> areaList;
    /**
     * Analytics bundle handed in by newInstance; reserveAnalytics writes into this same object.
     */
    private Bundle content;
    /**
     * Number of seats the user must pick, taken from mReserve in onViewCreated and from the
     * activity in onShowFragment; showAlertSpecial compares the selection size with it.
     */
    private int quantity=0;


    /**
     * The arguments Bundle stays empty; reserveType, mReserve, content and the listener are set
     * straight on the fields. Only mReserve is written to saved state and read back in onCreate.
     */
    public static NewRoomCinemaFragment newInstance(Bundle content, int reserveType, Reserve reserve, PurchaseTariffFragment.onProcessFinished processFinished) {

        Bundle args = new Bundle();

        NewRoomCinemaFragment fragment = new NewRoomCinemaFragment();
        fragment.reserveType = reserveType;
        fragment.mReserve = reserve;
        fragment.setArguments(args);
        fragment.content = content;
        fragment.mProcessListener = processFinished;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSeatSelected = new ArrayList<>();
        // With saved state, the reserve kept in onSaveInstanceState replaces the field; on first
        // creation the value set by newInstance stays.
        if (savedInstanceState != null)
            mReserve = savedInstanceState.getParcelable(ARG_PARAM_RESERVE);
    }

    /**
     * Joins the names with commas after the label, e.g. A5 and A6 give "Sillas: A5,A6", then
     * passes the whole list to the listener, so each call reports the current selection.
     */
    private void showChairsSelected() {
        StringBuilder chairs = new StringBuilder();
        chairs.append("Sillas: ");
        String separator ="";
        for (Seat s : mSeatSelected) {
            chairs.append(separator);
            chairs.append(s.getPhysicalName());
            separator = ",";
        }
        String toAssign =  chairs.toString();
        mLabChairsSelected.setText(toAssign);
        mProcessListener.onSeatsSelected(mSeatSelected);
    }

    /**
     * Same comma-joined names without the label; the confirmation dialog shows this string.
     */
    public String getChairsString() {
        StringBuilder chairs = new StringBuilder();
        String separator="";
        for (Seat s : mSeatSelected) {
            chairs.append(separator);
            chairs.append(s.getPhysicalName());
            separator = ",";
        }
        return chairs.toString();
    }

    /**
     * Called after the order endpoint accepts a purchase booking. It fills mReserve with type,
     * order, the dash-joined seat list and one Chair per ticket, then builds a RequestReserve
     * whose extra data and description join reserve fields with underscores. totalValue already
     * excludes the booking fee: an order of 25.0 with a fee of 2.0 arrives as 23.0 and 2.0.
     * Loading is dismissed only after the listener has taken the result.
     */
    private void goToPurchase(double bookingFee, double totalValue, Order order, FirestoreOrderPayment firestoreOrderPayment) {
        mReserve.setReserveType(reserveType);
        mReserve.setOrder(order);
        mReserve.setFila(getSeatsName(null));
        mReserve.setChairList(getChairs());

        RequestReserve response = new RequestReserve();
        response.setExtraData(mReserve.getNameTheater() + "_" + mReserve.getTheater() + "_" +
                mReserve.getDate() + "_" + mReserve.getHour() + "_" + getSeatsName(null) + "_" +
                totalValue + "_" + bookingFee);
        response.setDescription(mReserve.getNameTheater() + "_" + mReserve.getTheater() + "_" + mReserve.getDate() + "_" + mReserve.getMovie() +
                "_" + mReserve.getIdFilm() + "_" + mReserve.getHour() + "_" + getSeatsName(null));
        response.setValor(totalValue);
        response.setRecargoVenta(bookingFee);
        response.setSeats(getSeatsName(null));
        mProcessListener.reserveDoneWithPurchase(mReserve, response, firestoreOrderPayment);
        dismissLoading();
    }

    /**
     * One Chair per ticket, priced with decimals and carrying the dash-joined seats of that
     * ticket's area; tickets sharing an area code get the same seat string, and tickets with
     * quantity 0 are included too.
     */
    private List<Chair> getChairs() {
        List<Chair> chairs = new ArrayList<>();
        for (Ticket ticket : mReserve.getTicketList()) {
            chairs.add(new Chair(String.valueOf(ticket.getTicketPriceWithDecimal()),
                    ticket.getDescription(), ticket.getQuantitySelected(), getSeatsName(ticket.getAreaCategoryCode())));
        }
        return chairs;
    }

    /**
     * Gives each ticket with a quantity above 0 the dash-joined names of selected seats in its
     * area, e.g. A5-A6; tickets with quantity 0 keep whatever chair string they had. Runs before
     * doReseve so the tickets carry their seats.
     */
    private void assignChairsToTicket() {
        for (Ticket ticket : mReserve.getTicketList()) {
            String separator;
            if (ticket.getQuantitySelected() > 0) {
                StringBuilder chairsAssigned = new StringBuilder();
                separator ="";
                for (Seat seatSelected : mSeatSelected) {
                   if (seatSelected.getAreaCategoryCode().equals(ticket.getAreaCategoryCode())) {
                       chairsAssigned.append(separator);
                       chairsAssigned.append(seatSelected.getPhysicalName());
                       separator = "-";
                   }
                }
                ticket.setmChair(chairsAssigned.toString());
            }
        }
    }

    /**
     * With null, joins every selected seat; with a code, only seats of that area. For A5 and A6 in
     * area X and B2 in area Y, null gives A5-A6-B2 and Y gives B2. Each selected seat needs an
     * area code, which asignAreaCode sets before drawing.
     */
    private String getSeatsName(@Nullable String areaCategoryCode) {
        StringBuilder seats = new StringBuilder();
        String separator="";
        for (Seat s : mSeatSelected) {
            if (areaCategoryCode != null) {
                if (s.getAreaCategoryCode().equals(areaCategoryCode)) {
                    seats.append(separator);
                    seats.append(s.getPhysicalName());
                    separator = "-";
                }
            } else {
                seats.append(separator);
                seats.append(s.getPhysicalName());
                separator = "-";
            }
        }
        return seats.toString();
    }


    /**
     * Toggles one seat: a selected seat is removed from both mSeatSelected and seatsById and shown
     * as available, any other is added to both and shown as selected. Matching uses contains, so
     * it relies on the Seat's equality.
     */
    private void addOrRemoveSeat(Seat position,android.widget.TextView seat) {
        if (mSeatSelected.contains(position)) {
            mSeatSelected.remove(position);
            seatsById.remove(seat.getId());
            seat.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_available_big, null));

        } else {
            seat.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_selection_big, null));
            mSeatSelected.add(position);
            seatsById.put(seat.getId(), position);
        }
    }

    /**
     * Seats tapped with status 3 go through this dialog. On continue, while fewer than quantity
     * seats are chosen the seat is toggled; once the selection is full, trimListSeats drops the
     * oldest seat and adds this one. The label and listener are updated in both cases.
     */
    private void showAlertSpecial(Seat pos,android.widget.TextView view) {
        CommonDialogFragment.newInstance(getString(R.string.msg_handicapped), new CommonDialogFragment.onContinuePressed() {
                @Override
                public void onContinueClickPressed() {
                    if (mSeatSelected.size() < quantity)
                        addOrRemoveSeat(pos, view);
                    else
                        trimListSeats(pos, view);
                    showChairsSelected();
                }
        }, getString(R.string.lab_title_handicapped)).show(getFragmentManager(), "dialog_fragment");
    }

    /**
     * Replaces the oldest selected seat with pos. It rebuilds the view ID of mSeatSelected.get(0)
     * the same way drawSeat does, finds that entry in seatsById, resets its view to available and
     * removes it; key stays 0 when no entry matches. The loop reads index 0, so it expects at
     * least one selected seat whenever seatsById has entries.
     */
    private void trimListSeats (Seat pos, android.widget.TextView view) {

        int key = 0;
        for (Map.Entry<Integer, Seat> entry : seatsById.entrySet()) {

            // View ID is the character code of the name's first letter followed by the column
            // index: name A5 with column index 4 gives 65 and 4, so 654.
            int charF = (int) mSeatSelected.get(0).getPhysicalName().charAt(0);
            int column = mSeatSelected.get(0).getPosition().getColumnIndex();
            String code = String.valueOf(charF) + String.valueOf(column);
            int toCompare = Integer.parseInt(code);

            if (toCompare == entry.getKey()) {
                key = entry.getKey();
                android.widget.TextView seat = mLinearChairs.findViewById(entry.getKey());
                seat.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_available_big, null));
                break;
            }

        }

        seatsById.remove(key);

        if (mSeatSelected.size() > 0)
            mSeatSelected.remove(0);
        mSeatSelected.trimToSize();
        mSeatSelected.add(pos);
        seatsById.put(view.getId(), pos);
        view.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_selection_big, null));
    }


    /**
     * An empty cell for a null slot; it keeps the cell width and keeps each later child at the
     * index that the seat's column position records.
     */
    private void drawSeatNull(LinearLayout linearSeat, LinearLayout.LayoutParams params ) {
        android.widget.TextView seat = new android.widget.TextView(getActivity());
        seat.setLayoutParams(params);
        linearSeat.addView(seat);
    }

    /**
     * Walks the padded seat list of one row. Each non-null seat records its view position: the row
     * index is the row's child index in mLinearChairs and the column is pos + 1, because the row
     * indicator is child 0. Neighbours are the list entries on either side, null at the ends or
     * beside an empty slot, and drawSeat links them into mPrev and mNext.
     */
    private void drawSeats(int indexViewRow, Row row, LinearLayout.LayoutParams params, LinearLayout linearRow) {
        Seat position = null;
        Seat positionPrev;
        Seat positionNext;
        for (int pos = 0; pos < row.getSeats().size(); pos++) {

            positionNext = null;
            positionPrev = null;
            position = row.getSeats().get(pos);

            if (position != null) {

                    int colPi = pos + 1;
                    position.setColumpos(colPi);
                    position.setRowPos(indexViewRow);

                    if (colPi > 1) {
                        positionPrev = row.getSeats().get(pos - 1);
                    }

                    if (colPi < row.getSeats().size()) {
                        positionNext = row.getSeats().get(pos + 1);
                    }

                    drawSeat(linearRow, params, position, row.getPhysicalName(), positionNext, positionPrev);
            } else {
                drawSeatNull(linearRow, params);
            }
        }
    }

    /**
     * Names the seat as the row name plus the seat ID and links its neighbours. Only seats whose
     * area matches a ticket with a quantity above 0 get a tag, a click listener, an ID and a style
     * from their status; the rest get the not-available drawable with no tag and no listener, so
     * onClick never sees them.
     */
    private void drawSeat(LinearLayout linearRow, LinearLayout.LayoutParams params, Seat position, String physicalName, @Nullable Seat positionNext, @Nullable Seat positionPrev) {
        android.widget.TextView seat = new android.widget.TextView(getActivity());
        seat.setLayoutParams(params);
        position.setPhysicalName(physicalName + position.getId());
        position.setmNext(positionNext);
        position.setmPrev(positionPrev);

        seat.setTextColor(Color.WHITE);
        seat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_seats));
        seat.setGravity(Gravity.CENTER);
        seat.setBackgroundColor(Color.BLUE);


        if (getCodes().contains(position.getAreaCategoryCode())) {
            if (position.getStatus() != 5 || position.getStatus() != 6 || position.getStatus() != 7) {
                seat.setTag(position);
                // Same view ID rule as in trimListSeats; the two must stay in step or the dropped
                // seat's view cannot be found.
                int charF = (int) position.getPhysicalName().charAt(0);
                int column = position.getPosition().getColumnIndex();
                String code = String.valueOf(charF) + String.valueOf(column);
                seat.setOnClickListener(NewRoomCinemaFragment.this);
                seat.setId(Integer.parseInt(code));
                seat.setBackground(Util.returnTypeOfChair(position.getSeatStyle(), position.getStatus(), getContext()));

                seat.setText(position.getPhysicalName().toUpperCase());
            }
        } else seat.setBackground(getResources().getDrawable(R.drawable.ic_not_available_small));


        linearRow.addView(seat);
    }

    /**
     * Splits the panel into modulesPerRow + 2 columns, the extra two being the row indicators, and
     * rows + 2 rows. Width 1080 with 20 columns gives 1080 / 22 = 49 px cells and 45 px seats
     * after 2 px margins on each side; height 600 with 10 rows gives 600 / 12 = 50 and rows 48 px
     * tall.
     */
    private void drawRoom(int modulesPerRow, List<Row> rowList) {

        int sizeRoomWidth = width / (modulesPerRow + 2);
        int sizeRoomHeight = height / (rowList.size() + 2);
        int sizeSeatWidth = sizeRoomWidth - 4;
        int linearParamsWidth =  sizeSeatWidth;
        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(linearParamsWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.setMargins(2, 0, 2, 0);
        final LinearLayout.LayoutParams ParamRowIndicator = new LinearLayout.LayoutParams(sizeSeatWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        ParamRowIndicator.setMargins(2, 0, 2, 0);
        final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeRoomHeight - 2);
        linearParams.setMargins(0, 0, 0, 0);
        linearParams.setMargins(0, 2, 0, 0);
        // emptyRows counts rows with no physical name and is reset only when it reaches 2, at
        // which point that row is skipped. Named, unnamed, unnamed, named draws the first unnamed
        // row and skips the second.
        int emptyRows = 0;
        for (int i = 0; i < rowList.size(); i++) {

            Row row = rowList.get(i);

            if (row.getPhysicalName() == null) {
                emptyRows++;
            }

            if (emptyRows < 2) {

                LinearLayout linearRow = new LinearLayout(getActivity());
                linearRow.setOrientation(LinearLayout.HORIZONTAL);
                linearRow.setGravity(Gravity.CENTER);
                // Right-to-left direction lays children out from the right edge, so the first
                // indicator and column 0 sit on the right.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    linearRow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    ViewCompat.setLayoutDirection(linearRow, ViewCompat.LAYOUT_DIRECTION_RTL);
                }
                linearRow.setLayoutParams(linearParams);

                drawRowIndicator(linearRow, row, buttonParams);
                // The child count before adding is the index this row will get, which drawSeats
                // stores as each seat's row position.
                int indexViewRow = mLinearChairs.getChildCount();
                drawSeats(indexViewRow, row, buttonParams, linearRow);


                drawRowIndicator(linearRow, row, buttonParams);
                mLinearChairs.addView(linearRow);


            } else {
                emptyRows = 0;
            }
        }
    }

    /**
     * Area codes of tickets with a quantity above 0; repeats are possible and harmless because
     * callers only use contains.
     */
    private ArrayList<String> getCodes () {
        ArrayList<String> codes = new ArrayList<>();
        for (Ticket ticket :mReserve.getTicketList()) {
            if (ticket.getQuantitySelected() > 0)
                codes.add(ticket.getAreaCategoryCode());
        }
        return codes;
    }

    /**
     * Added at both ends of each row with the seat params, so it takes one cell; rows without a
     * name get an indicator with no text. setTextSize without a unit takes scaled pixels.
     */
    private void drawRowIndicator(LinearLayout linearRow, Row row, LinearLayout.LayoutParams ParamRowIndicator) {
        android.widget.TextView rowIndicator;
        rowIndicator = new android.widget.TextView(getActivity());
        rowIndicator.setTextSize(5);
        rowIndicator.setGravity(Gravity.CENTER);
        if (row.getPhysicalName() != null)
            rowIndicator.setText(row.getPhysicalName() != null ? row.getPhysicalName() : "");
        rowIndicator.setLayoutParams(ParamRowIndicator);
        rowIndicator.setTextColor(this.getResources().getColor(R.color.text_gray_register));
        linearRow.addView(rowIndicator);
    }

    /**
     * valor is the sum of price × quantity over tickets with quantity above 0, in currency units;
     * the fee comes in cents. The mail gets valor as the movie price, the fee and their sum as the
     * total. For example, 6.25 + 3.80 with a fee of 100 gives 10.05, 1.00 and 11.05.
     */
    private void reserveDone(int recargoReserva, String ReservationCode) {
        // Called with the fee and booking ID from reportReserve; the seat list and code go onto
        // mReserve first because the mail and the summary read them from there.
        mReserve.setFila(getSeatsName(null));
        mReserve.setReservationCode(ReservationCode);
        RequestReserve requestReserve = new RequestReserve();
        double valor = 0;
        for (Ticket t : mReserve.getTicketList()) {
            if (t.getQuantitySelected() > 0) {
                valor += t.getTicketPrice() * t.QuantitySelected;
            }
        }
        requestReserve.setRecargoReserva(recargoReserva);
        requestReserve.setValor(valor);
        sendReportToMail(requestReserve, valor, recargoReserva / 100d, valor);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves only mReserve; onCreate reads it back under the same key.
        outState.putParcelable(ARG_PARAM_RESERVE, mReserve);
        super.onSaveInstanceState(outState);
    }

    /**
     * The mail request carries the user's stored token, email, name and document along with the
     * reserve details. The IVA line is 19% of the service charge, e.g. 1.00 gives 0.19. Both
     * callbacks go on to showOrderDetail, so a failed mail never stops the reserve from finishing.
     */
    private void sendReportToMail(RequestReserve requestReserve, double totalMoviePrice, double serviceCharge, double total)
    {
        NottificaEmail nottificaEmail = new NottificaEmail();
        nottificaEmail.setApp_identifier("YOUR_NOTTIFICA_APP_IDENTIFIER");
        nottificaEmail.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
        nottificaEmail.setEmail(SharedPreferencesHelper.loadString("com.android.android.mail"));
        nottificaEmail.setFull_name(SharedPreferencesHelper.loadString("com.android.android.fullname"));
        nottificaEmail.setTemplate(TemplatesCountry.getTemplate().booking());
        ReportPurchaseToMail reportPurchaseToMail = new ReportPurchaseToMail();
        reportPurchaseToMail.setImage_url_movie(ImageFilmsUtil.Companion.buildURLImage(mReserve.getFilm().getCorporateFilmId()));
        reportPurchaseToMail.setChairs(getChairs());
        reportPurchaseToMail.setUser_identifier(SharedPreferencesHelper.loadString("com.android.android.document"));
        reportPurchaseToMail.setTime(mReserve.getHour());
        reportPurchaseToMail.setTheather_address(mReserve.getmAddress());
        reportPurchaseToMail.setRoom(mReserve.getHall());
        reportPurchaseToMail.setNumber_of_order(mReserve.getReservationCode());
        reportPurchaseToMail.setMovie_name(mReserve.getMovie());
        reportPurchaseToMail.setTheater(mReserve.getNameTheater());
        reportPurchaseToMail.setMovie_price(totalMoviePrice);
        reportPurchaseToMail.setService_charge(serviceCharge);
        reportPurchaseToMail.setIva_service_charge(serviceCharge*0.19);
        reportPurchaseToMail.setTotal(CurrencyFormat.Companion.getInstance().format(total + serviceCharge));
        reportPurchaseToMail.setDate_movie(DateUtils.getDateFormatNotifyEmail(mReserve.getDate()));
        reportPurchaseToMail.setDate_order(DateUtils.getDateReport());
        nottificaEmail.setParams_to_json(reportPurchaseToMail);
        mCinemarkApi.reportPurchaseToMail("YOUR_NOTTIFICA_API_KEY", Util.getUrlEmailReserve(), nottificaEmail).enqueue(new Callback<ReportMailResponse>() {

            @Override
            public void onResponse(@NonNull Call<ReportMailResponse> call, @NonNull Response<ReportMailResponse> response) {
                showOrderDetail(requestReserve);
            }

            @Override
            public void onFailure(@NonNull Call<ReportMailResponse> call, @NonNull Throwable t) {
                showOrderDetail(requestReserve);
            }
        });
    }

    /**
     * Builds the summary from mReserve, which reserveDone has filled, and marks it as a reserve.
     * Loading is dismissed before the listener gets the summary.
     */
    private void showOrderDetail(RequestReserve requestReserve) {
        PurchaseOrReserveFinished orderDetail = new PurchaseOrReserveFinished();

        orderDetail.setMail(SharedPreferencesHelper.loadString("com.android.android.mail"));
        orderDetail.setmTheatherName(mReserve.getNameTheater());
        orderDetail.setmDate(mReserve.getDate());
        orderDetail.setReserve(true);
        orderDetail.setmHour(mReserve.getHour());
        orderDetail.setmNumberSeats(mReserve.getNumbersReserve());
        orderDetail.setmSeats(mReserve.getFila());
        orderDetail.setmRoom(mReserve.getHall());
        orderDetail.setmCode(mReserve.getReservationCode());
        orderDetail.setTicketList(mReserve.getTicketList());
        // The shown total is the ticket sum plus the reserve surcharge, which is held in cents.
        orderDetail.setmTotalValue(requestReserve.getValor() + requestReserve.getRecargoReserva() / 100d);
        orderDetail.setmSurchage(requestReserve.getRecargoReserva() / 100d);
        dismissLoading();


        mProcessListener.reserveFinished(orderDetail);
    }

    /**
     * Re-reads the seat count from the activity and, once a layout has been loaded, clears the
     * selected list and redraws from the stored areas without a new request. The cast requires the
     * host to be NewPurchaseActivity.
     */
    public void onShowFragment() {
        quantity = ((NewPurchaseActivity)getActivity()).quantitySelected();
        if (areaList != null) {
            mSeatSelected.clear();
            mLinearChairs.removeAllViews();
            drawRoomCinema();
        }
    }

    /**
     * Reports a reserve order for totalValueinCents with completion allowed without a payment,
     * using the stored customer details and member session. On result 0 it logs the sent and
     * received JSON and continues to reserveDone with the booking fee in cents and the returned
     * booking ID; any other result or a failure only dismisses loading.
     */
    private void reportReserve(final int totalValueinCents, final int reporttBookingFeeInCents) {
        OrderPayment orderInit = new OrderPayment();

        orderInit.setAllowCompleteOrderWithoutPerformingPayment(true);
        orderInit.setOptionalReturnMemberBalances(false);
        orderInit.setUseAlternateLanguage(false);
        orderInit.setGenerateConcessionVoucherPrintStream(false);
        orderInit.setPaymentInfo(new PaymentInfo(true, totalValueinCents));
        orderInit.setBookingMode(BOOKING_MODE_RESERVE);
        orderInit.setCustomerEmail(SharedPreferencesHelper.loadString("com.android.android.mail"));
        orderInit.setCustomerName(SharedPreferencesHelper.loadString("com.android.android.name"));
        orderInit.setCustomerPhone(SharedPreferencesHelper.loadString("com.android.android.phone"));
        orderInit.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.user_session"));

        mCinemarkApi.reportPayment("YOUR_VISTA_CLIENT_ID", Util.getUrlReportPayment(), orderInit).enqueue(new Callback<ReportPaymentResponse>() {

            String Category = "VistaFallido";

            @Override
            public void onResponse(Call<ReportPaymentResponse> call, Response<ReportPaymentResponse> response) {
                if (response.body() != null && response.body().getResult() == 0) {
                    Gson json = new Gson();
                    Bundle bundle = new Bundle();
                    bundle.putString("Tipo", "press_clicked");
                    bundle.putString("Jsonenvio", json.toJson(orderInit));
                    bundle.putString("Jsonrespuesta", json.toJson(response.body()));
                    mAnalytics.logEvent("Continuar_Reserva", bundle);
                    reserveDone(reporttBookingFeeInCents, response.body().getVistaBookingId());
                    Category = "VistaExitoso";
                } else {
                    dismissLoading();
                }

            }

            @Override
            public void onFailure(Call<ReportPaymentResponse> call, Throwable t) {
                System.out.println("Failure"+t.getCause());
                dismissLoading();
            }

        });
    }

    /**
     * Puts the request and response JSON into the shared content bundle, overwriting the values of
     * the previous call, and logs it under type.
     */
    private void reserveAnalytics(String type, String request, String response)
    {
        content.putString("Jsonenvio", request);
        content.putString("Jsonrespuesta", response);
        mAnalytics.logEvent(type, content);
    }

    /**
     * Builds the order from the session, the selected seats and every ticket, then sends it. With
     * an email on the reserve the member session is used, otherwise the guest session. Each seat
     * is sent by area code, area number, column index and row index.
     */
    private void doReseve(final int modeBooking) {

        AddReserveToCart addReserve = new AddReserveToCart();

        addReserve.setCinemaId(Integer.parseInt(mReserve.getFilm().getTheater().getId()));
        addReserve.setSessionId(Integer.parseInt(mReserve.getFilm().getSessionSeleceted().getSessionId()));

        if ((mReserve.getEmail() != null)) {
            addReserve.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.user_session"));
        } else {
            addReserve.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.guest_user_session"));
        }

        addReserve.setReturnSeatData(true);
        addReserve.setReturnOrder(true);
        addReserve.setBookingMode(modeBooking);
        addReserve.setProcessOrderValue(true);


        ArrayList<SelectedSeat> selectedSeatsList = new ArrayList<>();
        for (Seat s : mSeatSelected) {
            SelectedSeat selectedSeat = new SelectedSeat(s.getAreaCategoryCode(), s.getPosition().getAreaNumber(),
                    s.getPosition().getColumnIndex(), s.getPosition().getRowIndex());
            selectedSeatsList.add(selectedSeat);
        }

        List<TicketType> ticketList = new ArrayList<>();
        for (Ticket ticket : mReserve.getTicketList()) {

            // With a stored loyalty balance, each ticket type also carries its loyalty recognition
            // ID as a string.
            if (SharedPreferencesHelper.INSTANCE.getBalancePointCurrent() != null){
                TicketType mTicketType = new TicketType(ticket.getTicketTypeCode(), ticket.getQuantitySelected(), ticket.getPriceInCents(), String.valueOf(ticket.getLoyaltyRecognitionId()));
                ticketList.add(mTicketType);
            } else {
                TicketType mTicketType = new TicketType(ticket.getTicketTypeCode(), ticket.getQuantitySelected(), ticket.getPriceInCents());
                ticketList.add(mTicketType);
            }
            // The selected quantity is copied to qty on every ticket, including ones with quantity
            // 0.
            ticket.setQty(ticket.getQuantitySelected());

        }

        addReserve.setTicketTypes(ticketList);
        addReserve.setSelectedSeats(selectedSeatsList);

        final Gson json = new Gson();

        mCinemarkApi.orderTickets("YOUR_VISTA_CLIENT_ID", Util.getUrlDoReserve(), addReserve).enqueue(new Callback<OrderTicketsResponse>() {

            @Override
            public void onResponse(Call<OrderTicketsResponse> call, Response<OrderTicketsResponse> response) {
                // A missing body ends the flow with an error message. Result 0 continues the flow. Result 8,
                // the same value as ERROR, clears the room and reloads seats so a fresh layout is
                // shown.
                if (response.body() == null) {
                    dismissLoading();
                    Toast.makeText(getContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getResult() == 0) {
                    reserveAnalytics("Registrar_Reserva_Vista_Exitoso", json.toJson(addReserve),json.toJson(response.body()) );

                    // A purchase passes the order's fee and its total minus the fee to
                    // goToPurchase, with the request and response JSON kept in
                    // FirestoreOrderPayment; a reserve passes both amounts in cents to
                    // reportReserve.
                    if (reserveType == PURCHASE) {
                        Gson json = new Gson();
                        FirestoreOrderPayment firestoreOrderPayment = new FirestoreOrderPayment();
                        firestoreOrderPayment.request = json.toJson(addReserve);
                        firestoreOrderPayment.response = json.toJson(response.body());
                        firestoreOrderPayment.setDate(DateUtils.getDate());
                        goToPurchase(response.body().getOrder().getBookingFee(), response.body().getOrder().getTotalValue() - response.body().getOrder().getBookingFee(), response.body().getOrder(), firestoreOrderPayment);
                    } else {
                        reportReserve(response.body().getOrder().getTotalValueInCents(), response.body().getOrder().getBookingFeeInCents());
                    }
                } else if (response.body().getResult() == 8) {
                    // Loading is not dismissed here; it stays until the seat reload answers, whose
                    // onResponse or onFailure dismisses it.
                    mLinearChairs.removeAllViews();
                    getSeats();
                    reserveAnalytics("Registrar_Reserva_Vista_Fallido", json.toJson(addReserve),json.toJson(response.body()) );
                } else {
                    dismissLoading();
                    Toast.makeText(getContext(), response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                    reserveAnalytics("Registrar_Reserva_Vista_Fallido", json.toJson(addReserve),json.toJson(response.body()) );
                }
            }

            @Override
            public void onFailure(Call<OrderTicketsResponse> call, Throwable t) {
                // A network failure is handled like result 8: the room is cleared and the seats
                // are fetched again.
                mLinearChairs.removeAllViews();
                reserveAnalytics("Registrar_Reserva_Vista_Fallido", json.toJson(addReserve),t.toString() );
                getSeats();
            }


        });
    }

    /**
     * Shows the large alert dialog with one button and the given request code, which comes back in
     * the click callbacks. commitAllowingStateLoss lets it be added from network callbacks even
     * after the state has been saved.
     */
    private void showDialog(String msg, String buttonAccept, int request) {

        CinemarkAlertDialogFragmentLarge dialog = CinemarkAlertDialogFragmentLarge.newInstance(false, NewRoomCinemaFragment.this,
                true, request, null, msg, null, null, buttonAccept, 1);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog,"dialog_fragment_cinemark").commitAllowingStateLoss();
    }

    /**
     * Lists the chosen seat names and passes this fragment as the dialog's listener.
     */
    private void showDialogConfirm() {
        SeatsDialogFragment.newInstance(mAnalytics, getChairsString(),getString(R.string.msg_confirm_selection),  this).show(getFragmentManager(),
                "dialog_fragment");
    }


    /**
     * Checks that exactly qty seats are chosen, then gives every selected seat status 4, which is
     * not among the values 0, 3 and 7 that checkSeatAvailable tests for, so chosen seats count as
     * taken when their neighbours are checked. The first failing seat shows the warning and stops
     * the check. Statuses are restored at the end through cleanSelectedChairs whichever branch
     * ran.
     */
    public void confirmSeats(int qty) {

        boolean isRight = true;
        List<Integer> savedStatus = new ArrayList<>();
        for (Seat s : mSeatSelected) {
            savedStatus.add(s.getStatus());
        }

        if (mSeatSelected.size() == qty) {
            for (Seat s : mSeatSelected) {
                s.setStatus(4);
            }
            for (Seat s : mSeatSelected) {
                if (!checkSeatAvailable(s)) {
                    isRight = false;
                    showDialog(getString(R.string.msg_no_empty_chair),  getString(R.string.btn_accept), NewRoomCinemaFragment.REQUEST_NEUTRAL_DIALOG);
                    break;
                }
            }
            if (isRight) {
                showDialogConfirm();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_missing_locations), Toast.LENGTH_SHORT).show();
        }
        // savedStatus lines up with mSeatSelected by index, so the selection must not change
        // between saving and restoring.
        cleanSelectedChairs(savedStatus);

    }

    /**
     * Sets every selected seat back to the status it had before confirmSeats changed it.
     */
    private void cleanSelectedChairs(List<Integer> savedStatus) {
        for (int i = 0; i < mSeatSelected.size(); i++) {
            mSeatSelected.get(i).setStatus(savedStatus.get(i));
        }
    }

    /**
     * Binds the views and shows loading, which the seat request's callbacks dismiss.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newroom, container, false);
        ButterKnife.bind(this, view);
        showLoading(getString(R.string.getting_seats_loading_message));
        return view;
    }


    /**
     * Header: title, session time (the original show time for midnight sessions), theater name and
     * poster; the poster loads only while a context is attached.
     */
    private void loadViews() {

        mFilmTitle.setText(Util.getTitle(mReserve.getFilm().getTitle()));
        if (mReserve.getFilm().getSessionSeleceted().isMidnight())
            mLabDate.setText(DateUtils.getFormatDetail(mReserve.getFilm().getSessionSeleceted().getShowTimeOriginal()));
        else
            mLabDate.setText(DateUtils.getFormatDetail(mReserve.getFilm().getSessionSeleceted().getShowtime()));
        mLabTheater.setText(mReserve.getFilm().getTheater().getName());
        if (getContext() != null) {
            imageLoader.load(mFilmImage, ImageFilmsUtil.Companion.buildURLImage(mReserve.getFilm().getCorporateFilmId()));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the zoom gesture hint 2 seconds after the view is created.
        new Handler().postDelayed(() -> mImgGesture.setVisibility(View.GONE), 2000);

        mPanelRelativeChairs.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        width  = mPanelRelativeChairs.getWidth();
                        height = mPanelRelativeChairs.getHeight();
                    }
                });

        // The required seat count starts from the reserve; onShowFragment later replaces it with
        // the activity's value.
        quantity = mReserve.getNumbersReserve();

        loadViews();
        loadFormats(mReserve.getFilm(), mPanelFormat);
        getSeats();
    }


    /**
     * Requests the layout for the reserve's theater and selected session, with this fragment as
     * the callback.
     */
    public void getSeats() {

        Call<GetSeatsResponse> response = mCinemarkApi.getSeats(Util.getSeats(mReserve.getTheater(),
                mReserve.getFilm().getSessionSeleceted().getSessionId()));
        response.enqueue(this);

    }

    /**
     * Only response code 0 stores the areas and draws; codes 67 and 10 and every other code show
     * their own messages. All these dialogs use request 0, so their neutral button closes the
     * activity through onNeutralClick.
     */
    @Override
    public void onResponse(Call<GetSeatsResponse> call, Response<GetSeatsResponse> response) {
        dismissLoading();
        if (response.body() == null) {
            showDialog(getString(R.string.error_msg_general_error), getString(R.string.btn_close), 0);
            return;
        }
        if (response.body().getResponseCode() == 0) {
            areaList = response.body().getSeatLayoutData().getAreas();
            drawRoomCinema();
        } else if (response.body().getResponseCode() == 67) {
            showDialog(getString(R.string.error_msg_seats_sold_out), getString(R.string.btn_close), 0);
        } else if (response.body().getResponseCode() == 10) {
            showDialog(getString(R.string.error_msg_reserve_seats), getString(R.string.btn_close), 0);
        } else {
            showDialog(getString(R.string.error_msg_general_error), getString(R.string.btn_close), 0);
        }
    }


    /**
     * Works on a shallow copy of the area list, so the Area, Row and Seat objects are the stored
     * ones. Codes are assigned before merging so every seat in the grid carries its area, and the
     * widest area sets the column count.
     */
    private void drawRoomCinema() {
        ArrayList<Area> areas = new ArrayList<>(areaList);

        asignAreaCode(areas);
        int columns = getColumnCount(areas);
        List<Row> rows = getListRows(areas, columns);

        drawRoom(columns, rows);
    }

    /**
     * Copies each area's code onto its seats so seat-level code can match seats to tickets without
     * the area.
     */
    private void asignAreaCode(ArrayList<Area> areaList) {

        for (Area area : areaList) {

            for (Row row : area.getRows()) {

                for (Seat seat : row.getSeats()) {
                    if (seat != null)
                        seat.setAreaCategoryCode(area.getAreaCategoryCode());
                }
            }
        }
    }

    /**
     * Rows from all areas are merged by their position counted from the end of each area's list,
     * in a TreeMap so they come out in ascending key order. A new key stores the row padded to
     * columns slots by column index. For an existing key, a named row takes the seats of the
     * stored row and its own, its own winning on a shared column, and replaces it; an unnamed row
     * leaves the stored one. Every column index must be below columns, or the array store throws.
     */
    private List<Row> getListRows(ArrayList<Area> areas, int columns) {

        Map<Integer, Row> rowsMapped = new TreeMap<>();

        for (Area area : areaList) {
            // This reverses a copy of the row list of each Area object, so the stored order is
            // kept. It iterates the areaList field, not the areas argument.
            List<Row> areaRows = new ArrayList<>(area.getRows());
            Collections.reverse(areaRows);
            for (int i = 0; i < areaRows.size(); i++) {
                Row row = areaRows.get(i);

                if (!rowsMapped.containsKey(i)) {
                    Seat[] seats = new Seat[columns];
                    for (Seat s : row.getSeats()) {
                        if (s != null)
                            seats[s.getPosition().getColumnIndex()] = s;
                    }
                    row.setSeats(new ArrayList<>(Arrays.asList(seats)));
                    rowsMapped.put(i, row);
                } else {
                    if (row.getPhysicalName() == null) {
                    } else {
                        Row rowSeats = rowsMapped.get(i);
                        rowsMapped.remove(i);
                        Seat[] seats = new Seat[columns];
                        for (Seat s : rowSeats.getSeats()) {
                            if (s != null)
                                seats[s.getPosition().getColumnIndex()] = s;
                        }
                        for (Seat s : row.getSeats()) {
                            if (s != null)
                                seats[s.getPosition().getColumnIndex()] = s;
                        }
                        row.setSeats(new ArrayList<>(Arrays.asList(seats)));
                        rowsMapped.put(i, row);

                    }
                }
            }
        }

        List<Row> rows = new ArrayList<>();
        for (Map.Entry<Integer, Row> entry : rowsMapped.entrySet()) {
            rows.add(entry.getValue());
        }
        return rows;
    }

    /**
     * Largest column count of any area; 0 for an empty list.
     */
    private int getColumnCount(ArrayList<Area> areaList) {

        int maxValue = 0;

        for (Area area : areaList) {

            if (maxValue < area.getColumnCount()) {
                maxValue = area.getColumnCount();
            }
        }

        return maxValue;
    }

    /**
     * Any network failure closes loading and shows the no-internet dialog, whose retry reaches
     * onRetryConnection.
     */
    @Override
    public void onFailure(@NonNull Call<GetSeatsResponse> call, @NonNull Throwable t) {
        dismissLoading();
        showNoInternetDialog(NewRoomCinemaFragment.this);
    }

    /**
     * Seats needed in one area: package tickets count once per ticket in the package. Two packages
     * holding 2 tickets each plus 1 plain ticket give 2 × 2 + 1 = 5.
     */
    private int getQtyByArea(String areaCategoryCode) {
        int qty = 0;
        for (Ticket ticket : mReserve.getTicketList()) {
            if (areaCategoryCode.equals(ticket.getAreaCategoryCode())) {
                if (ticket.isPackageTicket())
                    qty += ticket.getQuantitySelected()*ticket.getPackageContent().getTickets().size();
                else
                    qty += ticket.getQuantitySelected();
            }
        }
        return qty;
    }

    /**
     * A side fails when its neighbour has status 0, 3 or 7 and the seat beyond that neighbour has
     * none of these. With mPrev in status 0 and the seat before it in status 1, the left side
     * fails. A side passes when the neighbour is null, has another status, or has no seat beyond
     * it. The final expression is true only when both sides pass.
     */
    private boolean checkSeatAvailable(Seat s) {
        getQtyByArea(s.getAreaCategoryCode());
        Seat posPrev = s.getmPrev();
        boolean isNextSelectedPrev = true;
        boolean isNextSelectedNext = true;

        if (posPrev != null) {
            if (posPrev.getStatus() == 0 || posPrev.getStatus() == 3 || posPrev.getStatus() == 7) {
                if (posPrev.getmPrev() != null) {
                    if (posPrev.getmPrev().getStatus() == 0 || posPrev.getmPrev().getStatus() == 3 || posPrev.getmPrev().getStatus() == 7) {
                        isNextSelectedPrev = true;
                    } else {
                        isNextSelectedPrev = false;
                    }

                }
            }
        }

        Seat posNext = s.getmNext();

        if (posNext != null) {
            if (posNext.getStatus() == 0 || posNext.getStatus() == 3 || posNext.getStatus() == 7) {
                if (posNext.getmNext() != null) {
                    if (posNext.getmNext().getStatus() == 0 || posNext.getmNext().getStatus() == 3 || posNext.getmNext().getStatus() == 7) {
                        isNextSelectedNext = true;
                    } else {
                        isNextSelectedNext = false;
                    }

                }
            }

        }

        return (isNextSelectedNext ? isNextSelectedPrev : isNextSelectedNext);
    }

    /**
     * True when some position shares both area number and column index with the given one; the row
     * index is not compared.
     */
    private boolean checkIfPosExist(ArrayList<Position> positions, Position position) {
        boolean isContain = false;
        for (Position pos : positions) {
            if (pos.getAreaNumber() == position.getAreaNumber()) {
                if (pos.getColumnIndex() == position.getColumnIndex()) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /**
     * Shows the message and, on continue, runs doSelectionSeats for the same seat and count.
     */
    private void showAlertSelectChairNoCouch(Seat seat, int qty) {
        CommonDialogFragment.newInstance(getString(R.string.msg_choose_no_couch), new CommonDialogFragment.onContinuePressed() {
            @Override
            public void onContinueClickPressed() {
                doSelectionSeats(seat, qty);
            }
        }, null).show(getFragmentManager(), "dialog_fragment");
    }

    /**
     * Tapping an already selected seat only deselects it. Otherwise, when the selection already
     * holds as many seats in this area as its tickets allow, the oldest of them is dropped first. After
     * that, qty seats are taken by walking mNext, so qty must not run past the end of the row.
     */
    private void doSelectionSeats(Seat seat, int qty) {

        // For an area whose tickets allow 2 with A5 and A6 already chosen, tapping A8 drops A5 and
        // adds A8, leaving A6 and A8.
        int selectedByTickets = getQtyByArea(seat.getAreaCategoryCode());

        if (!clearSelection(seat)) {

            // This compares the selected seats of this seat's area against the count for that
            // area only.
            List<Seat> selectedInArea = getSelectedInArea(seat.getAreaCategoryCode());
            if (!selectedInArea.isEmpty() && selectedInArea.size() == selectedByTickets)
                changeFirstChair(selectedInArea.get(0));

            for (int i = 0; i < qty; i++) {
                // Finds the seat's view by the row and column positions that drawSeats stored, so
                // the row and cell order in mLinearChairs must match those indexes.
                android.widget.TextView seatAvailable = (android.widget.TextView) ((LinearLayout) mLinearChairs.getChildAt(seat.getRowPos())).getChildAt(seat.getColumpos());
                seatAvailable.setBackground(Util.getChairSelected(seat.getSeatStyle(), getContext()));
                mSeatSelected.add(seat);
                seatsById.put(seatAvailable.getId(), seat);
                seat = seat.getmNext();
            }
        }
        showChairsSelected();
    }

    /**
     * Keeps selection order, so the first element is the earliest chosen seat of the area.
     */
    private List<Seat> getSelectedInArea(String areaCategoryCode) {
        List<Seat> seats = new ArrayList<>();
        for (Seat s : mSeatSelected) {
            if (areaCategoryCode.equals(s.getAreaCategoryCode()))
                seats.add(s);
        }
        return seats;
    }

    // Si se han seleccionado sillas se debe querer reselecciones con otras, se cambia la ultima por la primera
    private void changeFirstChair(Seat seat) {
        // Restores the seat's view to its status style and removes it from the selection;
        // removeAll drops every equal entry.
        List<Seat> chairsToRemove = new ArrayList<>();
        chairsToRemove.add(seat);
        android.widget.TextView seatAvailable = (android.widget.TextView) ((LinearLayout) mLinearChairs.getChildAt(seat.getRowPos())).getChildAt(seat.getColumpos());
        seatAvailable.setBackground(Util.returnTypeOfChair(seat.getSeatStyle(), seat.getStatus(), getContext()));
        mSeatSelected.removeAll(chairsToRemove);
    }

    /**
     * A seat counts as selected when both its ID and physical name match. Matching seats get their
     * status style back and are removed after the loop, so the list is not changed while it is
     * iterated.
     */
    private boolean clearSelection(Seat seat) {
        boolean isClear = false;
        List<Seat> chairsToRemove = new ArrayList<>();
        for (Seat myseat : mSeatSelected) {
            if (myseat.getId().equals(seat.getId())) {
                if (myseat.getPhysicalName().equals(seat.getPhysicalName())) {
                    chairsToRemove.add(myseat);
                    android.widget.TextView seatAvailable = (android.widget.TextView) ((LinearLayout) mLinearChairs.getChildAt(myseat.getRowPos())).getChildAt(myseat.getColumpos());
                    seatAvailable.setBackground(Util.returnTypeOfChair(myseat.getSeatStyle(), myseat.getStatus(), getContext()));
                    isClear = true;
                }
            }
        }
        mSeatSelected.removeAll(chairsToRemove);
        return isClear;
    }

    @Override
    public void onClick(View v) {
        // Only seats drawn with a listener arrive here, each with its Seat as tag. Status 0
        // selects one seat directly, status 3 goes through the special-seat dialog, and any status
        // other than 0, 3 or 7 shows a warning.
        Seat position = (Seat) v.getTag();

        if (position.getStatus() != 0) {
            if (position.getStatus() != 3) {

                if (position.getStatus() != 7) {
                    Toast.makeText(getActivity(), getString(R.string.msg_wrong_reserve_selection), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if(position.getStatus()==0){
            doSelectionSeats(position, 1);
        } else if(position.getStatus()==3){
            android.widget.TextView special = (android.widget.TextView) v;
            showAlertSpecial(position,special);
        }
    }

    @Override
    public void onPositiveClick(int request) {
        // The positive, negative and neutral callbacks all dismiss the large dialog by its tag for
        // the neighbour warning.
        if (request == REQUEST_NEUTRAL_DIALOG) {
            Fragment prev = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
            if (null != prev) {
                ((DialogFragment) prev).dismiss();
            }
        }
    }

    @Override
    public void onNegativeClick(int request) {
        if (request == REQUEST_NEUTRAL_DIALOG) {
            Fragment prev = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
            if (null != prev) {
                ((DialogFragment) prev).dismiss();
            }
        }
    }

    @Override
    public void onNeutralClick(int id) {
        // Request 0 comes from the seat-loading error dialogs; closing that dialog also finishes
        // the activity.
        if (id == 0) {
            Fragment prev = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
            if (null != prev) {
                ((DialogFragment) prev).dismiss();
                getActivity().finish();
            }
        }
        if (id == REQUEST_NEUTRAL_DIALOG) {
            Fragment prev = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
            if (null != prev) {
                ((DialogFragment) prev).dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        System.out.println();
    }


    @Override
    public void onContinueClickPressed() {
        // Starts booking: shows loading, writes seat strings onto the tickets, then orders in
        // reserve mode for RESERVE and in purchase mode otherwise.
        showLoading(getString(R.string.booking_seats_loading_message));
        assignChairsToTicket();
        if (reserveType == RESERVE)
            doReseve(BOOKING_MODE_RESERVE);
        else
            doReseve(BOOKING_MODE_PURCHASE);
    }

    @Override
    public void onRetryConnection() {
        // Retry from the no-internet dialog repeats the seat request with loading shown.
        showLoading(getString(R.string.getting_seats_loading_message));
        getSeats();
    }
}
