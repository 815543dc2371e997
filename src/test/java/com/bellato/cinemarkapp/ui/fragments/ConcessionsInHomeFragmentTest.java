/*
 * Follows a guest through the concessions tab of HomeActivity: filling a cart, editing it in
 * KartConcessionsFragment, leaving the login as a guest, paying by card in PayConcessionsActivity,
 * and reaching the finished screen and its pickup QR. The gateway class from standin declines the
 * first attempt and approves once setApprove(true) is called, so the same payment screen is tried
 * twice. Amounts are checked on screen, in the purchase handed to the finished screen, and in what
 * the StandInServerRule server recorded as charges and transactions.
 */
package com.bellato.cinemarkapp.ui.fragments;

import static com.bellato.cinemarkapp.StandInServerRule.laidOut;
import static com.bellato.cinemarkapp.StandInServerRule.type;
import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.ConcessionPurchase;
import com.bellato.cinemarkapp.ui.activities.ActivityPurchaseConcessionsFinished;
import com.bellato.cinemarkapp.ui.activities.HomeActivity;
import com.bellato.cinemarkapp.ui.activities.NewLoginActivity;
import com.bellato.cinemarkapp.ui.activities.PayConcessionsActivity;
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter;
import com.bellato.cinemarkapp.ui.dialog.KartConcessionsFragment;
import com.bellato.cinemarkapp.ui.dialog.PurchaseConcessionFinishedDialogFragment;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Credomatic;

@RunWith(RobolectricTestRunner.class)
public class ConcessionsInHomeFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void declineAgain() {
        // Puts the gateway back to declining after each test, since the test turns approval on
        // partway through.
        Credomatic.setApprove(false);
    }

    private static void plus(RecyclerView list, int row, int times) {
        // The row must already exist as a child view, which is why callers pass a list obtained
        // through laidOut.
        ViewGroup quantity = list.getChildAt(row).findViewById(R.id.qty_concession);
        for (int i = 0; i < times; i++) {
            // QuantityView: minus, count, plus
            quantity.getChildAt(2).performClick();
        }
    }

    @Test
    public void guestBuysTwoItemsAtTheHomeTabAndGetsThePickupQr() {
        // a returning user who left the first run at the favourite theaters: what the country list and
        // the favourites screen save, and no favourite
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, "El Salvador");
        // No favourite theater is saved.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, " ");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager_home);
        // getItem(4) is read before the page is shown; waitFor holds until the tab has a view and
        // its four items are loaded.
        ConcessionsInHomeFragment tab = (ConcessionsInHomeFragment) ((PagerAdapter) pager.getAdapter()).getItem(4);
        waitFor(() -> tab.getView() != null && tab.mConcessionsAdapter.getItemCount() == 4);
        pager.setCurrentItem(4);
        View root = tab.requireView();
        // Even with no favourite saved, the tab names a theater to buy from.
        assertEquals("Metrocentro El Salvador", ((TextView) root.findViewById(R.id.lab_theater_to_buy)).getText().toString().trim());
        RecyclerView list = laidOut(root.findViewById(R.id.recycler_concessions_home));
        assertEquals("7.25", ((TextView) list.getChildAt(0).findViewById(R.id.lab_item_price)).getText().toString());

        // two couple combos, one nachos, then three waters: the third water is past the limit of five
        plus(list, 0, 2);
        plus(list, 2, 1);
        plus(list, 3, 3);
        // 21.15 = 14.50 for the two combos + 6.65 for the nachos and two waters; without the
        // nachos it falls to 17.40, so the nachos cost 3.75 and the two waters 2.90.
        assertEquals("21.15", ((TextView) root.findViewById(R.id.lab_total_kart_concessions)).getText().toString());
        // shown as an amount of the theater's currency
        assertEquals("US$ 21,15\u00a0", String.valueOf(root.findViewById(R.id.lab_total_kart_concessions).createAccessibilityNodeInfo().getText()));
        // the nachos leave the cart
        root.findViewById(R.id.panel_kart).performClick();
        // Committing the pending transaction makes the cart fragment findable by its tag.
        home.getSupportFragmentManager().executePendingTransactions();
        KartConcessionsFragment kart = (KartConcessionsFragment) home.getSupportFragmentManager().findFragmentByTag("KartConcessionsFragment");
        View couples = laidOut((RecyclerView) kart.requireView().findViewById(R.id.rv_concession_selected)).getChildAt(0);
        // The combos line shows 2 × 7.25 in the localized form, with a decimal comma.
        assertTrue(((TextView) couples.findViewById(R.id.lab_total_item_concession)).getText().toString().contains("14,50"));
        // Index 1 is the nachos line, right after the combos at index 0.
        kart.deleteItem(1);
        kart.requireView().findViewById(R.id.img_close_kart).performClick();
        assertEquals("17.4", ((TextView) root.findViewById(R.id.lab_total_kart_concessions)).getText().toString());

        // not logged in: the login screen, left as a guest, hands the result back to the tab
        root.findViewById(R.id.lab_continue).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.lab_continue_guest).performClick();
        // The guest's result is delivered to home by hand, and home then starts the payment
        // screen.
        shadowOf(home).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        Intent toPay = shadowOf(home).getNextStartedActivity();
        assertEquals(PayConcessionsActivity.class.getName(), toPay.getComponent().getClassName());

        PayConcessionsActivity pay = Robolectric.buildActivity(PayConcessionsActivity.class, toPay).setup().get();
        ((EditText) pay.findViewById(R.id.edit_names_concessions)).setText("Ana Perez");
        ((EditText) pay.findViewById(R.id.edit_email_concessions)).setText("ana@example.com");
        ((EditText) pay.findViewById(R.id.edit_document_concessions)).setText("01234567");
        // The card number goes in through type, and the field shows it grouped in fours with
        // dashes.
        type(pay, R.id.editCardNumber, "4111111111111111");
        assertEquals("4111-1111-1111-1111", ((TextView) pay.findViewById(R.id.editCardNumber)).getText().toString());
        ((EditText) pay.findViewById(R.id.editCardExpiration)).setText("12/30");
        ((EditText) pay.findViewById(R.id.editCardCode)).setText("123");
        ((CheckBox) pay.findViewById(R.id.chk_terms_concessions)).setChecked(true);
        // the gateway declines: the screen stays to pay again
        pay.findViewById(R.id.lab_pay_concessions).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(pay.getString(R.string.credomatic_code_200), ShadowToast.getTextOfLatestToast());
        // A declined payment starts no activity, so the form stays open for another try.
        assertNull(shadowOf(pay).getNextStartedActivity());

        Credomatic.setApprove(true);
        pay.findViewById(R.id.lab_pay_concessions).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toFinished = shadowOf(pay).getNextStartedActivity();
        // On approval the payment screen finishes and passes the purchase to the finished screen
        // as the "concession.to.pay" extra.
        assertTrue(pay.isFinishing());
        ConcessionPurchase paid = toFinished.getParcelableExtra("concession.to.pay");
        assertEquals("2101", paid.getMTheaterSelected().getId());
        // 1740 cents is the 17.40 total.
        assertEquals(1740, paid.getOrder().getTotalValueInCents());
        assertTrue(paid.getVistaBookingId().startsWith("CMK"));
        // The last entry of charged() is the amount of the latest charge, as text with two
        // decimals.
        assertEquals("17.40", server.charged().get(server.charged().size() - 1));
        // the order's payment detail carries the gateway's authorization code
        JsonObject detail = null;
        // Keeps the payment_detail of the last transaction that has one; if none has it, detail
        // stays null and the next line throws.
        for (JsonObject transaction : server.transactions())
            if (transaction.has("payment_detail")) detail = transaction.getAsJsonObject("payment_detail");
        assertTrue(detail.getAsJsonObject("transaction_detail").get("auth_code").getAsString().matches("\\d{6}"));

        ActivityPurchaseConcessionsFinished done = Robolectric.buildActivity(ActivityPurchaseConcessionsFinished.class, toFinished).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.lab_total_concessions_payed)).getText().toString().contains("17,40"));
        RecyclerView lines = laidOut(done.findViewById(R.id.rv_concessions_detail));
        // Two order lines remain after the nachos were removed: the combos and the waters.
        assertEquals(2, lines.getAdapter().getItemCount());
        assertTrue(((TextView) lines.getChildAt(0).findViewById(R.id.lab_total_item_concession_finished)).getText().toString().contains("14,50"));
        done.findViewById(R.id.lab_see_qr_concessions).performClick();
        // Idling commits the QR dialog's show transaction before the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        PurchaseConcessionFinishedDialogFragment qr = null;
        // Keeps the last such dialog among the fragments; if none was added, qr stays null and the
        // check below throws.
        for (Fragment f : done.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseConcessionFinishedDialogFragment) qr = (PurchaseConcessionFinishedDialogFragment) f;
        }
        // The QR dialog shows the same booking id as the paid order.
        assertEquals(paid.getVistaBookingId(), ((TextView) qr.requireView().findViewById(R.id.lab_id_purchase_concession)).getText().toString());
    }
}
