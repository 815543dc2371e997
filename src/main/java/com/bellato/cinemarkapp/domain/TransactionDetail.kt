/*
 * Holds payment details of a transaction as Gson maps them from JSON: transaction and
 * authorization codes, payment method, card and reference code, all nullable strings that stay
 * null when their key is absent.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionDetail {
    @Expose
    @SerializedName("transaction_code")
    @JvmField var transactionCode: String? = null

    @Expose
    @SerializedName("auth_code")
    @JvmField var authCode: String? = null

    @Expose
    @SerializedName("pay_method")
    @JvmField var payMethod: String? = null

    @Expose
    @SerializedName("card")
    @JvmField var card: String? = null

    @Expose
    @SerializedName("reference_code")
    @JvmField var referenceCode: String? = null

    fun getTransactionCode(): String? {
        return transactionCode
    }

    fun setTransactionCode(transactionCode: String) {
        this.transactionCode = transactionCode
    }

    fun getAuthCode(): String? {
        return authCode
    }

    fun setAuthCode(authCode: String) {
        this.authCode = authCode
    }

    fun getReferenceCode(): String? {
        return referenceCode
    }

    fun setReferenceCode(referenceCode: String) {
        this.referenceCode = referenceCode
    }

    fun getPayMethod(): String? {
        return payMethod
    }

    fun setPayMethod(payMethod: String) {
        this.payMethod = payMethod
    }

    fun getCard(): String? {
        return card
    }

    fun setCard(card: String) {
        this.card = card
    }
}
