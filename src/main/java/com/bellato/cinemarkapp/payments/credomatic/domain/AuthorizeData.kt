/*
 * Carries the card details for an authorize request and turns them, with the fields inherited from
 * CredomaticData, into a multipart form body for the gateway. Gson reads and writes the properties
 * under the snake-case names given by SerializedName.
 */
package com.bellato.cinemarkapp.payments.credomatic.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

class AuthorizeData : CredomaticData() {

    @SerializedName("ccnumber")
    @Expose
    var ccnumber: String? = null

    @SerializedName("ccexp")
    @Expose
    var ccexp: String? = null

    @SerializedName("cvv")
    @Expose
    var cvv: String? = null

    @SerializedName("orderid")
    @Expose
    var orderid: String? = null

    @SerializedName("processor_id")
    @Expose
    var processor_id: String? = null

    /**
     * Key id, hash, time, amount and type come from the base class. processor_id is held for Gson
     * but is not added to this form.
     */
    override fun getBody(): MultipartBody =
            MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("key_id", getKeyId())
                    .addFormDataPart("hash", getHash())
                    .addFormDataPart("time", getTime())
                    .addFormDataPart("ccnumber", ccnumber)
                    .addFormDataPart("ccexp", ccexp)
                    .addFormDataPart("amount", getAmount())
                    .addFormDataPart("orderid", orderid)
                    .addFormDataPart("type", getType())
                    .addFormDataPart("cvv", cvv)
                    .build()

}
