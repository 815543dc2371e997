/*
 * Extends the app id and merchant request held by BaseRequestPay with one CardToDelete, which
 * stays null until setRemoveCreditCardToken is called.
 */
package com.bellato.cinemarkapp.domain;

public class RemoveCreditCard extends BaseRequestPay {

    private CardToDelete removeCreditCardToken;

    public RemoveCreditCard(String appId, Merchant merchant) {
        super(appId, merchant);
    }

    public CardToDelete getRemoveCreditCardToken() {
        return removeCreditCardToken;
    }

    public void setRemoveCreditCardToken(CardToDelete removeCreditCardToken) {
        this.removeCreditCardToken = removeCreditCardToken;
    }
}
