/*
 * Walks the ticket wizard of NewPurchaseActivity step by step under Robolectric, against the local
 * server of the rule and a payment gateway class that declines unless told to approve. openWizard
 * builds the film, session and theater from JSON and opens the activity, and chooseTwoAdults,
 * pickSeats, confirmSeats and toConcessions each advance it one step. The wizard's progress is
 * read from fragment tags: "PANTALLA SALA" for the seats, "ConcessionsInPurchaseFragment",
 * "PANTALLA PAGO" for payment, "4" for the receipt and "502" for the refund. await advances the
 * main looper clock while polling, because each step waits on server replies and on layout. post
 * calls the server directly, either as a competing buyer or to check a booking.
 */
package com.bellato.cinemarkapp.ui.activities;

import static com.bellato.cinemarkapp.StandInServerRule.laidOut;
import static com.bellato.cinemarkapp.StandInServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Seat;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.dialog.ShowQrDialogFragment;
import com.bellato.cinemarkapp.ui.views.QuantityView;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Credomatic;

/**
 * The ticket wizard against the stand-in server, two adult tickets each time: tariffs, seat plan
 * (no ticket and no seat are refused; seats another buyer took meanwhile are refused by the
 * server), concessions, card payment (an empty card number is refused; the gateway declines; once
 * approved the booking is held and e-mailed and the receipt shows its QR), and a paid card whose
 * booking the server cannot confirm, which is voided and shown as a refund; and a member's
 * reservation of an adult and a child, whose receipt and e-mail show their prices and fee.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPurchaseActivityTest {

    /**
     * The rule supplies the local server, the mails it records (server.mails()) and the static
     * helpers laidOut, type, waitFor and logIn.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void declineAgain() {
        // The gateway approval is static, so it is set back after each test; the card test depends
        // on this, because its first payment must be declined before it switches approval on.
        Credomatic.setApprove(false);
    }

    @Test
    public void tariffsThenSeatPlanRefusingNoTicketNoSeatAndSeatsTakenMeanwhile() throws Exception {
        // Cinema 2101 with session 1002 in purchase mode; openWizard returns only once the tariff
        // list has items.
        NewPurchaseActivity activity = openWizard("2101", "1002");
        // no ticket chosen: the wizard stays on the tariffs
        activity.onContinueClick();
        assertEquals(activity.getString(R.string.lab_select_reserves), ShadowToast.getTextOfLatestToast());
        // No seat-plan fragment means the toast came from the tariffs step and the wizard did not
        // move on.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PANTALLA SALA"));

        chooseTwoAdults(activity);
        // no seat chosen for the two tickets: the wizard stays on the seat plan
        activity.onContinueClick();
        assertEquals(activity.getString(R.string.msg_missing_locations), ShadowToast.getTextOfLatestToast());
        // Runs the main looper until it is idle, so that a dialog fragment posted by the click
        // would already be added when its absence is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment"));

        // another buyer holds the first of the two seats before this one confirms them
        List<View> seats = pickSeats(activity, 2);
        // The seat view's tag carries its Seat, which gives the area code and row and column used
        // in the competing order.
        Seat first = (Seat) seats.get(0).getTag();
        // Orders one ticket for the same cinema, session and seat under a different UserSessionId,
        // as a second buyer would.
        JsonObject other = post("/WSVistaWebClient/RESTTicketing.svc/order/tickets", "{\"CinemaId\":2101,\"SessionId\":1002,\"UserSessionId\":\"other\","
                + "\"TicketTypes\":[{\"TicketTypeCode\":\"0001\",\"Qty\":1}],\"SelectedSeats\":[{\"AreaCategoryCode\":\"" + first.getAreaCategoryCode()
                + "\",\"AreaNumber\":1,\"ColumnIndex\":" + first.getPosition().getColumnIndex() + ",\"RowIndex\":" + first.getPosition().getRowIndex() + "}]}");
        // A Result of 0 means the competing order went through, so the seat is held before this
        // buyer confirms.
        assertEquals(0, other.get("Result").getAsInt());
        confirmSeats(activity);
        // the server refuses the order and the plan is drawn again with that seat taken
        ViewGroup rows = activity.findViewById(R.id.linear_chair);
        // The id is the same, but a different view object behind it shows that the plan was
        // rebuilt after the server refused the order.
        await(() -> rows.findViewById(seats.get(0).getId()) != null && rows.findViewById(seats.get(0).getId()) != seats.get(0));
        // pickSeats treats status 0 as free, so any other status on the redrawn seat means it is
        // now shown as taken.
        assertTrue(((Seat) rows.findViewById(seats.get(0).getId()).getTag()).getStatus() != 0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConcessionsInPurchaseFragment"));
    }

    @Test
    public void concessionsThenDeclinedThenApprovedCardGiveTheReceipt() throws Exception {
        NewPurchaseActivity activity = toConcessions("2101", "1002");

        // step 3: two combos and a water, seen in the kart
        RecyclerView items = activity.findViewById(R.id.recycler_concessions);
        // Four concession rows must arrive from the server before the pickers can be found.
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 4);
        // laidOut makes the RecyclerView create its child views; without them, views() finds no
        // QuantityView and plus fails.
        laidOut(items);
        // Row 0 is pressed twice and row 3 once, which gives two distinct products, so the kart
        // should hold two lines.
        plus(items, 0).performClick();
        plus(items, 0).performClick();
        plus(items, 3).performClick();
        activity.openKart();
        shadowOf(Looper.getMainLooper()).idle();
        // openKart shows a DialogFragment under this tag; the idle call above is what lets it be
        // added.
        DialogFragment kart = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Kart_detail_dialog");
        RecyclerView inKart = laidOut(kart.requireView().findViewById(R.id.recylcer_concessions));
        assertEquals(2, inKart.getAdapter().getItemCount());
        // a combo less: the water stays in the kart beside the other combo; then the combo again
        inKart.getChildAt(0).findViewById(R.id.img_delete_concession).performClick();
        // The kart still has two lines after the delete, because only one unit of the doubled
        // combo went and the combo stayed.
        assertEquals(2, inKart.getAdapter().getItemCount());
        kart.requireView().findViewById(R.id.img_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is laid out again before the picker is looked up, and row 0 is pressed once
        // more, so the order ends with two combos and the water.
        plus(laidOut(items), 0).performClick();
        activity.onContinueClick();
        // The payment fragment appears only after the server answers the concessions step, hence
        // the await.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO") != null);

        // step 4: the payment form; no card number is refused before any call
        activity.onContinueClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillPayment(activity, "");
        pay(activity);
        assertEquals(activity.getString(R.string.msg_invalid_credit_card), ShadowToast.getTextOfLatestToast());

        // the gateway declines the card: its message, and the wizard stays on the payment
        type(activity, R.id.editCardNumber, "4111111111111111");
        // type goes through the field's input handling, and the shown text comes back grouped in
        // fours with dashes.
        assertEquals("4111-1111-1111-1111", ((TextView) activity.findViewById(R.id.editCardNumber)).getText().toString());
        pay(activity);
        // The gateway's decline text is read from the latest dialog's message view; message()
        // returns null until such a dialog exists, so the await keeps polling.
        await(() -> activity.getString(R.string.credomatic_code_200).equals(message(ShadowDialog.getLatestDialog())));
        // No receipt fragment under tag "4", so a declined card leaves the wizard on payment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("4"));

        // From here the gateway approves, and the same form is paid again without refilling it.
        Credomatic.setApprove(true);
        pay(activity);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("4") != null);
        // The receipt's code is the booking id, which the server is then searched by.
        String code = ((TextView) activity.findViewById(R.id.lab_code)).getText().toString();
        // The server's own record is checked through post rather than trusted from the screen.
        JsonObject booking = post("/WSVistaWebClient/RESTBooking.svc/booking/search", "{\"BookingId\":\"" + code + "\"}")
                .getAsJsonObject("SingleBookingMatch");
        assertTrue(booking.get("IsPaid").getAsBoolean());
        // The server reports the total in cents, so the expected value is written in cents too.
        assertEquals(1200 + 1595, booking.get("TotalValueInCents").getAsInt());
        assertEquals(2, booking.getAsJsonArray("Concessions").size());
        // Only the last recorded mail is read, the one this payment should have sent.
        JsonObject mail = server.mails().get(server.mails().size() - 1);
        assertEquals("purchase", mail.get("kind").getAsString());
        assertEquals("ana@example.com", mail.get("email").getAsString());
        JsonObject params = mail.getAsJsonObject("body").getAsJsonObject("params_to_json");
        assertEquals(code, params.get("number_of_order").getAsString());
        // The mail's product list has two entries, like the booking's concessions.
        assertEquals(2, params.getAsJsonArray("candy_products").size());

        // step 5: the QR of the booking code
        activity.findViewById(R.id.lab_see_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping see-QR shows ShowQrDialogFragment under this tag, after the looper has gone
        // idle.
        ShowQrDialogFragment qr = (ShowQrDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment_reserve_type_selection");
        assertTrue(((TextView) qr.requireView().findViewById(R.id.lab_code)).getText().toString().contains(code));
        // A non-null drawable shows that a QR image was set from the code.
        assertNotNull(((android.widget.ImageView) qr.requireView().findViewById(R.id.img_qr)).getDrawable());
    }

    @Test
    public void paidCardWithoutBookingIsVoidedAndShownAsRefund() throws Exception {
        // session 1004: the server takes the payment but holds no booking
        NewPurchaseActivity activity = toConcessions("2102", "1004");
        // The first continue leaves the concessions step with nothing chosen, and the second is
        // the payment step's first continue, as in the card test.
        activity.onContinueClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO") != null);
        activity.onContinueClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillPayment(activity, "4111111111111111");
        // Approval is switched on before paying, so this run goes straight to the approved path.
        Credomatic.setApprove(true);
        pay(activity);
        // Tag "502" is the refund screen; it appears instead of the "4" receipt because this
        // session gets a payment but no booking.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("502") != null);

        Fragment refund = activity.getSupportFragmentManager().findFragmentByTag("502");
        assertTrue(((TextView) refund.requireView().findViewById(R.id.editCodeTransaction)).getText().length() > 0);
        // The theater name comes from openWizard, where any cinema id other than "2101" gets the
        // second name.
        assertEquals("Cine - La Gran Via El Salvador", ((TextView) refund.requireView().findViewById(R.id.editTheater)).getText().toString());
        assertEquals("refund", server.mails().get(server.mails().size() - 1).get("kind").getAsString());
        // The finish control is a ViewGroup, and its label is its first child.
        TextView finish = (TextView) ((ViewGroup) refund.requireView().findViewById(R.id.buttonFinish)).getChildAt(0);
        assertEquals(activity.getString(R.string.lab_finish), finish.getText().toString());
    }

    @Test
    public void reservationOfAnAdultAndAChildShowsTheirPricesFeeAndTotal() throws Exception {
        // a member reserves
        StandInServerRule.logIn("ana@example.com", "clave123");
        // purchase=false makes openWizard set purchase false and hasAccount true, which is the
        // reservation mode.
        NewPurchaseActivity activity = openWizard("2101", "1002", false);
        RecyclerView tickets = activity.findViewById(R.id.recycler_ticket);
        laidOut(tickets);
        // Picker 0 and picker 1 are pressed once each, one ticket of the first two tariffs.
        plus(tickets, 0).performClick();
        plus(tickets, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onContinueClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of chooseTwoAdults, whose assertions are for two tickets of one tariff, this
        // waits until the seat rows are drawn.
        await(() -> ((ViewGroup) activity.findViewById(R.id.linear_chair)).getChildCount() > 0);
        pickSeats(activity, 2);
        confirmSeats(activity);
        // A reservation skips concessions and payment and lands directly on the "4" receipt.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("4") != null);

        // 5.50 + 4.00 and a fee of two times 0.50, with its 19 % IVA
        assertTrue(((TextView) activity.findViewById(R.id.lab_tax)).getText().toString().contains("1,00"));
        assertTrue(((TextView) activity.findViewById(R.id.lab_iva)).getText().toString().contains("0,19"));
        assertTrue(((TextView) activity.findViewById(R.id.lab_total_payed)).getText().toString().contains("10,50"));
        JsonObject params = server.mails().get(server.mails().size() - 1).getAsJsonObject("body").getAsJsonObject("params_to_json");
        // The movie price is 5.50 + 4.00 = 9.50; the service charge is 2 × 0.50 = 1.00, and 9.50 +
        // 1.00 is the 10,50 total; 0,19 is 19 % of 1,00.
        assertEquals(9.5, params.get("movie_price").getAsDouble(), 0.001);
        assertEquals(1.0, params.get("service_charge").getAsDouble(), 0.001);
    }

    /**
     * Purchase mode is the default, used by every test except the reservation test.
     */
    private static NewPurchaseActivity openWizard(String cinemaId, String sessionId) {
        return openWizard(cinemaId, sessionId, true);
    }

    private static NewPurchaseActivity openWizard(String cinemaId, String sessionId, boolean purchase) {
        // The country is saved before the activity is created, so it is already there when the
        // activity reads it.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, "El Salvador");
        Gson gson = new Gson();
        // Gson fills FilmByCity from JSON with a single session, whose SessionId and CinemaId are
        // taken from the arguments.
        FilmByCity film = gson.fromJson("{\"ID\":\"HO00001\",\"Title\":\"El Viaje Largo\",\"CorporateFilmId\":\"1001\","
                + "\"Sessions\":[{\"SessionId\":\"" + sessionId + "\",\"CinemaId\":\"" + cinemaId + "\",\"Showtime\":\"2030-05-01T18:30:00\",\"ScreenNumber\":1,"
                + "\"Attributes\":[{\"ID\":\"a\",\"ShortName\":\"2D\",\"Description\":\"2D\"}]}]}", FilmByCity.class);
        // The wizard is given that single session as the selected one.
        film.setSessionSeleceted(film.getSessions().get(0));
        // "2101" gets one theater name and any other id gets the other, which the refund test
        // checks for cinema 2102.
        String name = cinemaId.equals("2101") ? "Cine - Metrocentro El Salvador" : "Cine - La Gran Via El Salvador";
        film.setTheater(gson.fromJson("{\"ID\":\"" + cinemaId + "\",\"Name\":\"" + name + "\",\"CurrencyCode\":\"USD\"}", Theater.class));
        film.setPurchase(purchase);
        // hasAccount is always the opposite of purchase, so a reservation is made as a member.
        film.setHasAccount(!purchase);
        Intent intent = new Intent().putExtra(NewPurchaseActivity.PARAM_FILM, film);
        // setup() runs the lifecycle to resume; the tariffs still depend on the server, hence the
        // await below.
        NewPurchaseActivity activity = Robolectric.buildActivity(NewPurchaseActivity.class, intent).setup().get();
        await(() -> {
            RecyclerView tickets = activity.findViewById(R.id.recycler_ticket);
            return tickets != null && tickets.getAdapter() != null && tickets.getAdapter().getItemCount() > 0;
        });
        // the session's 2D format shows as its icon
        assertTrue(((ViewGroup) activity.findViewById(R.id.panel_formats)).getChildAt(0) instanceof ImageView);
        return activity;
    }

    /**
     * Two presses on the first picker ask for two tickets of the first tariff, then the helper
     * continues to the seat plan and waits for its rows.
     */
    private static void chooseTwoAdults(NewPurchaseActivity activity) {
        RecyclerView tickets = activity.findViewById(R.id.recycler_ticket);
        laidOut(tickets);
        plus(tickets, 0).performClick();
        plus(tickets, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tickets chosen: continue reads in red on the white bar
        TextView next = activity.findViewById(R.id.lab_Continue);
        // With tickets chosen, the continue label must use the primary color and have no
        // background.
        assertEquals(activity.getColor(R.color.colorPrimary), next.getCurrentTextColor());
        assertNull(next.getBackground());
        activity.onContinueClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PANTALLA SALA"));
        ViewGroup rows = activity.findViewById(R.id.linear_chair);
        await(() -> rows.getChildCount() > 0);
    }

    /** Two adults on two seats, booked: the wizard on the concessions. */
    private static NewPurchaseActivity toConcessions(String cinemaId, String sessionId) {
        NewPurchaseActivity activity = openWizard(cinemaId, sessionId);
        chooseTwoAdults(activity);
        pickSeats(activity, 2);
        confirmSeats(activity);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ConcessionsInPurchaseFragment") != null);
        return activity;
    }

    /** Clicks the first free seats of the plan. */
    private static List<View> pickSeats(NewPurchaseActivity activity, int count) {
        // views() lists the free seats, status 0, in depth-first order, and the first count are
        // taken; subList throws IndexOutOfBoundsException if fewer seats are free.
        List<View> picked = views(activity.findViewById(R.id.linear_chair), v -> v.getTag() instanceof Seat && ((Seat) v.getTag()).getStatus() == 0).subList(0, count);
        for (View seat : picked) seat.performClick();
        // subList is only a view on the found list, so a copy is returned.
        return new ArrayList<>(picked);
    }

    /** Continue on the seat plan, then the confirmation dialog's continue. */
    private static void confirmSeats(NewPurchaseActivity activity) {
        // Continue opens an AlertDialog to confirm the seats; the idle call lets it show before
        // its positive button is pressed.
        activity.onContinueClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Fills every field of the form and ticks the terms; an empty card string makes the form the
     * one the card check turns down.
     */
    private static void fillPayment(NewPurchaseActivity activity, String card) {
        ((EditText) activity.findViewById(R.id.editNames)).setText("Ana");
        ((EditText) activity.findViewById(R.id.editLastNames)).setText("Lopez");
        ((EditText) activity.findViewById(R.id.editEmailPurchase)).setText("ana@example.com");
        ((EditText) activity.findViewById(R.id.editNumberPhone)).setText("70000001");
        ((EditText) activity.findViewById(R.id.editIdentificationNumber)).setText("01234567-8");
        ((CheckBox) activity.findViewById(R.id.checkbox_term_conditions)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.radioButtonPaymentCard)).performClick();
        // The card radio button is clicked before the card number is typed, and the number goes
        // through type like the card test's retry.
        type(activity, R.id.editCardNumber, card);
        ((EditText) activity.findViewById(R.id.editCardExpiration)).setText("12/30");
        ((EditText) activity.findViewById(R.id.editCardCode)).setText("123");
    }

    /** The pay button, past its two-second guard against double taps. */
    private static void pay(NewPurchaseActivity activity) {
        // Moves the looper clock three seconds forward, past the two-second guard, so that each
        // call to pay counts as a new tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onContinueClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server's answers while the clock moves on, so that the views get laid out. */
    private static void await(BooleanSupplier condition) {
        // Each poll moves the clock 50 ms before testing, so posted callbacks and layout run
        // between the checks.
        StandInServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static String message(android.app.Dialog dialog) {
        // A missing dialog or a missing message view both give null, which never equals the
        // expected text.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The search is depth-first, pre-order; a matching view is not searched further, so a match
     * inside another match is never returned.
     */
    private static List<View> views(View view, Predicate<View> wanted) {
        List<View> found = new ArrayList<>();
        if (wanted.test(view)) found.add(view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), wanted));
        }
        return found;
    }

    /** The + button of the i-th quantity picker of a list. */
    private static View plus(View list, int i) {
        // Pickers are counted in tree order and child 2 of a QuantityView is its + button; an i
        // past the last picker throws.
        return ((QuantityView) views(list, v -> v instanceof QuantityView).get(i)).getChildAt(2);
    }

    /** A call to the stand-in server as another client would make it. */
    private static JsonObject post(String path, String json) throws Exception {
        // The host and port of the local server are read from a system property.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("cinemark.local.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-Original-Host", "sales.example");
        c.setRequestProperty("Content-Type", "application/json");
        // The try block closes the output stream, which ends the request body before the response
        // is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status, so a refused call fails the test; a reply
        // that is not a JSON object throws at getAsJsonObject.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
