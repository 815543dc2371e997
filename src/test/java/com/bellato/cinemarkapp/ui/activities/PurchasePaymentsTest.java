/*
 * Runs the ticket wizard of NewPurchaseActivity against the StandInServerRule server up to the
 * payment form, then checks each way of paying both on screen and in what the server holds
 * afterward. toPayment builds the activity through wizard, picks adult tariffs and free seats, and
 * clicks through the confirmation and concessions steps; pay completes the order and reads its
 * confirmation code; vista queries the server directly over HTTP. Time moves only by idling the
 * main looper, which is how the timer test passes ten minutes without waiting for them.
 */
package com.bellato.cinemarkapp.ui.activities;

import static com.bellato.cinemarkapp.StandInServerRule.laidOut;
import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Seat;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.dialog.CloseTimerDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.TimerDialogFragment;
import com.bellato.cinemarkapp.ui.views.QuantityView;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The payment step of the ticket wizard (session 1002 of the stand-in server, adult tickets of
 * 6.00 on seats of the plan): by gift card (a wrong PIN refused, then the card pays and its balance
 * drops), by cashback (a member whose cashback covers the order; one whose order exceeds it cannot
 * choose it), and the checkout timer (warning at five minutes, the purchase closed at ten).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasePaymentsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void giftCardPaysTwoSeatsAfterAWrongPin() throws Exception {
        NewPurchaseActivity activity = toPayment(false, 2);
        ((RadioButton) activity.findViewById(R.id.radioButtonGiftCard)).performClick();
        // Idling runs the click's fragment transaction, so the gift-card dialog can be found by
        // its tag.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GiftCardDialog");
        View view = dialog.requireView();
        ((EditText) view.findViewById(R.id.editNumberCard)).setText("0150300000000011");
        ((EditText) view.findViewById(R.id.editPin)).setText("9999");
        view.findViewById(R.id.labConsultBalance).performClick();
        // Consulting the balance with the wrong PIN still enables the add button; the refusal
        // comes only when the card is added.
        waitFor(() -> view.findViewById(R.id.btnTextAdd).isEnabled());
        view.findViewById(R.id.btnTextAdd).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_msg_general_error), ShadowToast.getTextOfLatestToast());
        // After the refusal the dialog stays attached, so the same view is reused for the second
        // attempt.
        assertTrue(dialog.isAdded());

        ((EditText) view.findViewById(R.id.editPin)).setText("1234");
        view.findViewById(R.id.btnTextAdd).performClick();
        TextView number = activity.findViewById(R.id.textNumberGiftCard);
        waitFor(() -> number.getVisibility() == View.VISIBLE);
        assertEquals("0150300000000011", number.getText().toString());

        pay(activity);
        // Two adult tickets at 6.00 cost 12.00, that is 1200 cents, taken from a balance that
        // started at 5000 cents.
        assertEquals(5000 - 1200, vista("GET", "RESTData.svc/gift-cards/balance/0150300000000011", null)
                .get("BalanceInCents").getAsInt());
    }

    @Test
    public void cashbackPaysWhatItCoversOnly() throws Exception {
        StandInServerRule.logIn("ana@example.com", "clave123");

        // five tickets (30.00) are more than her 25.00 of cashback: she cannot choose it
        NewPurchaseActivity tooMuch = toPayment(true, 5);
        assertFalse(tooMuch.findViewById(R.id.radioButtonCashBack).isEnabled());
        tooMuch.finish();

        NewPurchaseActivity activity = toPayment(true, 2);
        assertTrue(activity.findViewById(R.id.radioButtonCashBack).isEnabled());
        ((RadioButton) activity.findViewById(R.id.radioButtonCashBack)).performClick();
        pay(activity);
        JsonObject ana = vista("POST", "RESTLoyalty.svc/member/validate",
                "{\"MemberLogin\":\"ana@example.com\",\"MemberPassword\":\"clave123\"}");
        // Two tickets cost 2 × 6.00 = 12.00, which fits within 25.00, so 13.00 remains in the
        // first balance entry; the 0.001 delta absorbs double rounding.
        assertEquals(25.0 - 12.0, ana.getAsJsonObject("LoyaltyMember").getAsJsonArray("BalanceList")
                .get(0).getAsJsonObject().get("PointsRemaining").getAsDouble(), 0.001);
    }

    @Test
    public void checkoutTimerWarnsAtFiveMinutesAndClosesAtTen() {
        NewPurchaseActivity activity = toPayment(false, 2);
        // 302 seconds is just past the five-minute mark, so the warning dialog must be showing by
        // now.
        idleFor(302);
        String left = ((TextView) activity.findViewById(R.id.lab_timer)).getText().toString();
        assertTrue(left, left.startsWith("04:5"));
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timer_dialog_fragment");
        assertTrue(warning instanceof TimerDialogFragment);
        positive(warning);
        // One more minute, to 362 seconds, must neither bring the warning back nor end the
        // purchase.
        idleFor(60);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("timer_dialog_fragment") instanceof TimerDialogFragment);
        assertFalse(activity.isFinishing());

        // 302 + 60 + 240 = 602 seconds, just past ten minutes, so the closing dialog now sits
        // under the same tag the warning used.
        idleFor(240);
        DialogFragment over = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timer_dialog_fragment");
        assertTrue(over instanceof CloseTimerDialogFragment);
        positive(over);
        idle();
        // Accepting the closing dialog finishes the activity once idle has run the posted work.
        assertTrue(activity.isFinishing());
    }

    /** Asks the stand-in server what it now holds. */
    private static JsonObject vista(String method, String path, String body) throws Exception {
        // The host comes from the cinemark.local.server system property, and every path is
        // relative to /WSVistaWebClient/.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("cinemark.local.server")
                + "/WSVistaWebClient/" + path).openConnection();
        http.setRequestMethod(method);
        // Only a request with a body turns on output and sets the JSON content type; GET calls
        // pass null.
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, so the test fails instead of parsing an
        // error body.
        try (InputStream in = http.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private static void pay(NewPurchaseActivity activity) {
        // Three seconds of looper time let delayed work on the payment form run before the
        // continue click.
        idleFor(3);
        activity.onContinueClick();
        // The fragment tagged "4" shows the confirmation, and its view can appear after the
        // fragment itself, so both are awaited.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("4") != null
                && activity.getSupportFragmentManager().findFragmentByTag("4").getView() != null);
        TextView code = activity.getSupportFragmentManager().findFragmentByTag("4").requireView().findViewById(R.id.lab_code);
        // A code starting with CMK shows the order went through; on failure the assertion message
        // carries the code.
        assertTrue(code.getText().toString(), code.getText().toString().startsWith("CMK"));
    }

    /**
     * Throws ClassCastException if the fragment's dialog is not an AppCompat AlertDialog, and
     * NullPointerException if no fragment was passed.
     */
    private static void positive(Object dialog) {
        ((AlertDialog) ((DialogFragment) dialog).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long seconds) {
        // Advances the looper's clock by the given seconds, running every delayed task and timer
        // that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The wizard of a guest or of the logged-in member, from the tariffs to the payment form. */
    private static NewPurchaseActivity toPayment(boolean member, int adults) {
        NewPurchaseActivity activity = wizard(member);
        // the tariff tabs are built once the server has answered
        waitFor(() -> activity.findViewById(R.id.recycler_ticket) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_ticket)).getAdapter().getItemCount() > 0);
        RecyclerView tickets = laidOut(activity.findViewById(R.id.recycler_ticket));
        // Takes the first QuantityView in depth-first order, so the adult tariff has to be the
        // first row that holds one.
        QuantityView adult = find(tickets, QuantityView.class);
        // Child 2 of a QuantityView is its plus button, and each click adds one adult ticket.
        for (int i = 0; i < adults; i++) adult.getChildAt(2).performClick();
        idle();
        activity.onContinueClick();
        idle();
        ViewGroup rows = activity.findViewById(R.id.linear_chair);
        waitFor(() -> rows.getChildCount() > 0);
        int chosen = 0;
        // Walks rows, then the seats of each row, in layout order, clicking seats whose tag is a
        // Seat with status 0 and stopping once as many as the adult tickets are chosen; with too
        // few such seats, fewer get picked.
        for (int r = 0; r < rows.getChildCount() && chosen < adults; r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount() && chosen < adults; c++) {
                View seat = row.getChildAt(c);
                if (seat.getTag() instanceof Seat && ((Seat) seat.getTag()).getStatus() == 0) {
                    seat.performClick();
                    chosen++;
                }
            }
        }
        activity.onContinueClick();
        idle();
        // Accepts the dialog raised by continuing from the seat plan.
        positive(activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ConcessionsInPurchaseFragment") != null);
        // Two more continues pass the concessions step without buying anything and reach the
        // payment form.
        activity.onContinueClick();
        idle();
        activity.onContinueClick();
        idle();
        return activity;
    }

    private static NewPurchaseActivity wizard(boolean member) {
        // The country is saved before setup runs, so the activity starts with it already in the
        // settings.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, "El Salvador");
        Gson gson = new Gson();
        // A film with one session, 1002 at theater 2101, built from JSON as the activity expects
        // to receive it.
        FilmByCity film = gson.fromJson("{\"ID\":\"HO00001\",\"Title\":\"Robots del Sur\",\"CorporateFilmId\":\"HO00001\","
                + "\"Sessions\":[{\"SessionId\":\"1002\",\"CinemaId\":\"2101\",\"Showtime\":\"2030-05-01T18:30:00\",\"ScreenNumber\":1,"
                + "\"Attributes\":[{\"ID\":\"a\",\"ShortName\":\"2D\",\"Description\":\"2D\"}]}]}", FilmByCity.class);
        film.setSessionSeleceted(film.getSessions().get(0));
        film.setTheater(gson.fromJson("{\"ID\":\"2101\",\"Name\":\"Cinemark Metrocentro\",\"CurrencyCode\":\"USD\"}", Theater.class));
        film.setPurchase(true);
        // hasAccount follows the member flag, which decides between the guest wizard and the
        // logged-in one.
        film.setHasAccount(member);
        Intent intent = new Intent().putExtra(NewPurchaseActivity.PARAM_FILM, film);
        return Robolectric.buildActivity(NewPurchaseActivity.class, intent).setup().get();
    }

    private static <T> T find(View view, Class<T> type) {
        // Searches depth-first, checking the view itself and then each child subtree in index
        // order; returns null when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
