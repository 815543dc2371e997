/*
 * Checks that a concession purchase totals the chosen items as price times quantity and gives the
 * sum in currency units, not cents.
 */
package com.bellato.cinemarkapp.domain;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;

public class ConcessionPurchaseTest {

    @Test
    public void totalSumsTheSelectedConcessionsInCurrencyUnits() {
        Gson gson = new Gson();
        Concession popcorn = gson.fromJson("{\"Id\":\"10\",\"Description\":\"Palomitas\",\"PriceInCents\":350}", Concession.class);
        popcorn.setQtySelected(2);
        Concession soda = gson.fromJson("{\"Id\":\"11\",\"Description\":\"Gaseosa\",\"PriceInCents\":125}", Concession.class);
        soda.setQtySelected(1);
        ArrayList<Concession> list = new ArrayList<>();
        list.add(popcorn);
        list.add(soda);

        ConcessionPurchase purchase = new ConcessionPurchase();
        purchase.setConcessionsToPay(list);

        // Two popcorns at 350 cents make 700 and one soda adds 125, so 825 cents are expected as
        // 8.25.
        assertEquals(8.25, purchase.getTotal(), 0.0001);
    }
}
