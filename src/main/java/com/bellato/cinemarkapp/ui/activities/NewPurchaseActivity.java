/*
 * Runs a multi-step ticket purchase or reservation for one film session. Each step is a tagged
 * fragment in one container, and the step counter mCurrentStep selects it: 1 ticket types, 2
 * seats, 3 concessions, 4 payment, 5 completion, and 502 for a refund. The Continue button, the
 * back button and fragment callbacks change the counter and call stepSelected, which hides or
 * removes older fragments and adds or shows the current one. Ticket and concession callbacks keep
 * running totals and badge counts for the cart panel. For purchases, a ten-minute countdown warns
 * the user and then forces a close; a finished payment is logged to Firestore once.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.Concession;
import com.bellato.cinemarkapp.domain.Country;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.FirestoreOrderPayment;
import com.bellato.cinemarkapp.domain.Order;
import com.bellato.cinemarkapp.domain.PurchaseOrReserveFinished;
import com.bellato.cinemarkapp.domain.Refund;
import com.bellato.cinemarkapp.domain.RequestReserve;
import com.bellato.cinemarkapp.domain.Reserve;
import com.bellato.cinemarkapp.domain.Seat;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.domain.UserSession;
import com.bellato.cinemarkapp.events.WebEvent;
import com.bellato.cinemarkapp.net.responses.BaseResponseVista;
import com.bellato.cinemarkapp.net.responses.PaymentResponse;
import com.bellato.cinemarkapp.payments.paymentGateway.CurrentGateway;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.dialog.CloseTimerDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.CommonDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.KartConcessionsFragment;
import com.bellato.cinemarkapp.ui.dialog.KartDetailDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.TimerDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.ConcessionsInPurchaseFragment;
import com.bellato.cinemarkapp.ui.fragments.NewRoomCinemaFragment;
import com.bellato.cinemarkapp.ui.fragments.PurchaseCompletedFragment;
import com.bellato.cinemarkapp.ui.fragments.PurchaseConfirmFragment;
import com.bellato.cinemarkapp.ui.fragments.PurchaseTariffFragment;
import com.bellato.cinemarkapp.ui.fragments.RefundFragment;
import com.bellato.cinemarkapp.ui.fragments.TicketsFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.views.TextViewCurrency;
import com.bellato.cinemarkapp.ui.views.TextviewBadge;
import com.bellato.cinemarkapp.ui.widget.ProgressStepsView;
import com.bellato.cinemarkapp.util.CurrencyFormat;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for the tariff, concessions cart, timer, common dialog and purchase flow
 * fragments, so those fragments report selections and server results back here instead of changing
 * the step themselves.
 */
public class NewPurchaseActivity extends NewBaseActivity implements TicketsFragment.calculatePrice,
        KartConcessionsFragment.ConcessionsListKartListener,
        CloseTimerDialogFragment.onFinishPresed,
        TimerDialogFragment.onFinishPresed,
        CommonDialogFragment.onContinuePressed,
        PurchaseTariffFragment.onProcessFinished {

    /**
     * Intent extra and saved-state key for the FilmByCity being bought; onCreate closes the screen
     * when it is missing.
     */
    public static final String PARAM_FILM = "film_selected.cmkpe";
    /**
     * Saved-state key for the list of fragment tags, which lets hideFragments and removeFragments
     * reach fragments that the FragmentManager restores.
     */
    public static final String PARAM_TAGS = "tags";
    public static final String PARAM_CATEGORY = "film_selected.category";
    /**
     * Concessions order payload received in onOrderConcessionSuccess; executeLogOrder writes it
     * next to orderPayment only when it is not null.
     */
    FirestoreOrderPayment concessionsPayment;

    /**
     * Opens the cart detail dialog. On step 1 it opens only if at least one ticket type has a
     * quantity, and it first copies those tickets into the reserve. On every other step it always
     * opens.
     */
    @OnClick(R.id.id_kart)
    void openKart() {
        boolean goTKart = false;
        // Steps 3 and above count as the payment side of the flow for the dialog; on steps 1 and 2
        // this is false.
        boolean isShowingPayment = mCurrentStep > 2;

        if (mCurrentStep == 1) {
            ArrayList<Ticket> ticketsToShow = getTicketsToShow();
            if (!ticketsToShow.isEmpty()) {
                mReserveCurrent.setTicketList(ticketsToShow);
                goTKart = true;
            }
        } else {
            goTKart = true;
        }

        if (goTKart) {
            kartDetailAnalytics();
            KartDetailDialogFragment fragment = KartDetailDialogFragment
                    .newInstance(this, mFilmByCity, isShowingPayment, mReserveCurrent,
                            mConcessionsSelected, mRequestReserve);
            // Added as a dialog fragment with no container; commitAllowingStateLoss lets the tap
            // work even after the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "Kart_detail_dialog")
                    .commitAllowingStateLoss();
        }
    }

    @BindView(R.id.new_purchase_progress)
    ProgressStepsView mProgressNewPurchase;
    @BindView(R.id.lab_timer)
    TextView mLabTimer;
    @BindView(R.id.img_kart)
    TextviewBadge mBadge;
    @BindView(R.id.lab_kart_price)
    TextViewCurrency mLabPrice;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.lab_Continue) TextView mLabContinue;
    @BindView(R.id.close_purchase) ImageView mImgCloseAndShare;
    @BindView(R.id.card_view) CardView mPanelKart;

    private FilmByCity mFilmByCity;
    private RequestReserve mRequestReserve;
    /**
     * Current step: 1 to 5 in order, or 502 after a refund report. It is not saved in the bundle,
     * so it starts again at 1 after recreation.
     */
    private int mCurrentStep = 1;
    private Reserve mReserveCurrent;
    /**
     * Ten-minute purchase countdown. It is created at most once, cancelled when the flow
     * completes, when payment starts, and in onDestroy.
     */
    private CountDownTimer mTimerSearchLocation;
    /**
     * Every tag stepSelected has shown, without duplicates. Tags stay in the list after their
     * fragments are removed, so code that reads it checks findFragmentByTag for null first.
     */
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Cleared by onClose when the user closes the warning dialog, so the countdown does not offer
     * that warning again.
     */
    private boolean showDialog = true;
    /**
     * Records a warning or close dialog that came due while the activity was not visible, so
     * onResume can show it.
     */
    private boolean showTimer = false;
    private boolean showCloseTimer = false;
    /**
     * Tag of the fragment stepSelected last picked; onBackPressed removes it and the close-timer
     * analytics report it as the screen.
     */
    private String currentFragment = "";
    /**
     * Elapsed-realtime millis of the last accepted payment tap, used by doPayment to ignore
     * repeated taps.
     */
    private long mLastClickTime = 0;
    private ArrayList<Ticket> mTicketsSelected = new ArrayList<>();
    private ArrayList<Concession> mConcessionsSelected = new ArrayList<>();
    /**
     * Cart totals in currency units, not cents; loadPriceKart shows their sum.
     */
    private double mTotalValueTickets = 0;
    private double mTotalValueConcessions = 0;
    private int mBadgeTickets = 0;
    private int mBadgeConcessions = 0;
    /**
     * Makes the PCD notice dialog appear at most once per activity instance, on the first
     * selection of a ticket whose description contains "PCD".
     */
    private boolean wasShowedPCD = false;
    private Refund objectRefund;
    /**
     * Toolbar titles indexed by step minus one. They always come from the purchase array, even
     * when the progress bar uses the reservation step names.
     */
    private String[] titles;
    /**
     * Set after the first Continue tap on step 4 shows the payment layout; the next Continue tap
     * on step 4 then starts the payment.
     */
    private boolean IsShowingPayment = false;
    FirestoreOrderPayment orderPayment;
    /**
     * Stays true until executeLogOrder has written the order documents once, which keeps repeat
     * calls from logging the same purchase again.
     */
    boolean isNotSendOrderTicket;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_purchase;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    /**
     * Reads the film from the intent on a fresh start, or from the bundle on recreation. Without a
     * film it shows an error and closes. It then builds the reserve, sets up the cart badge and
     * progress steps, switches the currency to the theater's, and picks the payment gateway for
     * the saved country.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isNotSendOrderTicket = true;
        this.titles  = getResources().getStringArray(R.array.steps_new_purchase);

        // Only a fresh start calls stepSelected here. On recreation the FragmentManager restores
        // the step fragments and the saved tags let the code find them again.
        if (savedInstanceState == null) {
            Bundle intent = getIntent().getExtras();
            mFilmByCity = intent.getParcelable(PARAM_FILM);
            stepSelected(null);
        } else {
            mFilmByCity = savedInstanceState.getParcelable(PARAM_FILM);
            tags = savedInstanceState.getStringArrayList(PARAM_TAGS);
        }

        if (mFilmByCity == null) {
            Toast.makeText(getBaseContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_LONG).show();
            finishActivity();
            return;
        } else {
            mReserveCurrent = getReserveObj();
            mBadge.setTextColor(getResources().getColor(R.color.colorPrimary));
            mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mBadge.setBackgroundColor(Color.WHITE);

            // The progress bar uses purchase or reservation step names depending on the film's
            // mode.
            String[] stringArray = mFilmByCity.isPurchase() ? getResources().getStringArray(R.array.steps_new_purchase)
                                     : getResources().getStringArray(R.array.steps_new_reserve);
            List<CharSequence> steps = new ArrayList<>();
            steps.addAll(Arrays.asList(stringArray));
            mProgressNewPurchase.setInfo(steps);
        }

        // Formatting needs the theater's currency code, so a missing theater or code ends the
        // activity with an error toast.
        if(mFilmByCity.getTheater() != null && mFilmByCity.getTheater().getCurrentcyCode() != null) {
            CurrencyFormat.Companion.getInstance().changeCurrency(mFilmByCity.getTheater().getCurrentcyCode());
        }
        else {
            Toast.makeText(this, getString(R.string.error_msg_general_error),  Toast.LENGTH_SHORT).show();
            this.finish();
        }

        setPaymentGateway();
        // Only purchases are timed; reservations never start the countdown.
        if (mFilmByCity.isPurchase())
            startCountDownTimer();
    }

    /**
     * Chooses the payment gateway from the country code stored in app settings, so later payment
     * calls on step 4 go through the gateway for that country.
     */
    private void setPaymentGateway() {
        String currentCountry = SharedPreferencesHelperAppSettings.loadString("com.android.current_country");
        CurrentGateway.Companion.getInstance().changePayment(Country.CountryName.Companion.from(currentCountry));
    }

    /**
     * Shows the combined ticket and concession count on the badge and their summed price on the
     * cart label.
     */
    private void loadPriceKart() {
        mBadge.setBadgeCount((mBadgeTickets + mBadgeConcessions), true);
        mLabPrice.setText(total());
    }

    /**
     * Adds both totals and turns the double into text with no formatting; for example 28.0 + 13.5
     * gives "41.5".
     */
    private String total() {
        return String.valueOf(mTotalValueConcessions + mTotalValueTickets);
    }

    public int quantitySelected() {
        return mReserveCurrent.getNumbersReserve();
    }


    /**
     * With a null fragment, it shows the existing fragment under the tag, which must be present.
     * Otherwise it adds the new fragment to the content panel under the tag. Either way the commit
     * allows state loss.
     */
    public void switchToFragment(@Nullable Fragment fragment, String tagFragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        Fragment currentPresentedFragment;
        if (fragment == null) {
            currentPresentedFragment = supportFragmentManager.findFragmentByTag(tagFragment);
            supportFragmentManager.beginTransaction()
                    .show(currentPresentedFragment)
                    .commitAllowingStateLoss();

        } else {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentPanel, fragment, tagFragment)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Returns true when no fragment carries the tag, that is, when the caller must create one.
     */
    private boolean isFragmentAdded(String simpleName) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag(simpleName);

        return fragment == null;

    }

    /**
     * Hides the up arrow and centers the toolbar title with zero margins. Step 3 calls it so the
     * user cannot go back from concessions.
     */
    private void removeBackArrowToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.CENTER;
            mTitle.setLayoutParams(params);
        }
    }

    /**
     * Tells the payment fragment, when it exists, to show its payment layout and sets
     * IsShowingPayment, so the next Continue tap pays.
     */
    private void showPaymentLayout() {
        setToolbarTitle(getString(R.string.title_payment));
        PurchaseConfirmFragment fragment = ((PurchaseConfirmFragment) getSupportFragmentManager()
                .findFragmentByTag("PANTALLA PAGO"));
        if(fragment != null)
            fragment.showPaymentLayout();
        IsShowingPayment = true;
    }

    /**
     * Shows the fragment for mCurrentStep. A new fragment is built only when none exists under the
     * step's tag; otherwise the existing one is shown again. Step 3 and step 4 first remove every
     * fragment in tags, so the earlier steps cannot be returned to. The chosen tag becomes
     * currentFragment and is added to tags. All other tagged fragments are hidden before the
     * switch.
     */
    private void stepSelected(@Nullable PurchaseOrReserveFinished reserveFinished) {
        BaseFragment baseFragment = null;
        String tagFragment = null;

        // The refund code 502 is not a step position, so only the numbered steps read titles and
        // move the progress bar here; onReportRefundPayment sets the bar for refunds itself.
        if(mCurrentStep != 502)
            setStepProgress(mCurrentStep);

        switch (mCurrentStep) {
            case 1:
                tagFragment = "PANTALLAS TARIFAS";
                if (isFragmentAdded("PANTALLAS TARIFAS")) {
                    baseFragment = PurchaseTariffFragment.newInstance(mFilmByCity, this);
                }
                break;
            case 2:
                tagFragment = "PANTALLA SALA";
                if (isFragmentAdded("PANTALLA SALA")) {

                    // The second argument tells the seat fragment the mode: 1 for a purchase, 2
                    // for a reservation.
                    baseFragment = NewRoomCinemaFragment.newInstance(getContentAnalytics(new Bundle()),
                            mFilmByCity.isPurchase() ? 1 : 2, mReserveCurrent, this);
                } else {
                    ((NewRoomCinemaFragment) getSupportFragmentManager().
                            findFragmentByTag("PANTALLA SALA")).onShowFragment();
                }
                break;
            case 3:
                removeBackArrowToolbar();
                removeFragments();
                mImgCloseAndShare.setVisibility(View.VISIBLE);
                tagFragment = "ConcessionsInPurchaseFragment";
                if (isFragmentAdded("ConcessionsInPurchaseFragment")) {
                    baseFragment = ConcessionsInPurchaseFragment.Companion.newInstance(mFilmByCity);
                }
                break;
            case 4:
                removeFragments();
                mImgCloseAndShare.setVisibility(View.VISIBLE);
                tagFragment = "PANTALLA PAGO";
                if (isFragmentAdded("PANTALLA PAGO")) {
                    // The reserve must carry the chosen concessions before the payment fragment is
                    // built from it.
                    mReserveCurrent.setmConcessions(mConcessionsSelected);
                    baseFragment = PurchaseConfirmFragment.newInstance(
                            getContentAnalytics(new Bundle()), mFilmByCity, mRequestReserve,
                            mReserveCurrent, this);
                }
                break;
            case 5:
                // Completion stops the countdown and hides the close button, then shows the
                // success message for purchase or reservation.
                removeTimerLab();
                String msg = mFilmByCity.isPurchase() ? getString(R.string.msg_success_purchase) : getString(R.string.msg_success_reserve);
                showDialogOnTop(CommonDialogFragment.newInstance(msg, R.drawable.success_drawable));
                mImgCloseAndShare.setBackgroundResource(R.drawable.ic_share);
                // Completion uses tag "4". reserveFinished must be non-null here; only the
                // reserveFinished callback reaches step 5 and passes one.
                tagFragment = "4";
                if (isFragmentAdded(tagFragment)) {
                    reserveFinished.setConcessions(mConcessionsSelected);
                    baseFragment = PurchaseCompletedFragment.newInstance(
                            mFilmByCity, reserveFinished);
                }
                break;
            case 502:
                tagFragment = "502";
                if (isFragmentAdded(tagFragment))
                    baseFragment = RefundFragment.Companion.newInstance(objectRefund);
                break;

        }
        currentFragment = tagFragment;
        hideFragments(tagFragment);

        if (!tags.contains(tagFragment))
            tags.add(tagFragment);

        switchToFragment(baseFragment, tagFragment);
    }

    /**
     * Hides every tagged fragment except the one being shown. It iterates over a copy of tags, so
     * the list itself keeps the tag. Tags whose fragment is no longer present are skipped.
     */
    private void hideFragments(String tagFragmentToAvoid){
        ArrayList<String> tagsCopy = new ArrayList<>(tags);
        tagsCopy.remove(tagFragmentToAvoid);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        for (String tag : tagsCopy) {
            if (supportFragmentManager.findFragmentByTag(tag) != null) {
                supportFragmentManager
                        .beginTransaction()
                        .hide(supportFragmentManager.findFragmentByTag(tag))
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Removes every fragment still present under a known tag, each in its own transaction, and
     * leaves the tag list as it is.
     */
    private void removeFragments() {
        Iterator<String> iterator = tags.iterator();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (supportFragmentManager.findFragmentByTag(tag) != null) {
                supportFragmentManager.beginTransaction()
                        .remove(supportFragmentManager.findFragmentByTag(tag))
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Counts down 600,000 ms (ten minutes) and ticks each second. Each tick writes mm:ss to the
     * timer label; for example 125,000 ms left gives 2 minutes and 125 - 120 = 5 seconds, shown as
     * "02:05".
     */
    private void startCountDownTimer() {
        if (mTimerSearchLocation == null) {
            mTimerSearchLocation = new CountDownTimer(1000 * 60 * 10, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Fragment dialog = getSupportFragmentManager().findFragmentByTag("timer_dialog_fragment");
                    mLabTimer.setText(String.format(Locale.getDefault(), "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    ));

                    // The right side is the whole minutes in 300,000 ms, which is 5, so this holds
                    // while 4 whole minutes remain, from 4:59 down to 4:00. The warning shows on
                    // the first such tick when no timer dialog exists and the user has not closed
                    // it before.
                    if ((TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) + 1 == TimeUnit.MILLISECONDS.toMinutes((10 - 5) * 60 * 1000))
                            && (dialog == null) && showDialog) {

                        // Dialog transactions are avoided while the activity is not visible; the
                        // flag defers the dialog to onResume.
                        if (NewPurchaseActivity.this.activityIsVisible) {
                            showDialog();
                        } else {
                            showTimer = true;
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (NewPurchaseActivity.this.activityIsVisible) {
                        showCloseTime();
                    } else {
                        showCloseTimer = true;
                    }
                }
            }.start();
        }
    }

    /**
     * Used on completion: hides the close button and the timer label, and stops the countdown if
     * it was started.
     */
    private void removeTimerLab() {
        mImgCloseAndShare.setVisibility(View.GONE);
        mLabTimer.setVisibility(View.GONE);
        if (mTimerSearchLocation != null)
            mTimerSearchLocation.cancel();
    }

    /**
     * The close dialog uses the same tag as the warning dialog, so the countdown sees either one
     * as an open timer dialog.
     */
    private void showCloseTime() {
        CloseTimerDialogFragment
                .newInstance(this)
                .show(getSupportFragmentManager(), "timer_dialog_fragment");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows any timer dialogs that came due while the activity was in the background.
        if (showCloseTimer) {
            showCloseTime();
        }

        if (showTimer) {
            showDialog();
        }
    }

    private void showDialog() {
        TimerDialogFragment
                .newInstance(this)
                .show(getSupportFragmentManager(), "timer_dialog_fragment");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Continue has a different action on each step. Step 1 checks the ticket selection. Step 2
     * asks the seat fragment to confirm seats. Step 3 orders concessions. Step 4 first shows the
     * payment layout and pays on the next tap. The server-driven steps move on later through
     * callbacks such as reserveDoneWithPurchase and onOrderConcessionSuccess.
     */
    @OnClick(R.id.lab_Continue)
    void onContinueClick() {
        switch (mCurrentStep) {
            case 1:
                if (onTicketsSelected()) {
                    continueStep();
                    String label = "Continua";
                    onContinueTicketsAnalytics(new Bundle(), label);
                }
                break;

            case 2:
                makeReservation();
                break;
            case 3:
                orderConcessions();
                break;
            case 4:
                if (IsShowingPayment) {
                    // Payment stops the countdown first, so the close dialog cannot end the
                    // activity while payment is being processed.
                    mTimerSearchLocation.cancel();
                    doPayment();
                } else {
                    showPaymentLayout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves to the next step number and shows its fragment.
     */
    private void continueStep() {
        mCurrentStep++;
        stepSelected(null);
    }

    /**
     * With no concessions chosen, step 3 goes straight on to payment. Otherwise the concessions
     * fragment places the order, and onOrderConcessionSuccess advances the step.
     */
    private void orderConcessions() {
        // si no tiene, se pasa sin ordernar
        if (mConcessionsSelected.isEmpty()) {
            continueStep();
        } else {
            ConcessionsInPurchaseFragment fragment = (ConcessionsInPurchaseFragment) getSupportFragmentManager().
                    findFragmentByTag("ConcessionsInPurchaseFragment");
            if (fragment != null)
                fragment.orderConcessions();
        }
    }

    /**
     * Asks the seat fragment to confirm as many seats as tickets were counted on step 1, then logs
     * the chosen chairs with the shared analytics fields. The step moves on only in
     * reserveDoneWithPurchase.
     */
    private void makeReservation() {
        NewRoomCinemaFragment cinemaFragment = (NewRoomCinemaFragment) getSupportFragmentManager()
                .findFragmentByTag("PANTALLA SALA");

        cinemaFragment.confirmSeats(mReserveCurrent.getNumbersReserve());
        Bundle params = new Bundle();
        params.putString("Sillas", cinemaFragment.getChairsString());
        String label = "Continua";
        onContinueTicketsAnalytics(params, label);
    }

    /**
     * Taps less than 2,000 ms after the last accepted tap are ignored. For example, with taps at
     * 10.0 s, 11.5 s and 12.1 s, the second is dropped and the third goes through because it is
     * 2.1 s after the first.
     */
    private void doPayment() {
        // General click prevention
        if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 2_000) {
            return;
        }
        mLastClickTime = android.os.SystemClock.elapsedRealtime();

        // The payment fragment checks the chosen payment method and carries out the payment;
        // results come back through the fragment callbacks.
        PurchaseConfirmFragment fragment = (PurchaseConfirmFragment) getSupportFragmentManager()
                .findFragmentByTag("PANTALLA PAGO");
        fragment.checkPaymentMethod();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so event-bus events reach this activity only
        // while it is started.
        CinemarkApplication.getEventBus().register(this);
    }

    @Subscribe
    public void OnUnsuccessFullResponse(WebEvent.UnsucessfullResponse unsucessfullResponse) {
        System.out.println(unsucessfullResponse);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CinemarkApplication.getEventBus().unregister(this);
    }

    /**
     * Returns the ticket types from the tariff fragment that have a positive quantity. The tariff
     * fragment must exist, which holds on step 1, where openKart calls this.
     */
    private ArrayList<Ticket> getTicketsToShow() {
        ArrayList<Ticket> mTicketList = new ArrayList<>();
        PurchaseTariffFragment fragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        for (Ticket itemTicket : fragment.getmListTicketTypes()) {
            if (itemTicket.getQuantitySelected() > 0) {
                mTicketList.add(itemTicket);
            }
        }
        return mTicketList;
    }

    /**
     * Counts the tickets to seat: a package ticket adds the number of tickets in its package
     * content, and any other ticket adds its quantity. For example, one package of 2 plus 3
     * regular tickets gives 5. A positive count is stored on the reserve with the full ticket list
     * and ticket type; zero shows a toast and returns false.
     */
    private boolean onTicketsSelected() {
        int totalTickets = 0;
        PurchaseTariffFragment fragment = (PurchaseTariffFragment) getSupportFragmentManager()
                .findFragmentByTag("PANTALLAS TARIFAS");
        ArrayList<Ticket> ticketList = fragment != null ? fragment.getmListTicketTypes() : new ArrayList<>();
        for (Ticket itemTicket : ticketList) {
            if (itemTicket.getQuantitySelected() > 0)
                if (itemTicket.isPackageTicket())
                    totalTickets += itemTicket.getPackageContent().getTickets().size();
                else
                    totalTickets += itemTicket.getQuantitySelected();
        }

        if (totalTickets > 0) {
            mReserveCurrent.setNumbersReserve(totalTickets);
            mReserveCurrent.setTicketList(ticketList);
            mReserveCurrent.setTicketType(fragment.getTicketType(), fragment.getBin());
            return true;
        } else {
            Toast.makeText(this, getString(R.string.lab_select_reserves), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * steep is 1-based: it picks titles[steep - 1] for the toolbar and moves the progress bar to
     * the same position.
     */
    private void setStepProgress(int steep) {
        setToolbarTitle(titles[steep - 1]);
        mProgressNewPurchase.setProgress(steep);
        mProgressNewPurchase.invalidate();
    }

    /**
     * Offers cancellation on any step except completion. Confirming calls onContinueClickPressed,
     * which cancels the open orders.
     */
    @OnClick(R.id.close_purchase)
    void closePurchase() {
        if (mCurrentStep != 5)
            CommonDialogFragment.newInstance(getString(R.string.msg_cancel_payment),
                    getString(R.string.lab_cancel_purchase), this)
                    .show(getSupportFragmentManager(), "dialog_fragment");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimerSearchLocation != null)
            mTimerSearchLocation.cancel();
    }

    /**
     * Cancels open orders on the server with the member session token or the guest token,
     * depending on whether the film was bought with an account. Retrofit calls onResponse for any
     * HTTP reply, so any reply shows the canceled toast and returns to the main screen; a network
     * failure is only printed.
     */
    private void cancelOrdersOpen() {
        String accessToken;

        if (mFilmByCity.isHasAccount())
            accessToken = SharedPreferencesHelper.loadString("com.android.android.user_session");
        else
            accessToken = SharedPreferencesHelper.loadString("com.android.android.guest_user_session");

        String url = Util.getUrlCancelOrders();
        UserSession userSession = new UserSession(accessToken);

        Call<BaseResponseVista> call = mCinemarkApi.cancelOrders(url, userSession);
        call.enqueue(new Callback<BaseResponseVista>() {
            @Override
            public void onResponse(Call<BaseResponseVista> call, Response<BaseResponseVista> response) {
                Toast.makeText(NewPurchaseActivity.this, getString(R.string.msg_canceled_reserve), Toast.LENGTH_SHORT).show();
                IntentHelper.goToMainActivity(NewPurchaseActivity.this);
            }

            @Override
            public void onFailure(Call<BaseResponseVista> call, Throwable t) {
                System.out.println("On Failure");
            }

        });
    }

    /**
     * Builds the reserve from the selected session, film code, theater and film data. The mail is
     * filled in only for account users and stays null for guests.
     */
    private Reserve getReserveObj() {
        String userMail = null;
        if (mFilmByCity.isHasAccount())
            userMail = SharedPreferencesHelper.loadString("com.android.android.mail");

        Reserve reserveObj = Reserve.initWithReserve(mFilmByCity.getSessionSeleceted(), mFilmByCity.getFilmHOCode(),
                userMail, mFilmByCity.getTheater().getId(), mFilmByCity.getTheater().getAddress(),
                mFilmByCity.getTheater().getName(), Util.getTitle(mFilmByCity.getTitle()),
                mFilmByCity.getGraphicUrl(), mFilmByCity.getRating());
        reserveObj.setFilm(mFilmByCity);
        return reserveObj;
    }

    /**
     * Joins the descriptions of tickets with a positive quantity using commas, for example
     * "Adult,Child", and returns an empty string when none are selected.
     */
    private String getTicketsName() {
        StringBuilder name = new StringBuilder();
        String divider = "";
        for (Ticket ticket : mReserveCurrent.getTicketList()) {
            if (ticket.getQuantitySelected() > 0) {
                name.append(divider).append(ticket.getDescription());
                divider = ",";
            }
        }
        return name.toString();
    }

    /**
     * Fills the given bundle with the shared analytics fields: film, theater, session, its
     * attribute short names joined by commas, showtime, ticket names and type, and whether this is
     * a purchase or a reservation. The same bundle is returned so callers can add their own fields
     * first.
     */
    private Bundle getContentAnalytics(Bundle params) {
        params.putString("Tipo", "press_clicked");
        params.putString("Pelicula", mFilmByCity.getCorporateFilmId());
        params.putString("Nombre_Pelicula", mFilmByCity.getTitle());
        params.putString("Teatro", mReserveCurrent.getNameTheater());
        params.putString("Horario", mFilmByCity.getSessionSeleceted().getSessionId());
        String divider = "";
        StringBuilder formats = new StringBuilder();
        for (Attribute attribute : mFilmByCity.getSessionSeleceted().getAttributes()) {
            formats.append(divider).append(attribute.getShortName());
            divider = ",";
        }
        params.putString("Formatos_Horario", formats.toString());
        params.putString("Hora", mFilmByCity.getSessionSeleceted().getShowtime());
        params.putString("Boleta", getTicketsName());
        params.putString("Tipo_Boleta", mReserveCurrent.getTicketType());
        params.putString("Tipo_De_Transacci\u00f3n", mFilmByCity.isPurchase() ? "Compra" : "Reserva");
        params.putString("User_Session", SharedPreferencesHelper.loadString("com.android.android.user_session"));

        return params;
    }


    /**
     * Logs an event under the given label with the caller's extra fields plus the shared content
     * fields.
     */
    private void onContinueTicketsAnalytics(Bundle params, String label) {
        params = getContentAnalytics(params);
        mAnalytics.logEvent(label, params);
    }

    /**
     * Logs the timer close with the session and ticket fields and the tag of the screen showing at
     * that moment, as "Pantalla".
     */
    private void onCloseTimerAnalytics() {
        Bundle params = new Bundle();
        params.putString("Tipo", "press_clicked");
        params.putString("Pelicula", mFilmByCity.getCorporateFilmId());
        params.putString("Nombre_Pelicula", mFilmByCity.getTitle());
        params.putString("Teatro", mReserveCurrent.getNameTheater());
        params.putString("Horario", mFilmByCity.getSessionSeleceted().getSessionId());
        String divider = "";
        StringBuilder formats = new StringBuilder();
        for (Attribute attribute : mFilmByCity.getSessionSeleceted().getAttributes()) {
            formats.append(divider).append(attribute.getShortName());
            divider = ",";
        }

        params.putString("Formatos_Horario", formats.toString());
        params.putString("Hora", mFilmByCity.getSessionSeleceted().getShowtime());
        params.putString("Boleta", getTicketsName());
        params.putString("Pantalla", currentFragment);
        params.putString("Tipo_Boleta", mReserveCurrent.getTicketType());
        mAnalytics.logEvent("Cerrar", params);
    }

    private void sendAnalytics(String label) {
        Bundle params = new Bundle();
        params.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(label, params);
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getSupportFragmentManager()
                .findFragmentByTag("PANTALLA PAGO")
                .onActivityResult(requestCode, resultCode, data);

    }

    private void kartDetailAnalytics() {
        Bundle params = new Bundle();
        params.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Mostrar_Carrito_De_Compras", params);
    }

    /**
     * Callback pair for a payment outcome: success carries the PaymentResponse, failure an error
     * string.
     */
    public interface onPaymentResponse {
        void onSuccesfull(PaymentResponse responseValor);

        void onUnsuccesfull(String errorResponse);
    }

    @Override
    public void onTicketsAdded(ArrayList<Ticket> mTicketsSelected) {
        this.mTicketsSelected = mTicketsSelected;
        if (mTicketsSelected.isEmpty()) {
            mLabContinue.setEnabled(false);
            mLabContinue.setTextColor(getResources().getColor(R.color.text_gray_register));
        } else {
            mLabContinue.setEnabled(true);
            mLabContinue.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        double mPriceTotal = 0.00;
        int badgeTickets = 0;
        for (Ticket ticket : mTicketsSelected) {
            double priceTicket = ((ticket.getPriceInCents() * ticket.getQuantitySelected()) +
                                 (ticket.getSurchargeAmount() * ticket.getQuantitySelected()));
            badgeTickets += ticket.getQuantitySelected();
            mPriceTotal += priceTicket / 100.0;

            if (ticket.getQuantitySelected() > 0 && ticket.getDescription().contains("PCD")
                    && !wasShowedPCD) {
                CommonDialogFragment dialogPCD =
                        CommonDialogFragment.newInstance(getString(R.string.lab_title_pcd), Util.fromHtml(getString(R.string.lab_message_pcd)).toString(), true);
                showDialogOnTop(dialogPCD);
                wasShowedPCD = true;
            }
        }

        mBadgeTickets = badgeTickets;
        mTotalValueTickets = mPriceTotal;
        loadPriceKart();
    }

    @Override
    public void onConcessionsAdded(ArrayList<Concession> concessions) {
        mConcessionsSelected = concessions;
        double mPriceTotal = 0.00;
        int badgeConcessions = 0;

        for (Concession concession : mConcessionsSelected) {
            if (concession.getQtySelected() > 0) {
                badgeConcessions += concession.getQtySelected();
                mPriceTotal += (concession.getPriceInCents() / 100.0) * concession.getQtySelected();
            }
        }

        mBadgeConcessions = badgeConcessions;
        mTotalValueConcessions = mPriceTotal;
        loadPriceKart();
    }

    @Override
    public void onOrderConcessionSuccess(Order order, FirestoreOrderPayment concessionsPayment) {
        this.concessionsPayment = concessionsPayment;
        mReserveCurrent.setOrder(order);
        double totalConcessions = 0;
        for (Concession concession : mConcessionsSelected) {
            totalConcessions += ((double) concession.getPriceInCents() * concession.getQtySelected());
        }
        mRequestReserve.setValorConcessions(totalConcessions);
        continueStep();
    }

    @Override
    public void enabledContinueButton(boolean enabled) {
        mLabContinue.setEnabled(enabled);
    }


    @Override
    public void reserveDoneWithPurchase(Reserve mReserve, RequestReserve mRequestReserve, FirestoreOrderPayment orderPayment) {
        this.orderPayment = orderPayment;
        mReserveCurrent = mReserve;
        this.mRequestReserve = mRequestReserve;
        mTotalValueTickets = mReserve.getOrder().getTotalValue();
        mBadge.setBadgeCount((mBadgeTickets + mBadgeConcessions), true);
        mLabPrice.setText(String.valueOf(mTotalValueTickets));

        mCurrentStep++;
        stepSelected(null);
    }

    @Override
    public void reserveFinished(PurchaseOrReserveFinished reserveFinished) {
        mCurrentStep = 5;
        mPanelKart.setVisibility(View.GONE);
        stepSelected(reserveFinished);
    }

    @Override
    public void onReportPaymentFailure() {
       showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_transaction_server_error), -1));
    }

    @Override
    public void onSeatsSelected(ArrayList<Seat> chairsShow) {
        mReserveCurrent.setmSeatSelected(chairsShow);
    }

    @Override
    public void onReportRefundPayment(Refund refund) {
        mCurrentStep = 502;
        mPanelKart.setVisibility(View.GONE);
        objectRefund = refund;
        mProgressNewPurchase.setRefund(true);
        mProgressNewPurchase.setProgress(5);
        mProgressNewPurchase.invalidate();

        stepSelected(null);
    }

    @Override
    public void executeLogOrder(String transactionId) {
        if(isNotSendOrderTicket) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setTimestampsInSnapshotsEnabled(true)
                    .build();
            db.setFirestoreSettings(settings);
            db.collection("cmkapp_log").document("purchase")
                    .collection(transactionId).add(orderPayment);
            if(concessionsPayment != null)
                db.collection("cmkapp_log").document("purchase")
                        .collection(transactionId).add(concessionsPayment);
            isNotSendOrderTicket = false;
        }
    }

    //region BACK BUTTON LISTENER
    @Override
    public void onBackPressed() {
        switch (mCurrentStep) {
            case 1:
                super.onBackPressed();
                break;
            case 2:
                mCurrentStep--;
                mReserveCurrent.setmSeatSelected(null);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.beginTransaction()
                        .remove(supportFragmentManager.findFragmentByTag(currentFragment))
                        .commitAllowingStateLoss();
                stepSelected(null);
                break;
            default:
                break;
        }
    }
    //endregion

    @Override
    public void onClose() {
        showDialog = false;
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void finishTimer() {
        onCloseTimerAnalytics();
        finish();
    }

    @Override
    public void onContinueClickPressed() {
        sendAnalytics("Cancelar_Orden");
        SharedPreferencesHelper.clearEventPush();
        cancelOrdersOpen();
    }

    @Override
    public void setConcessionsList(@NotNull ArrayList<Concession> concessions) {
        ConcessionsInPurchaseFragment fragment = (ConcessionsInPurchaseFragment) getSupportFragmentManager()
                .findFragmentByTag("ConcessionsInPurchaseFragment");
        ArrayList<Concession> mConcessionsSelectedTmp = new ArrayList<>();
        double total = 0;
        int quantity = 0;
        if(fragment != null) {
            for (Concession itemHorizontal : fragment.getMConcessionList()) {
                for (Concession concession : concessions ){
                    if(concession.getId().equals(itemHorizontal.getId()) ){
                        itemHorizontal.setQtySelected(concession.getQtySelected());
                        break;
                    }
                }
                if (itemHorizontal.getQtySelected() > 0) {
                    total =total +  itemHorizontal.getPrice();
                    mConcessionsSelectedTmp.add(itemHorizontal);

                }
                quantity = quantity + itemHorizontal.getQtySelected();
            }


            mConcessionsSelected = mConcessionsSelectedTmp;
            mBadgeConcessions = quantity;
            mTotalValueConcessions = total;
            fragment.mConcessionsAdapter.notifyDataSetChanged();
            loadPriceKart();
        }
    }

    @Override
    public void calculateTotalPrice(ArrayList<Ticket> concessionsPack) {
        PurchaseTariffFragment fragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        if(fragment != null)
            fragment.calculateTotal(concessionsPack);
    }
}
