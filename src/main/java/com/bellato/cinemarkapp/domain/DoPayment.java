/*
 * Payment request that only passes an id and a merchant to BaseRequestPay.
 */
package com.bellato.cinemarkapp.domain;

public class DoPayment extends BaseRequestPay {
    public DoPayment(String id, Merchant merchant) {
        super(id, merchant);
    }
}
