package com.bellato.cinemarkapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.Concession;
import com.bellato.cinemarkapp.domain.ConcessionPurchase;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.dialog.PurchaseConcessionFinishedDialogFragment;
import com.bellato.cinemarkapp.util.CurrencyFormat;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.Credomatic;

@RunWith(RobolectricTestRunner.class)
public class PayConcessionsActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void declineAgain() {
        Credomatic.setApprove(false);
    }

    private static Concession item(String json, int qty) {
        Concession concession = new Gson().fromJson(json, Concession.class);
        concession.setQtySelected(qty);
        return concession;
    }

    private PayConcessionsActivity payTwoItems() {
        SharedPreferencesHelperAppSettings.saveString("com.android.current_country", "El Salvador");
        // the home tab sets the theater's currency before paying
        CurrencyFormat.Companion.getInstance().changeCurrency("USD");
        SharedPreferencesHelper.INSTANCE.saveString("com.android.android.guest_user_session", "guest42");
        ConcessionPurchase purchase = new ConcessionPurchase();
        purchase.setGuestUser(true);
        purchase.setMTheaterSelected(new Gson().fromJson("{\"ID\":\"2101\",\"Name\":\"Cinemark Metrocentro El Salvador\"}", Theater.class));
        ArrayList<Concession> items = new ArrayList<>();
        items.add(item("{\"Id\":\"C001\",\"Description\":\"Combo pareja\",\"ExtendedDescription\":\"2 bebidas y palomitas\",\"PriceInCents\":900}", 2));
        items.add(item("{\"Id\":\"D002\",\"Description\":\"Agua\",\"ExtendedDescription\":\"\",\"PriceInCents\":150}", 1));
        purchase.setConcessionsToPay(items);
        Intent intent = new Intent().putExtra("concession.to.pay", purchase);
        PayConcessionsActivity activity = Robolectric.buildActivity(PayConcessionsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_names_concessions)).setText("Ana Perez");
        ((EditText) activity.findViewById(R.id.edit_email_concessions)).setText("ana@example.com");
        ((EditText) activity.findViewById(R.id.edit_document_concessions)).setText("01234567");
        ((TextView) activity.findViewById(R.id.editCardNumber)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.editCardExpiration)).setText("12/30");
        ((EditText) activity.findViewById(R.id.editCardCode)).setText("123");
        ((CheckBox) activity.findViewById(R.id.chk_terms_concessions)).setChecked(true);
        return activity;
    }

    @Test
    public void approvedCardOpensThePickupQr() {
        Credomatic.setApprove(true);
        PayConcessionsActivity activity = payTwoItems();
        activity.findViewById(R.id.lab_pay_concessions).performClick();
        StandInServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent finished = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPurchaseConcessionsFinished.class.getName(), finished.getComponent().getClassName());
        ConcessionPurchase paid = finished.getParcelableExtra("concession.to.pay");
        assertEquals(1950, paid.getOrder().getTotalValueInCents());
        assertTrue(paid.getVistaBookingId().startsWith("CMK"));
        assertTrue(activity.isFinishing());

        ActivityPurchaseConcessionsFinished done = Robolectric.buildActivity(ActivityPurchaseConcessionsFinished.class, finished).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.lab_total_concessions_payed)).getText().toString().contains("19,50"));
        done.findViewById(R.id.lab_see_qr_concessions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PurchaseConcessionFinishedDialogFragment qr = null;
        for (Fragment f : done.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseConcessionFinishedDialogFragment) qr = (PurchaseConcessionFinishedDialogFragment) f;
        }
        assertEquals(paid.getVistaBookingId(), ((TextView) qr.requireView().findViewById(R.id.lab_id_purchase_concession)).getText().toString());
    }

    @Test
    public void declinedCardStaysToPayAgain() {
        PayConcessionsActivity activity = payTwoItems();
        activity.findViewById(R.id.lab_pay_concessions).performClick();
        StandInServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.credomatic_code_200), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
