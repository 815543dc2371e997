/*
 * Runs the last checkout step of a ticket purchase. It shows the reserved film, seats, tickets and
 * concessions, collects the buyer's data and one payment choice (card, loyalty points or gift
 * card), then drives an asynchronous payment chain whose callbacks call each other in a fixed
 * order. For a card the chain is: get a transaction id, authorize on the card gateway, send the
 * payment detail, report the order to the ticketing back end, capture on the gateway, send the
 * purchase email and notify the listener. Loyalty points and gift cards skip the gateway and ask
 * the back end to perform the payment itself. Several fields are written by earlier steps and read
 * by later callbacks: paymentMethod, transactionId, bankReference, giftCardCurrent and cashBack.
 * Each stage is logged to Firestore, analytics or both.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.BalanceLoyalty;
import com.bellato.cinemarkapp.domain.Booking;
import com.bellato.cinemarkapp.domain.Candy;
import com.bellato.cinemarkapp.domain.Concession;
import com.bellato.cinemarkapp.domain.Country;
import com.bellato.cinemarkapp.domain.CreditCard;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.FirestoreOrderPayment;
import com.bellato.cinemarkapp.domain.NottificaEmail;
import com.bellato.cinemarkapp.domain.PackageValue;
import com.bellato.cinemarkapp.domain.PurchaseOrReserveFinished;
import com.bellato.cinemarkapp.domain.Refund;
import com.bellato.cinemarkapp.domain.ReportPurchaseToMail;
import com.bellato.cinemarkapp.domain.RequestPaymentDetail;
import com.bellato.cinemarkapp.domain.RequestReserve;
import com.bellato.cinemarkapp.domain.Reserve;
import com.bellato.cinemarkapp.domain.Seat;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.net.responses.BookingResponse;
import com.bellato.cinemarkapp.net.responses.ReportMailResponse;
import com.bellato.cinemarkapp.net.responses.ReportPaymentResponse;
import com.bellato.cinemarkapp.nottifca.NottificaTransactional;
import com.bellato.cinemarkapp.nottifca.configuration.PaymentCurazo;
import com.bellato.cinemarkapp.nottifca.configuration.TemplatesCountry;
import com.bellato.cinemarkapp.nottifca.configuration.TransactionInfo;
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.PurchasesSubscriptions;
import com.bellato.cinemarkapp.payments.PaymentConstans;
import com.bellato.cinemarkapp.payments.PaymentMethod;
import com.bellato.cinemarkapp.payments.cashback.CashBack;
import com.bellato.cinemarkapp.payments.credomatic.CredomaticServices;
import com.bellato.cinemarkapp.payments.giftcard.GiftCardServices;
import com.bellato.cinemarkapp.payments.giftcard.model.GiftCard;
import com.bellato.cinemarkapp.payments.paymentGateway.CurrentGateway;
import com.bellato.cinemarkapp.payments.payu.RefundPayment;
import com.bellato.cinemarkapp.ui.activities.ActivityPolicyDataManagement;
import com.bellato.cinemarkapp.ui.adapters.ConcessionsFinishedAdapter;
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.GiftCardDialog;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.CardCreditView;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.views.TextViewBold;
import com.bellato.cinemarkapp.ui.views.ViewHelperTicketType;
import com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText;
import com.bellato.cinemarkapp.util.AppConstants;
import com.bellato.cinemarkapp.util.ConnectivityHelper;
import com.bellato.cinemarkapp.util.CountryConfiguration;
import com.bellato.cinemarkapp.util.CurrencyFormat;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.FormatNumberDecimal;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.bellato.cinemarkapp.vista.CardPaymentTypeVista;
import com.bellato.cinemarkapp.vista.CreditCardPaymentTypeVista;
import com.bellato.cinemarkapp.vista.OrderPayment;
import com.bellato.cinemarkapp.vista.PaymentTypeVista;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Is the payment screen handed from the tariff step; results leave through the
 * PurchaseTariffFragment.onProcessFinished listener, and alert dialogs call back through the
 * CinemarkAlertDialogFragmentListener methods below.
 */
public class PurchaseConfirmFragment extends BaseFragment implements CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {
    /**
     * Id given to the error dialog in showErrorDialog, so that onNeutralClick can tell its close
     * button from other dialogs that use this listener.
     */
    public static final int TRANSACTION_PAYMENT_ERROR = 1;
    /**
     * Together with COLLECTION_PATH, forms the Firestore path cmkapp_log/purchase/<session
     * collection> used by logPayments.
     */
    public static final String DOCUMENT_PATH = "purchase";
    public static final String COLLECTION_PATH = "cmkapp_log";
    /**
     * Request code for the gift card dialog's target-fragment result, handled in onActivityResult.
     */
    static final int REQUEST_GIFT_CARD = 102;
    /**
     * Service label passed to transactional.getDetailPayment for both card payments and loyalty or
     * gift card payments.
     */
    static final String PAYMENT_SERVICE_PAYU = "pay_u";
    public static final String PURCHASE_FLOW_STEP = "PANTALLA PAGO";
    /**
     * Request code for the card scanner activity opened from the card view's camera button.
     */
    private static final int REQUEST_CARD_SCANNER = 201;

    @BindView(R.id.img_film)
    ImageView mFilmImage;
    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.panel_seats)
    LinearLayout mPanelSeats;
    @BindView(R.id.panel_order_info)
    LinearLayout mPanelOrderInfo;
    @BindView(R.id.panel_tax)
    RelativeLayout mPanelTax;
    @BindView(R.id.lab_tax)
    TextView mLabTax;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_tickets_prices)
    TextView mLabTicketsPrices;
    @BindView(R.id.lab_header_concessions)
    TextView mLabHeaderConcessions;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.txt_cash_back)
    TextViewBold txtCashBack;
    @BindView(R.id.input_identification_number)
    TextInputLayout txtIdentificationNumber;
    @BindView(R.id.txt_available_points)
    TextView txtAvailablePoints;
    @BindView(R.id.lab_terms)
    TextView mLabTerms;
    @BindView(R.id.expandableParent)
    ExpandableLayout expandableInfoCard;
    @BindView(R.id.includeBillingInformation)
    LinearLayout includeBillingInformation;
    @BindView(R.id.includePaymentMethod)
    LinearLayout includePaymentMethod;
    @BindView(R.id.include_payment_layout)
    LinearLayout includePaymentLayout;
    @BindView(R.id.includeCashBack)
    LinearLayout includeCashBack;
    @BindView(R.id.includeGiftCard)
    LinearLayout includeGiftCard;
    @BindView(R.id.radioButtonPaymentCard)
    RadioButton radioButtonPaymentCard;
    @BindView(R.id.radioButtonCashback)
    RadioButton radioButtonCashBack;
    @BindView(R.id.radioButtonGiftCard)
    RadioButton radioButtonGiftCard;
    @BindView(R.id.textNumberGiftCard)
    TextView textNumberGiftCard;

    @BindView(R.id.cardCreditView)
    CardCreditView cardCreditView;
    @BindView(R.id.chk_terms_conditions)
    CheckBox mChkTermConditions;
    @BindView(R.id.recycler_concessions)
    RecyclerView mRecyclerConcessions;
    @BindView(R.id.edit_names)
    CustomTextInputEditText editNames;
    @BindView(R.id.edit_last_names)
    CustomTextInputEditText editLastNames;
    @BindView(R.id.edit_email_purchase)
    CustomTextInputEditText editEmailPurchase;
    @BindView(R.id.edit_number_phone)
    CustomTextInputEditText editNumberPhone;
    @BindView(R.id.edit_identification_number)
    CustomTextInputEditText editIdentificationNumber;

    /**
     * Country key read in setupCountryForm; doPaymentCredoMaTic compares it with one country name
     * to decide whether the amount is converted before authorization.
     */
    private String nameCountry = "";

    /**
     * The film, request and reserve go into the argument bundle, but the analytics bundle and
     * listener are assigned straight to fields. Other code here uses the listener and analytics
     * bundle without a null check, so callers must supply both.
     */
    public static PurchaseConfirmFragment newInstance(Bundle mContentAnalytics, FilmByCity filmByCity, RequestReserve requestReserve, Reserve reserve, PurchaseTariffFragment.onProcessFinished listener) {
        PurchaseConfirmFragment mCurrentPurchaseFragment = new PurchaseConfirmFragment();
        Bundle bundle = new Bundle();
        mCurrentPurchaseFragment.mContentAnalytics = mContentAnalytics;
        mCurrentPurchaseFragment.listener = listener;
        bundle.putParcelable("param.film.selected.to.buy", filmByCity);
        bundle.putParcelable("com.android.cmkpe.PARAM_RESERVE_FINISHED", requestReserve);
        bundle.putParcelable("com.android.cmkpe.PARAM_RESERVE", reserve);
        mCurrentPurchaseFragment.setArguments(bundle);
        return mCurrentPurchaseFragment;
    }

    /**
     * Reservation being paid (tickets, concessions, seats and order totals); nearly every step
     * reads it, and the success paths write the back end booking id into it as the reservation
     * code.
     */
    private Reserve mReserve;
    /**
     * Reservation request; its price, service charge, seats and reservation number feed the
     * payment detail, email, refund and analytics.
     */
    private RequestReserve request;
    private PurchaseTariffFragment.onProcessFinished listener;
    private Bundle mContentAnalytics;
    /**
     * Gateway transaction id; validatePayment treats a non-empty value as a payment that already
     * went through and only re-reports it. The card path sets it in sendDetailPaymentNottifica and
     * sendPaymentVista, the bonus path in sendPaymentVista.
     */
    String transactionId;
    /**
     * Authorization code from the gateway, or the bonus constant for non-card payments; sent to
     * the back end as the bank transaction number for card payments.
     */
    String bankReference;
    private FilmByCity mFilmSelected;
    private CredomaticServices credomaticServices;
    private NottificaTransactional transactional;
    private GiftCardServices giftCardServices;
    private CashBack cashBack;
    /**
     * Session id of either the signed-in or the guest user, chosen once in onCreate; it identifies
     * the order for the back end, the gift card dialog and the transaction service.
     */
    private String currentOrderUserSessionId;
    /**
     * Set only in checkPaymentMethod; every later step (doPayment, executePayment, typesPayment
     * and the response handlers) branches on it.
     */
    private PaymentMethod paymentMethod;
    private BalanceLoyalty balanceLoyalty;
    /**
     * Gift card returned by the gift card dialog; cleared asynchronously by notifyRemoveGiftCard
     * when another payment option is chosen.
     */
    private GiftCard giftCardCurrent;
    private FirebaseFirestore mFirebaseDb;
    /**
     * Card used to build the refund record in handleRefundResponse; no other method writes it.
     */
    private CreditCard mCreditCardToPay;

    @Override
    public void onCreate(@Nullable Bundle savedBundle) {
        super.onCreate(savedBundle);
        mFirebaseDb = FirebaseFirestore.getInstance();
        // Turns on timestamp snapshots for the Firestore client before any write from logPayments.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings
                .Builder()
                .setTimestampsInSnapshotsEnabled(true)
                .build();
        mFirebaseDb.setFirestoreSettings(settings);
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance.
        mFilmSelected = getArguments().getParcelable("param.film.selected.to.buy");
        mReserve = getArguments().getParcelable("com.android.cmkpe.PARAM_RESERVE");
        request = getArguments().getParcelable("com.android.cmkpe.PARAM_RESERVE_FINISHED");
        // Guests and account holders keep separate session ids in preferences; whichever is chosen
        // here is used for every call of this purchase.
        if (mFilmSelected.isHasAccount()) {
            currentOrderUserSessionId = SharedPreferencesHelper.loadString("com.android.android.user_session");
        } else {
            currentOrderUserSessionId = SharedPreferencesHelper.loadString("com.android.android.guest_user_session");
        }
        // The transaction service is bound to this session id; its Firestore session id later
        // names the log collection in logPayments.
        transactional = new NottificaTransactional(networkModule, currentOrderUserSessionId);

        // Card gateway client for authorize, capture and void, configured with the payment gateway
        // currently selected in CurrentGateway.
        credomaticServices = new CredomaticServices(networkModule.provideRetrofit(),
                getContext(), CurrentGateway.Companion.getInstance().getCurrentPaymentGateway());
        giftCardServices = new GiftCardServices(networkModule.provideRetrofit());
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_purchase, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        // The loading indicator shown here is dismissed by loadPaymentForm during onViewCreated,
        // and by loadViews for guests and promo reservations.
        showLoading(getString(R.string.loading));
        return view;
    }

    /**
     * Builds the concession list only when the reservation has concessions; otherwise the header
     * and list keep their layout defaults.
     */
    private void loadConcessions() {
        if (!mReserve.getmConcessions().isEmpty()) {
            mLabHeaderConcessions.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
            mRecyclerConcessions.setLayoutManager(mLayoutManager);
            mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());
            ConcessionsFinishedAdapter mAdapter = new ConcessionsFinishedAdapter(this.getContext(), mReserve.getmConcessions(), false, imageLoader);
            mRecyclerConcessions.setAdapter(mAdapter);
        }
    }

    /**
     * Fills two text views with matching lines, one description and one price per ticket with a
     * quantity above zero, so the prices line up with their descriptions. For example, a ticket
     * priced 10000 with quantity 2 adds the price of 20000 and the description followed by "x2".
     */
    private void loadTickets() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilderPrices = new StringBuilder();
        Ticket ticket;
        for (int i = 0; i < mReserve.getTicketList().size(); i++) {
            ticket = mReserve.getTicketList().get(i);
            if (ticket.getQty() > 0) {
                // The line price is unit price times getQty(), while the "xN" suffix uses
                // getQuantitySelected().
                stringBuilderPrices.append(Util.removeDecimals(ticket.getTicketPrice() * ticket.getQty()));
                stringBuilder.append(ticket.getDescription());
                stringBuilder.append(" ");
                if (ticket.getQuantitySelected() > 1) {
                    stringBuilder.append("x");
                    stringBuilder.append(ticket.getQuantitySelected());
                }
                // The newline is decided by position in the whole list, so a ticket is not
                // followed by a newline only when it is the last list entry.
                if (i + 1 != mReserve.getTicketList().size()) {
                    stringBuilder.append("\n");
                    stringBuilderPrices.append("\n");
                }
            }
        }
        // The tax line shows the reservation request's service surcharge, not a per-ticket value.
        mLabTax.setText(Util.removeDecimals(request.getRecargoVenta()));
        mLabTickets.setText(stringBuilder.toString());
        mLabTicketsPrices.setText(stringBuilderPrices.toString());
    }

    /**
     * Joins, with no separator, the descriptions of every ticket in the given area category,
     * including tickets with zero selected.
     */
    private String getTicketsByAreaCode(List<Ticket> ticketList, String areaCode) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Ticket ticket : ticketList) {
            if (ticket.getAreaCategoryCode().equals(areaCode)) {
                stringBuilder.append(ticket.getDescription());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the chair text of the first ticket in the area, or an empty string when no ticket
     * matches.
     */
    private String getChairsByAreaCode(List<Ticket> ticketList, String areaCode) {
        for (Ticket ticket : ticketList) {
            if (ticket.getAreaCategoryCode().equals(areaCode)) {
                return ticket.getmChair();
            }
        }
        return "";
    }

    /**
     * Adds one seat row per distinct area category that has at least one selected ticket, in the
     * order the categories first appear in the ticket list.
     */
    private void loadSeats() {
        ArrayList<String> areaCodeList = new ArrayList<>();
        for (Ticket ticket : mReserve.getTicketList()) {
            if (ticket.getQuantitySelected() > 0 && !areaCodeList.contains(ticket.getAreaCategoryCode())) {
                areaCodeList.add(ticket.getAreaCategoryCode());
            }
        }
        for (String areaCode : areaCodeList) {
            mPanelSeats.addView(ViewHelperTicketType.buildSeatType(getContext(),
                    getTicketsByAreaCode(mReserve.getTicketList(), areaCode),
                    getChairsByAreaCode(mReserve.getTicketList(), areaCode)));
        }
    }

    /**
     * Handles results from the card scanner activity and from the gift card dialog, which was
     * opened with this fragment as its target.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CARD_SCANNER:
                // A scanner result without the scan extra, such as a cancelled scan, leaves the
                // card number untouched.
                if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                    io.card.payment.CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
                    // Spaces from the formatted scan are removed, so the card view receives digits
                    // only.
                    cardCreditView.setNumberCard(scanResult.getFormattedCardNumber().replace(" ", ""));
                }
                break;
            case REQUEST_GIFT_CARD:
                // Only RESULT_OK carries a gift card; any other result unchecks the gift card
                // option, so checkPaymentMethod cannot pick it with no card loaded.
                if (resultCode == Activity.RESULT_OK) {
                    giftCardCurrent = data.getParcelableExtra("gift_card");
                    textNumberGiftCard.setText(giftCardCurrent.getCardNumber());
                    textNumberGiftCard.setVisibility(View.VISIBLE);
                } else {
                    disableGiftCard();
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the amount charged in cents: the order total minus the loyalty value in cents,
     * floored at zero. For example, 1500000 with 200000 in points gives 1300000; points worth more
     * than the order give 0. The email and the completion screen divide it by 100.
     */
    private double calculateTotal() {
        double total = 0;
        total += mReserve.getOrder().getTotalValueCentsInDouble();
        if (cashBack != null) {
            total -= (double) cashBack.getValuePointsInCents();
        }
        return total < 0 ? 0 : total;
    }

    /**
     * Writes the record as a new auto-id document under cmkapp_log/purchase/<transaction session
     * id>; the add is not awaited and its result is not checked.
     */
    private void logPayments(Object object) {
        mFirebaseDb.collection(COLLECTION_PATH)
                .document(DOCUMENT_PATH)
                .collection(transactional.getUserSessionIdFireStore())
                .add(object);
    }

    /**
     * Public hook for the host: hides the tax and order summary panels and shows the payment form
     * that loadViews hid.
     */
    public void showPaymentLayout() {
        mPanelTax.setVisibility(View.GONE);
        mPanelOrderInfo.setVisibility(View.GONE);
        includePaymentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the request and response JSON into the shared analytics bundle, so each call
     * overwrites the previous values before logging the named event.
     */
    private void sendAnalyticsVista(String json, String response, String sender) {
        mContentAnalytics.putString("Jsonenvio", json);
        mContentAnalytics.putString("Jsonrespuesta", response);
        mAnalytics.logEvent(sender, mContentAnalytics);
    }

    /**
     * Views are filled in this order after binding; loadPaymentForm dismisses the loading shown in
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFormats(mFilmSelected, mPanelFormat);
        loadViews();
        loadSeats();
        loadConcessions();
        loadTickets();
        loadMsgConditions();
        loadPaymentForm();
        setupCountryForm();
        setupListenerRadioButton();
    }

    private void setupCountryForm() {
        // Reads the current country from app settings and adapts the identification field hint to
        // it.
        nameCountry = SharedPreferencesHelperAppSettings.loadString("com.android.current_country");
        txtIdentificationNumber.setHint(CountryConfiguration.formatLabelNumber(nameCountry));
    }

    /**
     * Sets up the card panel (collapsed, with the allowed BIN lists and the scanner button) and
     * then the loyalty option.
     */
    private void loadPaymentForm() {
        dismissLoading();
        expandableInfoCard.collapse();
        // The card view receives the BIN lists merged from every ticket; see getBinesByTicket.
        cardCreditView.setBines(getBinesByTicket());
        // The camera button opens the card scanner for a result; the reply comes back in
        // onActivityResult under REQUEST_CARD_SCANNER.
        cardCreditView.setClickCameraRead(() -> {
            IntentHelper.openCardScanner(getActivity(), REQUEST_CARD_SCANNER);
            return Unit.INSTANCE;
        });

        // A stored loyalty balance creates the CashBack object that calculateTotal subtracts;
        // without a balance, cashBack stays null.
        balanceLoyalty = SharedPreferencesHelper.INSTANCE.getBalancePointCurrent();
        if (balanceLoyalty != null) {
            cashBack = new CashBack();
            cashBack.setPoints(balanceLoyalty.getPointsRemaining().intValue());
            cashBack.setPointsAccumulated(balanceLoyalty.getPointsRemaining().intValue());
            cashBack.setPointsRequired(balanceLoyalty.getRedemptionRate().intValue());
            txtAvailablePoints.setText(String.format(getString(R.string.payment_label_available_points),
                    FormatNumberDecimal.format(balanceLoyalty.getPointsRemaining())));
            includeCashBack.setVisibility(View.VISIBLE);

            // The option stays visible but is disabled when the club id check fails or when the
            // points cannot cover the order.
            if (balanceLoyalty.notValidateClubId()) {
                disabledCashBack();
            }
            if (isThereAreNoPointsAvailablePayment()) {
                disabledCashBack();
            }
        } else {
            // Account holders with no stored balance see a disabled option showing zero points;
            // guests do not see the option at all.
            if (mFilmSelected.isHasAccount()) {
                disabledCashBack();
                txtAvailablePoints.setText(String.format(getString(R.string.payment_label_available_points),
                        "0.00"));
            } else {
                includeCashBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when the order total is at least the remaining points, so an exact match also disables
     * the option. For example, a total of 30 with 20 points gives true, and 30 with 30 also gives
     * true.
     */
    private boolean isThereAreNoPointsAvailablePayment() {
        return mReserve.getOrder().getTotalValue() >= balanceLoyalty.getPointsRemaining();
    }

    /**
     * Greys out the loyalty block and disables its radio button; nothing here enables it again.
     */
    private void disabledCashBack() {
        includeCashBack.setBackground(getResources().getDrawable(R.drawable.bg_gray_border));
        txtCashBack.setTextColor(getResources().getColor(R.color.gray_pressed));
        radioButtonCashBack.setEnabled(false);
        radioButtonCashBack.setHighlightColor(getResources().getColor(R.color.gray_pressed));
        txtAvailablePoints.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Expands the card details panel only if it is collapsed; collapseCreditCart below does the
     * reverse.
     */
    private void expandCreditCart() {
        if (!expandableInfoCard.isExpanded()) {
            expandableInfoCard.expand();
        }
    }

    private void collapseCreditCart() {
        if (expandableInfoCard.isExpanded()) {
            expandableInfoCard.collapse();
        }
    }

    /**
     * Each option's click handler clears the other two buttons and restyles the three blocks.
     */
    private void setupListenerRadioButton() {
        radioButtonPaymentCard.setOnClickListener(view -> enablePaymentCard());
        radioButtonCashBack.setOnClickListener(view -> enableCashBack());
        radioButtonGiftCard.setOnClickListener(view -> enableGiftCard());
    }

    /**
     * Selecting the card unchecks the other options and opens the card details; it does not reset
     * the card fields.
     */
    private void enablePaymentCard() {
        radioButtonCashBack.setChecked(false);
        radioButtonGiftCard.setChecked(false);
        expandCreditCart();
        changeSelectionMethodPayment(R.drawable.bg_white_border_black, R.drawable.bg_white_border, R.drawable.bg_white_border_black);
    }

    private void enableCashBack() {
        radioButtonPaymentCard.setChecked(false);
        radioButtonGiftCard.setChecked(false);
        collapseCreditCart();
        changeSelectionMethodPayment(R.drawable.bg_white_border, R.drawable.bg_white_border_black, R.drawable.bg_white_border_black);
    }

    private void enableGiftCard() {
        radioButtonPaymentCard.setChecked(false);
        radioButtonCashBack.setChecked(false);
        collapseCreditCart();
        changeSelectionMethodPayment(R.drawable.bg_white_border_black, R.drawable.bg_white_border_black, R.drawable.bg_white_border);
        showAddGiftCard();
    }

    /**
     * Applies the three border drawables in the order cash back, card, gift card; the selected
     * block gets the plain white border and the others the black one. It also hides the gift card
     * number and releases any loaded gift card, so every change of option discards the previous
     * gift card.
     */
    private void changeSelectionMethodPayment(int cashBackBg, int cardBg, int giftCardBg) {
        includeCashBack.setBackground(getResources().getDrawable(cashBackBg));
        includePaymentMethod.setBackground(getResources().getDrawable(cardBg));
        includeGiftCard.setBackground(getResources().getDrawable(giftCardBg));
        textNumberGiftCard.setVisibility(View.GONE);
        notifyRemoveGiftCard();
    }

    /**
     * Unchecks the gift card option and restores its black border; the other options are not
     * changed.
     */
    private void disableGiftCard() {
        radioButtonGiftCard.setChecked(false);
        includeGiftCard.setBackground(getResources().getDrawable(R.drawable.bg_white_border_black));
    }

    /**
     * Releases the loaded gift card through the service; the field is cleared only inside the
     * callback, and the callback's result flags are ignored.
     */
    private void notifyRemoveGiftCard() {
        if (giftCardCurrent != null) {
            giftCardServices.removeGiftCard(giftCardCurrent, 0, (b, s) -> {
                giftCardCurrent = null;
                return Unit.INSTANCE;
            });
        }
    }

    private void showAddGiftCard() {
        // The dialog receives the session id and the order total in cents, not the loyalty-reduced
        // amount from calculateTotal.
        DialogFragment dialog = GiftCardDialog.Companion.newInstance(currentOrderUserSessionId, mReserve.getOrder().getTotalValueInCents());
        // With this fragment as the target, the dialog's result arrives in onActivityResult under
        // REQUEST_GIFT_CARD.
        dialog.setTargetFragment(this, REQUEST_GIFT_CARD);
        if (getFragmentManager() != null) {
            String FRAGMENT_DIALOG_NAME = "GiftCardDialog";
            dialog.show(getFragmentManager(), FRAGMENT_DIALOG_NAME);
        }
    }

    /**
     * Merges the BIN lists of all tickets in list order; duplicates are kept, and tickets without
     * a list add nothing.
     */
    private ArrayList<String> getBinesByTicket() {
        ArrayList<String> binesForCards = new ArrayList<>();
        for (Ticket t : mReserve.getTicketList()) {
            if (t.getBinesForCards() != null) {
                binesForCards.addAll(t.getBinesForCards());
            }
        }
        return binesForCards;
    }

    /**
     * Pre-fills the buyer form from the stored profile for account holders only; guests start with
     * empty fields.
     */
    private void loadUserData() {
        if (mFilmSelected.isHasAccount()) {
            editNames.setText(SharedPreferencesHelper.loadString("com.android.android.name"));
            editLastNames.setText(SharedPreferencesHelper.loadString("com.android.android.lastname"));
            editEmailPurchase.setText(SharedPreferencesHelper.loadString("com.android.android.mail"));
            editNumberPhone.setText(SharedPreferencesHelper.loadString("com.android.android.phone"));
            editIdentificationNumber.setText(SharedPreferencesHelper.loadString("com.android.android.document"));
        }
    }

    /**
     * Builds the consent text as purchase + " " + policy + ", " + terms and makes the policy and
     * terms parts clickable.
     */
    private void loadMsgConditions() {
        SpannableString msg = new SpannableString(getString(R.string.msg_purchase) + " " +
                getString(R.string.police) + ", " +
                getString(R.string.msg_terms));

        // The span starts right after the purchase text and its space and ends policy length
        // later. For example, with a 10-character purchase text and an 8-character policy text,
        // the span is 11 to 19, exactly the policy words.
        msg.setSpan(createSpan(0), getString(R.string.msg_purchase).length() + 1,
                (getString(R.string.police).length() + 1) + getString(R.string.msg_purchase).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second span covers the last terms-length characters, which is the terms text at the
        // end.
        msg.setSpan(createSpan(1), msg.length() - getString(R.string.msg_terms).length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mLabTerms.setText(msg);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        mLabTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void goToPolicyDataManagement() {
        Intent i = new Intent(getContext(), ActivityPolicyDataManagement.class);
        startActivity(i);
    }

    /**
     * Both span ids, 0 and 1, open the same data-policy activity.
     */
    private ClickableSpan createSpan(int param) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                switch (param) {
                    case 0:
                        goToPolicyDataManagement();
                        break;
                    case 1:
                        goToPolicyDataManagement();
                        break;
                }
            }

            // Keeps the default link drawing (link colour and underline) from ClickableSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
    }

    /**
     * Shows the required-terms toast as a side effect when the box is unchecked.
     */
    private boolean isCheckedTerms() {
        if (mChkTermConditions.isChecked()) {
            return true;
        } else {
            showToast(getString(R.string.msg_required_terms_and_conditions));
            return false;
        }
    }

    /**
     * Public entry point for the pay action. Options are checked in the order card, gift card,
     * loyalty, so the first checked one wins; with none checked, only a toast is shown.
     */
    public void checkPaymentMethod() {
        if (radioButtonPaymentCard.isChecked()) {
            paymentMethod = PaymentMethod.CREDO_MA_TIC;
            validatePayment();
        } else if (radioButtonGiftCard.isChecked()) {
            paymentMethod = PaymentMethod.GIFT_CARD;
            validatePayment();
        } else if (radioButtonCashBack.isChecked()) {
            paymentMethod = PaymentMethod.CASH_BACK;
            validatePayment();
        } else {
            Toast.makeText(getContext(), getString(R.string.error_not_payment), Toast.LENGTH_SHORT).show();
        }
    }

    private void validatePayment() {
        // An existing transaction id means the payment already went through; only report it again
        if (transactionId == null || transactionId.isEmpty()) {
            doPayment();
            return;
        }
        // Sends the order to the back end again under the stored transaction, so a payment that
        // was already authorized is not charged a second time.
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message));
        reportPaymentVista();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, marking that field with an
     * empty error; the terms box is checked last and shows its own toast.
     */
    private boolean isValidDataForm() {
        if (editNames.getText().toString().equals("")) {
            editNames.setError("");
            return false;
        }
        if (editLastNames.getText().toString().equals("")) {
            editLastNames.setError("");
            return false;
        }
        if (!Util.isValidEmail(editEmailPurchase.getText().toString())) {
            editEmailPurchase.setError("");
            return false;
        }
        if (editIdentificationNumber.getText().toString().isEmpty()) {
            editIdentificationNumber.setError("");
            return false;
        }
        if (editNumberPhone.getText().toString().equals("")) {
            editNumberPhone.setError("");
            return false;
        }
        return isCheckedTerms();
    }

    private String completedName() {
        return editNames.getText().toString() + " " + editLastNames.getText().toString();
    }

    /**
     * Builds the package lines of the email for promotional purchases.
     */
    private ArrayList<PackageValue> getPackageValues() {
        ArrayList<PackageValue> mPackageValues = new ArrayList<>();
        PackageValue mPackageValue;
        // With tickets there is one line per ticket, including zero-quantity ones. Without a
        // ticket list, a single line lists consecutive seats.
        if (mReserve.getTicketList() != null) {
            for (Ticket ticket : mReserve.getTicketList()) {
                mPackageValue = new PackageValue(ticket.getQuantitySelected() + " X " + ticket.getDescription() + "(" + Util.removeDecimals(ticket.getTicketPrice()) + " - " + request.getSeats() + ")", getString(R.string.msg_email_amex));
                mPackageValues.add(mPackageValue);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            String separator = "";
            for (int i = 0; i < mReserve.getNumbersReserve(); i++) {
                stringBuilder.append(separator);
                stringBuilder.append(mReserve.getFilaRelativa());
                // Seats are the row plus the column number counted up. For example, row "F",
                // column "7" and 3 reserved give "F7-F8-F9"; a non-numeric column makes parseInt
                // throw.
                stringBuilder.append(String.valueOf(Integer.parseInt(mReserve.getColumna()) + i));
                separator = "-";
            }
            mPackageValue = new PackageValue("1 X Boleta 2x1(" + request.getValor() + " - " + stringBuilder.toString() + ")", getString(R.string.msg_email_amex));
            mPackageValues.add(mPackageValue);
        }
        return mPackageValues;
    }

    /**
     * Maps each concession to a Candy with its decimal price and selected quantity, which also
     * covers unselected items in the list.
     */
    private ArrayList<Candy> getCandies() {
        ArrayList<Candy> mCandies = new ArrayList<>();
        Candy mCandy;
        for (Concession concession : mReserve.getmConcessions()) {
            mCandy = new Candy(concession.getId(), concession.getDescription());
            mCandy.setPrice(concession.getPriceWithDecimal(), concession.getQtySelected());
            mCandies.add(mCandy);
        }
        return mCandies;
    }

    /**
     * Builds the purchase email through the notification service; either response leads to
     * showQRDialog, so a failed email does not stop completion.
     */
    private void sendReportToMail(String reservationCode) {
        NottificaEmail nottificaEmail = new NottificaEmail();
        nottificaEmail.setApp_identifier("YOUR_NOTTIFICA_APP_IDENTIFIER");
        nottificaEmail.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
        nottificaEmail.setEmail(editEmailPurchase.getText().toString());
        nottificaEmail.setTemplate(TemplatesCountry.getTemplate().purchase());

        ReportPurchaseToMail mReportPurchase = new ReportPurchaseToMail();
        // Candy lines are attached only when the reservation has concessions.
        if (!mReserve.getmConcessions().isEmpty()) {
            mReportPurchase.setCandy_products(getCandies());
        }
        mReportPurchase.setImage_url_movie(ImageFilmsUtil.Companion.buildURLImage(mReserve.getFilm().getCorporateFilmId()));
        mReportPurchase.setNumber_of_order(mReserve.getReservationCode());
        mReportPurchase.setUser_identifier(editIdentificationNumber.getText().toString());
        mReportPurchase.setRoom(mReserve.getHall());
        nottificaEmail.setFull_name(SharedPreferencesHelper.loadString("com.android.android.fullname"));
        mReportPurchase.setDate_order(DateUtils.getDateReport());
        mReportPurchase.setTheater(mReserve.getNameTheater());
        mReportPurchase.setMovie_name(mReserve.getMovie());
        mReportPurchase.setMovie_price(request.getValor());
        // A ticket list means a regular purchase: the date and hour use the email formats. Without
        // one, the full hour and score date format are used.
        if (mReserve.getTicketList() != null) {
            mReportPurchase.setDate_movie(DateUtils.getDateFormatNotifyEmail(mReserve.getDate()));
            mReportPurchase.setTime(mReserve.getHour());
        } else {
            mReportPurchase.setDate_movie(DateUtils.getDateFormatScore(mReserve.getDate()));
            mReportPurchase.setTime(mReserve.getFullHour());
        }
        // Any ticket with a promotional card code marks the email as promotional; without tickets,
        // the reservation's promo flag decides.
        if (mReserve.getTicketList() != null) {
            for (Ticket ticket : mReserve.getTicketList()) {
                if (Util.isAmexCode(ticket, getContext())) {
                    mReportPurchase.setIs_amex(true);
                    break;
                }
            }
        } else {
            mReportPurchase.setIs_amex(mReserve.isPromo());
        }
        // Regular emails list chairs and the service charge with tax applied (charge times
        // AppConstants.IVA); promotional ones zero both and list packages instead.
        if (!mReportPurchase.getIs_amex()) {
            mReportPurchase.setChairs(mReserve.getChairList());
            mReportPurchase.setService_charge(request.getRecargoVenta());
            mReportPurchase.setIva_service_charge(request.getRecargoVenta() * AppConstants.IVA);
        } else {
            mReportPurchase.setService_charge(0.0);
            mReportPurchase.setIva_service_charge(0.0);
            mReportPurchase.setPackages_value(getPackageValues());
        }
        // calculateTotal is in cents, so dividing by 100 gives the currency amount that is
        // formatted for the email.
        mReportPurchase.setTotal(CurrencyFormat.Companion.getInstance().format(calculateTotal() / 100));
        mReportPurchase.setTheather_address(mReserve.getmAddress());
        nottificaEmail.setParams_to_json(mReportPurchase);
        mCinemarkApi.reportPurchaseToMail("YOUR_NOTTIFICA_TOKEN", Util.getUrlToReportMail(), nottificaEmail).enqueue(new Callback<ReportMailResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReportMailResponse> call, @NonNull Response<ReportMailResponse> response) {
                showQRDialog(reservationCode);
            }

            @Override
            public void onFailure(@NonNull Call<ReportMailResponse> call, @NonNull Throwable t) {
                System.out.println("params failure");
                showQRDialog(reservationCode);
            }
        });
    }

    /**
     * Builds the completion summary, dismisses loading and hands it to the listener, which ends
     * the purchase flow.
     */
    private void showQRDialog(String reservationCode) {
        PurchaseOrReserveFinished purchaseOrReserveFinished = new PurchaseOrReserveFinished();
        purchaseOrReserveFinished.setmTitle(mReserve.getMovie());
        purchaseOrReserveFinished.setMail(editEmailPurchase.getText().toString());
        purchaseOrReserveFinished.setmTheatherName(mReserve.getNameTheater());
        purchaseOrReserveFinished.setmDate(mReserve.getDate());
        if (mReserve.getTicketList() != null) {
            purchaseOrReserveFinished.setmHour(mReserve.getHour());
        } else {
            purchaseOrReserveFinished.setmHour(DateUtils.convertSchedule(mReserve.getFullHour()));
        }
        purchaseOrReserveFinished.setmNumberSeats(mReserve.getNumbersReserve());
        // When the request has no seat text, seats are rebuilt from the row and the display
        // position. For example, row "F", position "7" and 2 seats give "F7-F8".
        if (request.getSeats() != null) {
            purchaseOrReserveFinished.setmSeats(request.getSeats());
        } else {
            int posToShowInt;
            StringBuilder stringBuilder = new StringBuilder();
            String separator = "";
            posToShowInt = Integer.parseInt(mReserve.getPosToShow());
            for (int i = 0; i < mReserve.getNumbersReserve(); i++) {
                stringBuilder.append(separator);
                stringBuilder.append(mReserve.getFilaRelativa());
                stringBuilder.append(posToShowInt + i);
                separator = "-";
            }
            purchaseOrReserveFinished.setmSeats(stringBuilder.toString());
        }
        purchaseOrReserveFinished.setmCode(reservationCode);
        purchaseOrReserveFinished.setmRoom(mReserve.getHall());
        purchaseOrReserveFinished.setTicketList(mReserve.getTicketList());
        // The total shown is the charged amount in currency units, after any loyalty deduction.
        purchaseOrReserveFinished.setmTotalValue((double) calculateTotal() / 100);
        purchaseOrReserveFinished.setmSurchage(request.getRecargoVenta());
        dismissLoading();
        listener.reserveFinished(purchaseOrReserveFinished);
    }

    /**
     * Needs a network connection; otherwise an error dialog is shown and nothing is sent.
     */
    private void doPurchase() {
        if (ConnectivityHelper.isConnectedToNetwork(getContext())) {
            showLoading(getString(R.string.connecting_with_payment_gateway_loading_message));
            // Obtains a transaction id tied to the buyer's email for the card gateway label; on
            // success the payment itself starts in executePayment.
            transactional.getIdForTransaction(editEmailPurchase.getText().toString(),
                    "Credomatic",
                    (success, message) -> {
                        // The order log is requested before the success flag is read, so it runs
                        // for failed requests too.
                        listener.executeLogOrder(transactional.getUserSessionIdFireStore());
                        if (success) {
                            executePayment();
                            return;
                        }
                        dismissLoading();
                        showErrorDialog(getString(R.string.error_msg_general_error));
                        return;
                    });
        } else {
            showErrorDialog(getString(R.string.msg_no_internet));
        }
    }


    /**
     * Reports the order and its payment tenders to the ticketing back end under the current
     * session. The response drives the rest of the chain through processVistaResponse, and a
     * network failure leads to executeRefund.
     */
    private void reportPaymentVista() {
        OrderPayment orderPayment = new OrderPayment();
        orderPayment.setAllowCompleteOrderWithoutPerformingPayment(false);
        orderPayment.setOptionalReturnMemberBalances(false);
        orderPayment.setUseAlternateLanguage(false);
        orderPayment.setGenerateConcessionVoucherPrintStream(false);
        orderPayment.setBookingMode(0);
        orderPayment.setCustomerEmail(editEmailPurchase.getText().toString());
        orderPayment.setCustomerName(editNames.getText().toString());
        orderPayment.setCustomerPhone(editNumberPhone.getText().toString());
        orderPayment.setCustomerZipCode("");
        orderPayment.setPrintStreamType(0);
        orderPayment.setUnpaidBooking(false);
        orderPayment.setUserSessionId(currentOrderUserSessionId);
        orderPayment.setPaymentInfoCollection(typesPayment());
        // The back end is asked to perform the payment only for loyalty and gift cards; a card
        // payment has already been authorized on the gateway and is only recorded.
        orderPayment.setPerformPayment(paymentMethod != PaymentMethod.CREDO_MA_TIC);

        mCinemarkApi.reportPayment("YOUR_VISTA_ACCESS_TOKEN", Util.getUrlReportPayment(), orderPayment).enqueue(new Callback<ReportPaymentResponse>() {
            @Override
            public void onResponse(Call<ReportPaymentResponse> call, Response<ReportPaymentResponse> response) {
                processVistaResponse(response, orderPayment);
            }

            @Override
            public void onFailure(@NonNull Call<ReportPaymentResponse> call, @NonNull Throwable t) {
                Gson gson = new Gson();
                sendFireStore(orderPayment, t.toString());
                sendAnalyticsVista(gson.toJson(orderPayment), t.toString(), "Registrar_Pago_Vista_Fallido");
                // A transport failure voids the gateway transaction through executeRefund for
                // every payment method.
                executeRefund();
            }
        });
    }

    /**
     * Builds exactly one tender matching paymentMethod, using the full order total in cents: gift
     * card number, loyalty card number from preferences, or the masked card with bank reference
     * and tax name and number.
     */
    private List<PaymentTypeVista> typesPayment() {
        List<PaymentTypeVista> paymentTypes = new ArrayList<>();
        CardPaymentTypeVista cardPaymentTypeVista;
        CreditCardPaymentTypeVista creditCardPaymentTypeVista;
        switch (paymentMethod) {
            case GIFT_CARD:
                cardPaymentTypeVista = new CardPaymentTypeVista();
                cardPaymentTypeVista.setPaymentTenderCategory("SVS");
                cardPaymentTypeVista.setCardNumber(giftCardCurrent.getCardNumber());
                cardPaymentTypeVista.setPaymentValueCents(mReserve.getOrder().getTotalValueInCents());
                paymentTypes.add(cardPaymentTypeVista);
                break;
            case CASH_BACK:
                cardPaymentTypeVista = new CardPaymentTypeVista();
                cardPaymentTypeVista.setPaymentTenderCategory("LOYAL");
                cardPaymentTypeVista.setCardNumber(SharedPreferencesHelper.loadString("com.android.android.card"));
                cardPaymentTypeVista.setPaymentValueCents(mReserve.getOrder().getTotalValueInCents());
                paymentTypes.add(cardPaymentTypeVista);
                break;
            case CREDO_MA_TIC:
                creditCardPaymentTypeVista = new CreditCardPaymentTypeVista();
                creditCardPaymentTypeVista.setBankTransactionNumber(bankReference);
                creditCardPaymentTypeVista.setCardNumber(Util.getCardMasked(cardCreditView.getNumberCard()));
                creditCardPaymentTypeVista.setCardType(cardCreditView.getTypeCardName());
                creditCardPaymentTypeVista.setCustomerTaxName(completedName());
                creditCardPaymentTypeVista.setCustomerTaxNumber(editIdentificationNumber.getText().toString());
                creditCardPaymentTypeVista.setPaymentValueCents(mReserve.getOrder().getTotalValueInCents());
                paymentTypes.add(creditCardPaymentTypeVista);
                break;
        }
        return paymentTypes;
    }

    /**
     * Logs the exchange to analytics and Firestore, then branches: card payments go to
     * checkPaymentCredomatic, and other methods finish on result 0 or fail.
     */
    private void processVistaResponse(Response<ReportPaymentResponse> response, OrderPayment orderPayment) {
        String dataResponseFirestore = new Gson().toJson(response.body());
        Gson gson = new Gson();
        sendAnalyticsVista(gson.toJson(orderPayment), gson.toJson(response.body()), "Registrar_Pago_Vista_Exitoso");
        sendFireStore(orderPayment, dataResponseFirestore);
        // Result 0 means the booking exists, so the purchase events are sent here; result 25 sends
        // them later from bookingSearch.
        if (response.body() != null && response.body().getResult() == 0) {
            sendEvents(response.body().getVistaBookingId());
        }
        if (paymentMethod == PaymentMethod.CREDO_MA_TIC) {
            checkPaymentCredomatic(response);
        } else {
            if (response.body() != null) {
                // Result 25 is checked again through a booking search
                switch (response.body().getResult()) {
                    case 0:
                        mReserve.setReservationCode(response.body().getVistaBookingId());
                        sendReportToMail(response.body().getVistaBookingId());
                        break;
                    case 25:
                        bookingSearch(response.body());
                        break;
                    default:
                        sendAnalyticsVista(gson.toJson(orderPayment), gson.toJson(response.body()), "Registrar_Pago_Vista_Fallido");
                        dismissLoading();
                        listener.onReportPaymentFailure();
                }
            } else {
                sendAnalyticsVista(gson.toJson(orderPayment), gson.toJson(response.body()), "Registrar_Pago_Vista_Fallido");
                dismissLoading();
                listener.onReportPaymentFailure();
            }
        }
    }

    /**
     * Result 0 captures the authorized card charge, 25 confirms the booking first, and any other
     * result or an empty body voids the charge.
     */
    private void checkPaymentCredomatic(Response<ReportPaymentResponse> response) {
        if (response.body() != null) {
            switch (response.body().getResult()) {
                case 0:
                    capturePayment(response.body());
                    break;
                case 25:
                    bookingSearch(response.body());
                    break;
                default:
                    executeRefund();
            }
        } else {
            executeRefund();
        }
    }

    /**
     * On a failed capture the charge is voided. Otherwise the transaction is marked confirmed, and
     * only then are the reservation code stored and the email sent.
     */
    private void capturePayment(ReportPaymentResponse reportPaymentResponse) {
        credomaticServices.executeCapture((stringStringHashMap, success) -> {
            if (!success) {
                executeRefund();
                return Unit.INSTANCE;
            }
            transactional.changeStatusConfirmed((b, s) -> {
                mReserve.setReservationCode(reportPaymentResponse.getVistaBookingId());
                sendReportToMail(reportPaymentResponse.getVistaBookingId());
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Looks up the booking id from the payment report to see whether the booking exists despite
     * result 25.
     */
    private void bookingSearch(ReportPaymentResponse reportPaymentResponse) {
        mCinemarkApi.bookingSearch(Util.getReservesAndPurchaseUrl(), new Booking(true, reportPaymentResponse.getVistaBookingId())).enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(Call<BookingResponse> call, Response<BookingResponse> response) {
                // Card payments still need a capture or a void; other methods finish or fail
                // directly on the search result.
                if (paymentMethod == PaymentMethod.CREDO_MA_TIC) {
                    checkBookingWitchCredoMatic(reportPaymentResponse, response);
                } else {
                    // The purchase events are sent here because processVistaResponse skips them
                    // when the result is not 0.
                    if (response.body() != null && response.body().getResultCode() == 0) {
                        sendEvents(reportPaymentResponse.getVistaBookingId());
                        mReserve.setReservationCode(reportPaymentResponse.getVistaBookingId());
                        String mCode = reportPaymentResponse.getVistaBookingId();
                        sendReportToMail(mCode);
                    } else {
                        dismissLoading();
                        listener.onReportPaymentFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<BookingResponse> call, Throwable t) {
                // A failed search voids the gateway transaction for every payment method.
                executeRefund();
            }
        });
    }

    /**
     * Capture happens only when the search succeeded and returned a single matching booking; every
     * other case voids the charge.
     */
    private void checkBookingWitchCredoMatic(ReportPaymentResponse reportPaymentResponse, Response<BookingResponse> response) {
        if (response.body() != null && response.body().getResultCode() == 0) {
            if (response.body().getSingleBookingMatch() != null) {
                capturePayment(reportPaymentResponse);
            } else {
                executeRefund();
            }
        } else {
            executeRefund();
        }
    }

    /**
     * Card payments need a valid form and card before anything is sent; loyalty and gift card go
     * straight to doPurchase with no form check.
     */
    private void doPayment() {
        switch (paymentMethod) {
            case CREDO_MA_TIC:
                if (isValidDataForm()) {
                    if (cardCreditView.validaterCardCredit()) {
                        doPurchase();
                    }
                }
                break;
            case GIFT_CARD:
            case CASH_BACK:
                doPurchase();
                break;
        }
    }

    /**
     * Runs after the transaction id arrives; the card form is validated again because the id
     * request was asynchronous.
     */
    private void executePayment() {
        switch (paymentMethod) {
            case CREDO_MA_TIC:
                if (isValidDataForm() && cardCreditView.validaterCardCredit()) {
                    doPaymentCredoMaTic();
                }
                break;
            case CASH_BACK:
                paymentWithBonuses(PaymentConstans.INSTANCE.getCASH_BACK());
                break;
            case GIFT_CARD:
                paymentWithBonuses(PaymentConstans.INSTANCE.getGIFT_CARD());
        }
    }

    /**
     * Records a loyalty or gift card payment without the gateway and then reports it to the back
     * end.
     */
    private void paymentWithBonuses(String bonuses) {
        // The reservation number is the identification number followed by the current date text
        // with its colons removed.
        request.setNumeroReserva(editIdentificationNumber.getText().toString() + DateUtils.getDate().replace(":", ""));
        transactionId = "";
        bankReference = "";
        TransactionInfo transactionInfo = new TransactionInfo();
        // Every TransactionInfo field is filled with the bonus constant, and the state is set to
        // approved, because there is no gateway response.
        transactionInfo.setState("APPROVED");
        transactionInfo.setOrderId(PaymentConstans.INSTANCE.getORDER_ID());
        transactionInfo.setTransactionId(bonuses);
        transactionInfo.setResponseCode(bonuses);
        transactionInfo.setBankReference(bonuses);
        // Non-card payments are recorded with a fixed masked card number
        CreditCard creditCard = new CreditCard();
        creditCard.setNumber("888888****8888");
        NottificaTransactional.InfoPayment infoPayment = new NottificaTransactional.InfoPayment(transactionInfo, request, creditCard, mReserve);
        RequestPaymentDetail requestPaymentDetail = transactional.getDetailPayment(infoPayment, PAYMENT_SERVICE_PAYU, chairsString());
        // The callback ignores the send result, so the back end report follows even if the detail
        // could not be sent.
        transactional.sendPaymentDetail(requestPaymentDetail, (b, s) -> sendPaymentVista(transactionInfo));
    }

    /**
     * Authorizes the amount on the card gateway under the transaction id obtained in doPurchase.
     */
    private void doPaymentCredoMaTic() {
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message));
        CredomaticServices.CreditCardData data = new CredomaticServices.CreditCardData(
                cardCreditView.getNumberCard(),
                cardCreditView.getCardExperation(),
                cardCreditView.getCardCode());
        // For the one country matched here, the decimal order total is converted by PaymentCurazo
        // before authorization; other countries use the total as it is.
        double total = nameCountry.equals(Country.CountryName.CURACAO.getNameCountry())
                ? PaymentCurazo.Companion.currencyConversion(mReserve.getOrder().getTotalValueDouble())
                : mReserve.getOrder().getTotalValueDouble();
        credomaticServices.buildBodyAuthorize(data, transactional.getTransactionId(), FormatNumberDecimal.format(total));
        credomaticServices.executeAuthorize((stringStringHashMap, success) -> {
            // The authorize response map is logged with an empty request; this call resolves to
            // the Object overload, so both parts are stored as JSON.
            sendFireStore("", stringStringHashMap);
            if (success) {
                sendDetailPaymentNottifica(stringStringHashMap);
            } else {
                dismissLoading();
                // On decline, the gateway response code is mapped to a message for the error
                // dialog, and the chain stops.
                showErrorDialog(credomaticServices.checkResponseCode(stringStringHashMap.get("response_code")));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Stores the authorization result, sends the payment detail, and then reports to the back end.
     */
    private void sendDetailPaymentNottifica(HashMap<String, String> map) {
        request.setNumeroReserva(editIdentificationNumber.getText().toString() + DateUtils.getDate().replace(":", ""));
        // These fields feed the back end's card tender and let validatePayment re-report instead
        // of re-authorizing.
        transactionId = map.get("transactionid");
        bankReference = map.get("authcode");

        TransactionInfo transactionInfo = new TransactionInfo();
        transactionInfo.setState(map.get("response"));
        transactionInfo.setOrderId(map.get("orderid"));
        transactionInfo.setTransactionId(map.get("transactionid"));
        transactionInfo.setResponseCode(map.get("response_code"));
        transactionInfo.setBankReference(map.get("authcode"));

        CreditCard creditCard = new CreditCard();
        creditCard.setNumber(cardCreditView.getNumberCard());
        NottificaTransactional.InfoPayment infoPayment = new NottificaTransactional.InfoPayment(transactionInfo, request, creditCard, mReserve);
        RequestPaymentDetail requestPaymentDetail = transactional.getDetailPayment(infoPayment, PAYMENT_SERVICE_PAYU, chairsString());
        transactional.sendPaymentDetail(requestPaymentDetail, (b, s) -> sendPaymentVista(transactionInfo));
    }

    /**
     * Event bus registration is tied to the started state and undone in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        CinemarkApplication.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CinemarkApplication.getEventBus().unregister(this);
    }

    /**
     * The dialog is added with commitAllowingStateLoss, so showing it from an asynchronous
     * callback after the state was saved does not throw.
     */
    private void showErrorDialog(String message) {
        CinemarkAlertDialogFragment mPurchaseErrorDialog = CinemarkAlertDialogFragment.newInstance(
                this, TRANSACTION_PAYMENT_ERROR, null, message, null, null, getString(R.string.btn_close)
        );
        getFragmentManager().beginTransaction().add(mPurchaseErrorDialog, null).commitAllowingStateLoss();
    }

    /**
     * Hides the payment form until showPaymentLayout and fills the film header.
     */
    private void loadViews() {
        includePaymentLayout.setVisibility(View.GONE);
        // Loading is dismissed here for guests and promo reservations; loadPaymentForm dismisses
        // it in every case.
        if (!mFilmSelected.isHasAccount()) {
            dismissLoading();
        } else {
            if (mReserve.isPromo()) {
                dismissLoading();
            }
        }
        loadUserData();
        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        // Midnight sessions show the original show time instead of the listed showtime.
        if (mFilmSelected.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        }
        mLabTheater.setText(mFilmSelected.getTheater().getName());
        if (getActivity() != null) {
            imageLoader.load(mFilmImage, ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getCorporateFilmId()));
        }
    }

    /**
     * The close button of the payment error dialog dismisses whatever dialog is found under the
     * shared dialog tag.
     */
    @Override
    public void onNeutralClick(int dialogFragmentId) {
        if (dialogFragmentId == TRANSACTION_PAYMENT_ERROR) {
            Fragment currentFragmentPaymentErrorDialog = null;
            if (getFragmentManager() != null) {
                currentFragmentPaymentErrorDialog = getFragmentManager().
                        findFragmentByTag("dialog_fragment_cinemark");
            }
            if (currentFragmentPaymentErrorDialog != null) {
                ((DialogFragment) currentFragmentPaymentErrorDialog).dismiss();
            }
        }
    }

    /**
     * Copies the transaction references into the fields read by typesPayment and validatePayment
     * before reporting.
     */
    private void sendPaymentVista(TransactionInfo transactionInfo) {
        bankReference = transactionInfo.getBankReference();
        transactionId = transactionInfo.getTransactionId();
        reportPaymentVista();
    }

    @Override
    public void onNegativeClick(int dialogFragmentId) {

    }

    @Override
    public void onPositiveClick(int dialogFragmentId) {

    }

    /**
     * Voids the gateway transaction. A successful void is recorded as a refund; a failed void
     * marks the transaction as an error and reports a failure.
     */
    private void executeRefund() {
        credomaticServices.executeVoid((stringStringHashMap, success) -> {
            // The void response is logged with "-" as the request; both are serialized through the
            // Object overload.
            sendFireStore("-", stringStringHashMap);
            if (success) {
                handleRefundResponse(stringStringHashMap);
            } else {
                transactional.changeStatusError((b, s) -> {
                    dismissLoading();
                    listener.onReportPaymentFailure();
                });
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Builds the refund record from the void response and sends it with the payment info; the
     * listener gets the refund once the call returns, whether or not it succeeded.
     */
    private void handleRefundResponse(Map<String, String> stringStringHashMap) {
        TransactionInfo transactionInfo = new TransactionInfo();
        transactionInfo.setState(stringStringHashMap.get("response"));
        transactionInfo.setOrderId(stringStringHashMap.get("orderid"));
        transactionInfo.setTransactionId(stringStringHashMap.get("transactionid"));
        transactionInfo.setResponseCode(stringStringHashMap.get("response_code"));
        transactionInfo.setBankReference(stringStringHashMap.get("authcode"));
        mCreditCardToPay = new CreditCard();
        mCreditCardToPay.setNumber(cardCreditView.getNumberCard());

        NottificaTransactional.InfoPayment infoPayment = new NottificaTransactional.InfoPayment(transactionInfo, request, mCreditCardToPay, mReserve);

        Refund refund = new Refund();
        refund.setCodeTransaction(stringStringHashMap.get("transactionid"));
        refund.setState(stringStringHashMap.get("response_code"));
        // The refund value is the ticket value plus the service charge, summed before
        // Util.removeDecimals formats it.
        refund.setValue(Util.removeDecimals(request.getValor() + request.getRecargoVenta()));
        refund.setDateTransaction(mReserve.getDate());
        refund.setTheater(mReserve.getNameTheater());

        RefundPayment.RefundInfo refundInfo = new RefundPayment.RefundInfo(refund, infoPayment);

        RefundPayment refundPayment = new RefundPayment(mCinemarkApi);
        refundPayment.executeRefund(refundInfo, transactional, (response, success) -> {
            dismissLoading();
            listener.onReportRefundPayment(refund);
        });
    }

    /**
     * Joins the physical names of the selected seats with commas, for example "F7,F8"; no seats
     * gives an empty string.
     */
    private String chairsString() {
        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        for (Seat s : mReserve.getmSeatSelected()) {
            stringBuilder.append(separator);
            stringBuilder.append(s.getPhysicalName());
            separator = ",";
        }
        return stringBuilder.toString();
    }

    /**
     * Stores the serialized order as the request and the given text unchanged as the response;
     * Java picks this overload when the first argument is an OrderPayment.
     */
    private void sendFireStore(OrderPayment orderPayment, String json) {
        Gson gson = new Gson();
        FirestoreOrderPayment firestoreOrderPayment = new FirestoreOrderPayment();
        firestoreOrderPayment.request = gson.toJson(orderPayment);
        firestoreOrderPayment.response = json;
        logPayments(firestoreOrderPayment);
    }

    /**
     * Serializes both values with Gson, so a String request or response is stored as a quoted JSON
     * string.
     */
    private void sendFireStore(Object objectRequest, Object objectResponse) {
        Gson gson = new Gson();
        FirestoreOrderPayment firestoreOrderPayment = new FirestoreOrderPayment();
        firestoreOrderPayment.request = gson.toJson(objectRequest);
        firestoreOrderPayment.response = gson.toJson(objectResponse);
        logPayments(firestoreOrderPayment);
    }

    /**
     * Sends the success events: topic subscription, push attribution and the purchase analytics
     * event with the booking id as coupon.
     */
    private void sendEvents(String coupon) {
        subscribePurchases();
        sendAnalyticsNotification();
        setAnalyticsPurchase(coupon);
    }

    /**
     * Subscribes the user to a purchase topic named after the film title; the result is ignored.
     */
    private void subscribePurchases() {
        getNewSubscribeGroup().subscribeToAGroup(new PurchasesSubscriptions(Util.getTitle(mFilmSelected.getTitle())), (b, s) -> {
            return Unit.INSTANCE;
        });
    }

    /**
     * Logs a push-driven purchase only when a stored notification name longer than one character
     * exists; the stored push event is cleared either way.
     */
    private void sendAnalyticsNotification() {
        String pushName = SharedPreferencesHelper.loadString("key_notification_name");
        if (pushName != null && !pushName.isEmpty() && pushName.length() > 1) {
            Bundle bundle = new Bundle();
            bundle.putString("notification_name", pushName);
            bundle.putString("type_of_tickets", getTypeTickets());
            bundle.putString("tickets_quantity", String.valueOf(countTickets()));
            bundle.putDouble("amount", mReserve.getOrder().getTotalValue());
            sendEventAnalytics(bundle, "in_app_push_purchase");
        }
        SharedPreferencesHelper.clearEventPush();
    }

    /**
     * Builds the same ticket text as loadTickets but on one line, joined with " - ".
     */
    private String getTypeTickets() {
        Ticket ticket;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mReserve.getTicketList().size(); i++) {
            ticket = mReserve.getTicketList().get(i);
            if (ticket.getQty() > 0) {
                stringBuilder.append(ticket.getDescription());
                stringBuilder.append(" ");
                if (ticket.getQuantitySelected() > 1) {
                    stringBuilder.append("x");
                    stringBuilder.append(ticket.getQuantitySelected());
                }
                if (i + 1 != mReserve.getTicketList().size()) {
                    stringBuilder.append(" - ");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Sums the selected quantities of all tickets, including zero entries.
     */
    private int countTickets() {
        int ticketQuantity = 0;
        for (Ticket ticket : mReserve.getTicketList()) {
            ticketQuantity += ticket.getQuantitySelected();
        }
        return ticketQuantity;
    }

    /**
     * Reports value plus service charge as the purchase value, with the service charge as tax.
     */
    private void setAnalyticsPurchase(String coupon) {
        double value = Double.valueOf(request.getValor());
        double tax = Double.valueOf(request.getRecargoVenta());

        Bundle bundle = new Bundle();
        bundle.putString("coupon", coupon);
        // The currency code is fixed and does not follow the selected country.
        bundle.putString("currency", "PEN");
        bundle.putFloat("value", (float) (value + tax));
        bundle.putFloat("tax", (float) tax);
        // String.valueOf turns a missing transaction id into the text "null".
        bundle.putString("transaction_id", String.valueOf(transactionId));
        sendEventAnalytics(bundle, "ecommerce_purchase");
    }
}
