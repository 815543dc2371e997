/*
 * Models the JSON reply to adding gift cards, read by Gson through the serialized names, and is
 * Parcelable so it can travel in a Bundle or Intent.
 */
package com.bellato.cinemarkapp.payments.giftcard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftAddResponse(
        @SerializedName("ErrorDescription") val errorDescription: String,
        @SerializedName("GiftCards") val giftCards: List<GiftCard>,
        @SerializedName("LastUpdated") val lastUpdated: String,
        @SerializedName("OrderValueRemaining") val totalOrder: Int,
        @SerializedName("ResponseCode") val responseCode: Int
) : Parcelable {
}
