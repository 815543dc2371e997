/*
 * Builds the multipart form for a capture request from a transaction id plus the type, key id,
 * hash, time and amount supplied by CredomaticData. The class is open for subclassing.
 */
package com.bellato.cinemarkapp.payments.credomatic.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

open class CaptureData : CredomaticData() {

    @SerializedName("transactionid")
    @Expose
    var transactionid: String? = null


    /**
     * Parts are written into the body in the order they are added here.
     */
    override fun getBody(): MultipartBody =
            MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", getType())
                    .addFormDataPart("key_id", getKeyId())
                    .addFormDataPart("hash", getHash())
                    .addFormDataPart("time", getTime())
                    .addFormDataPart("transactionid", transactionid)
                    .addFormDataPart("amount", getAmount())
                    .build()

}
