/*
 * Abstract base for payment entries, holding the card number and the amount in cents, each written
 * by Gson under its @SerializedName key. Subclasses add brand- or tender-specific fields.
 */
package com.bellato.cinemarkapp.vista;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class PaymentTypeVista  {

    @Expose
    @SerializedName("CardNumber")
    private String cardNumber;

    /**
     * Boxed Integer, so an amount that was never set stays null instead of defaulting to 0.
     */
    @Expose
    @SerializedName("PaymentValueCents")
    private Integer paymentValueCents;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Integer getPaymentValueCents() {
        return paymentValueCents;
    }

    public void setPaymentValueCents(Integer paymentValueCents) {
        this.paymentValueCents = paymentValueCents;
    }

}
