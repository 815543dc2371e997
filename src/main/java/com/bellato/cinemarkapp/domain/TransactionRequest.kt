/*
 * Describes a transaction request as Gson maps it to and from JSON: a numeric id, email, state
 * text, Firebase identifier, platform and a nested TransactionData object under the
 * transaction_data key.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionRequest {
    @Expose
    @SerializedName("transaction_id")
    @JvmField var transactionId: Int? = null

    @Expose
    @SerializedName("email")
    @JvmField var email: String? = null

    /**
     * Kept as free text rather than the State enum, so the field itself does not limit which
     * labels appear.
     */
    @Expose
    @SerializedName("state")
    @JvmField var state: String? = null

    @Expose
    @SerializedName("firebase_identifier")
    @JvmField var firebaseIdentifier: String? = null

    @Expose
    @SerializedName("platform")
    @JvmField var platform: String? = null

    /**
     * Left null unless set; Gson by default omits null fields when serializing.
     */
    @Expose
    @SerializedName("transaction_data")
    @JvmField var transactionData: TransactionData? = null

    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun getTransactionId(): Int? {
        return transactionId
    }

    /**
     * Unlike the other setters, this accepts null, so the id can be cleared from Kotlin without
     * touching the field.
     */
    fun setTransactionId(transactionId: Int?) {
        this.transactionId = transactionId
    }

    fun getState(): String? {
        return state
    }

    fun setState(state: String) {
        this.state = state
    }

    fun getFirebaseIdentifier(): String? {
        return firebaseIdentifier
    }

    fun setFirebaseIdentifier(firebaseIdentifier: String) {
        this.firebaseIdentifier = firebaseIdentifier
    }

    fun getPlatform(): String? {
        return platform
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    fun getTransactionData(): TransactionData? {
        return transactionData
    }

    fun setTransactionData(transactionData: TransactionData) {
        this.transactionData = transactionData
    }
}
