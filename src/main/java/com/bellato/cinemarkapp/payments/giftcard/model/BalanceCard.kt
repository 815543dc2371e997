/*
 * Holds a gift card balance read from JSON by Gson, with the amount in cents and a whole-unit view
 * derived from it.
 */
package com.bellato.cinemarkapp.payments.giftcard.model

import com.google.gson.annotations.SerializedName

class BalanceCard {
    @SerializedName("CardNumber")
    var cardNumber: String = ""
    @SerializedName("CardExpiry")
    var cardExpiry: String = ""
    @SerializedName("BalanceInCents")
    var balanceInCents: Int = 0
    @SerializedName("ResponseCode")
    var responseCode: String = ""

    /**
     * Integer division drops the remainder, so 1999 cents gives 19, and a negative balance rounds
     * toward zero.
     */
    val balanceValue: Int get() {
        return balanceInCents / 100
    }
}
