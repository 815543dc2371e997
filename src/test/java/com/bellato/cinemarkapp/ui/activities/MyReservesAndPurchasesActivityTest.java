package com.bellato.cinemarkapp.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.util.CurrencyFormat;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's purchases and reservations (member M0001 of the stand-in server: a purchase of two
 * seats and a reservation of two seats): only the unpaid reservation can be cancelled, and once
 * cancelled it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReservesAndPurchasesActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsBookingsAndCancelsTheReservationOnly() {
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_MEMBER_ID, "M0001");
        // the home's concessions tab set the theater's currency
        CurrencyFormat.Companion.getInstance().changeCurrency("USD");
        MyReservesAndPurchasesActivity activity = Robolectric.setupActivity(MyReservesAndPurchasesActivity.class);
        ListView list = activity.findViewById(R.id.list_reserves);
        StandInServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        View purchase = list.getAdapter().getView(0, null, list);
        View reserve = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, purchase.findViewById(R.id.lab_cancel_reserve).getVisibility());
        assertEquals(View.VISIBLE, reserve.findViewById(R.id.lab_cancel_reserve).getVisibility());
        // an adult and a child with their fee: 10.50
        assertEquals("Total: US$ 10,50", ((TextView) reserve.findViewById(R.id.lab_total)).getText().toString().replace('\u00a0', ' ').trim());

        reserve.findViewById(R.id.lab_cancel_reserve).performClick();
        StandInServerRule.waitFor(() -> list.getAdapter().getCount() == 1);
    }
}
