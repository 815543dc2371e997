/*
 * Checks how Gson maps the gift card models to capitalized JSON keys: a balance parsed from a
 * response, and a card and a concession order written out as request bodies.
 */
package com.bellato.cinemarkapp.payments.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellato.cinemarkapp.domain.ConcessionOrder;
import com.bellato.cinemarkapp.payments.giftcard.model.BalanceCard;
import com.bellato.cinemarkapp.payments.giftcard.model.GiftCard;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;

public class GiftCardModelTest {

    private final Gson gson = new Gson();

    @Test
    public void balanceIsReadFromVistaKeysInWholeUnits() {
        BalanceCard balance = gson.fromJson(
                "{\"CardNumber\":\"0150300001\",\"BalanceInCents\":1999,\"ResponseCode\":\"0\"}", BalanceCard.class);
        assertEquals("0", balance.getResponseCode());
        // 1999 cents are expected as 19 whole units: the cents are dropped, not rounded.
        assertEquals(19, balance.getBalanceValue());
    }

    @Test
    public void giftCardAndConcessionOrderAreSentWithVistaKeys() {
        GiftCard card = new GiftCard();
        card.setCardNumber("0150300001");
        card.setCardPin("1234");
        card.setUserSessionId("abc");
        // The amount is sent in cents: 2550 in the body, not 25.50.
        card.setAmountInCents(2550);
        String body = gson.toJson(card);
        // The body is the failure message, so a missing key shows the JSON that was produced.
        assertTrue(body, body.contains("\"CardNumber\":\"0150300001\"") && body.contains("\"CardPin\":\"1234\"")
                && body.contains("\"UserSessionId\":\"abc\"") && body.contains("\"AmountInCents\":2550"));

        ConcessionOrder order = new ConcessionOrder();
        order.setCinemaId("12");
        order.setUserSessionId("abc");
        order.setOptionalClientId("x");
        order.setConcessions(new ArrayList<>());
        String orderBody = gson.toJson(order);
        // An empty concessions list must be written as [] rather than left out.
        assertTrue(orderBody, orderBody.contains("\"CinemaId\":\"12\"") && orderBody.contains("\"UserSessionId\":\"abc\"")
                && orderBody.contains("\"Concessions\":[]"));
    }
}
