/*
 * Wraps a PaymentDetailTransaction with an email, an id and an app identifier for Gson.
 * paymentDetail, email and appIdentifier use @JvmField with explicit accessors, while id relies on
 * Kotlin's generated getId and setId.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestPaymentDetail {
    @Expose
    @SerializedName("payment_detail")
    @JvmField var paymentDetail: PaymentDetailTransaction? = null

    @Expose
    @SerializedName("email")
    @JvmField var email: String? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("app_identifier")
    @JvmField var appIdentifier: String? = null

    fun getAppIdentifier(): String? {
        return appIdentifier
    }

    fun setAppIdentifier(appIdentifier: String) {
        this.appIdentifier = appIdentifier
    }

    fun getPaymentDetail(): PaymentDetailTransaction? {
        return paymentDetail
    }

    fun setPaymentDetail(paymentDetail: PaymentDetailTransaction) {
        this.paymentDetail = paymentDetail
    }

    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String) {
        this.email = email
    }
}
