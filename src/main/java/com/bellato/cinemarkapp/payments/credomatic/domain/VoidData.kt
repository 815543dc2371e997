/*
 * Builds the multipart form for a void request. The transaction is identified by transactionid and
 * orderid, and the request carries username and password rather than the key_id and hash fields
 * that AuthorizeData and CaptureData send.
 */
package com.bellato.cinemarkapp.payments.credomatic.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

open class VoidData : CredomaticData() {

    @SerializedName("transactionid")
    @Expose
    var transactionid: String? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("password")
    @Expose
    var password: String? = null

    @SerializedName("orderid")
    @Expose
    var orderid: String? = null


    /**
     * Only amount, type and time are taken from CredomaticData. The transaction, order and
     * credential values come from this class's own properties, which the caller sets beforehand.
     */
    override fun getBody(): MultipartBody =
            MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("amount", getAmount())
                    .addFormDataPart("type", getType())
                    .addFormDataPart("time", getTime())
                    .addFormDataPart("transactionid", transactionid)
                    .addFormDataPart("orderid", orderid)
                    .addFormDataPart("username", username)
                    .addFormDataPart("password", password)
                    .build()

}
