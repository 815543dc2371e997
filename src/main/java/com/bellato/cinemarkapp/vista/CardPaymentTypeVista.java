/*
 * Payment entry that adds a tender category, serialized by Gson as "PaymentTenderCategory", to the
 * card number and amount in cents inherited from PaymentTypeVista.
 */
package com.bellato.cinemarkapp.vista;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardPaymentTypeVista extends PaymentTypeVista {

    @Expose
    @SerializedName("PaymentTenderCategory")
    private String paymentTenderCategory;

    public String getPaymentTenderCategory() {
        return paymentTenderCategory;
    }

    public void setPaymentTenderCategory(String paymentTenderCategory) {
        this.paymentTenderCategory = paymentTenderCategory;
    }
}
