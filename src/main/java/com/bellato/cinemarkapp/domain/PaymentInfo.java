package com.bellato.cinemarkapp.domain;

/**
 * The payment of a reserve: completed without paying, for the order total.
 */
public class PaymentInfo {
    private boolean AllowCompleteOrderWithoutPerformingPayment;
    private int PaymentValueCents;

    public PaymentInfo(boolean allowCompleteOrderWithoutPerformingPayment, int paymentValueCents) {
        AllowCompleteOrderWithoutPerformingPayment = allowCompleteOrderWithoutPerformingPayment;
        PaymentValueCents = paymentValueCents;
    }
}
