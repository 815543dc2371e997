package com.bellato.cinemarkapp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.ConcessionPurchase;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.activities.NewLoginActivity;
import com.bellato.cinemarkapp.ui.activities.PayConcessionsActivity;
import com.bellato.cinemarkapp.ui.dialog.KartConcessionsFragment;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConcessionsInHomeFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static void plus(RecyclerView list, int row, int times) {
        ViewGroup quantity = list.getChildAt(row).findViewById(R.id.qty_concession);
        for (int i = 0; i < times; i++) {
            // QuantityView: minus, count, plus
            quantity.getChildAt(2).performClick();
        }
    }

    @Test
    public void fillsTheCartAtTheFavouriteTheaterAndGoesToPayAsGuest() {
        SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", "2102,");
        ArrayList<Theater> theaters = new ArrayList<>();
        theaters.add(new Gson().fromJson("{\"ID\":\"2101\",\"Name\":\"Cinemark Metrocentro\",\"CityName\":\"San Salvador\",\"CurrencyCode\":\"USD\"}", Theater.class));
        theaters.add(new Gson().fromJson("{\"ID\":\"2102\",\"Name\":\"Cinemark La Gran Via\",\"CityName\":\"Antiguo Cuscatlan\",\"CurrencyCode\":\"USD\"}", Theater.class));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ConcessionsInHomeFragment fragment = ConcessionsInHomeFragment.Companion.newInstance(theaters);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandInServerRule.waitFor(() -> fragment.mConcessionsAdapter.getItemCount() == 4);
        View root = fragment.requireView();
        RecyclerView list = root.findViewById(R.id.recycler_concessions_home);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(((TextView) root.findViewById(R.id.lab_theater_to_buy)).getText().toString().equals("Antiguo Cuscatlan"));

        // two couple combos, one nachos, then three waters: the third water is past the limit of five
        plus(list, 0, 2);
        plus(list, 2, 1);
        plus(list, 3, 3);
        assertEquals("25.5", ((TextView) root.findViewById(R.id.lab_total_kart_concessions)).getText().toString());

        // the nachos leave the cart
        root.findViewById(R.id.panel_kart).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        KartConcessionsFragment kart = (KartConcessionsFragment) host.getSupportFragmentManager().findFragmentByTag("KartConcessionsFragment");
        kart.deleteItem(1);
        kart.requireView().findViewById(R.id.img_close_kart).performClick();
        assertEquals("21.0", ((TextView) root.findViewById(R.id.lab_total_kart_concessions)).getText().toString());

        root.findViewById(R.id.lab_continue).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("com.cmkpe.signup.as_guest", true));
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(PayConcessionsActivity.class.getName(), pay.getComponent().getClassName());
        ConcessionPurchase purchase = pay.getParcelableExtra("concession.to.pay");
        assertEquals("2102", purchase.getMTheaterSelected().getId());
        assertEquals(2, purchase.getConcessionsToPay().size());
        assertEquals(21.0, purchase.getTotal(), 0.001);
    }
}
