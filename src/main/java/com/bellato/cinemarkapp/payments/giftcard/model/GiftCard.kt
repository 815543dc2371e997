/*
 * Models one gift card for JSON with Gson and writes it to a Parcel by hand, with amount, session
 * id, number and PIN in a fixed order.
 */
package com.bellato.cinemarkapp.payments.giftcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
class GiftCard : Parcelable {
    @SerializedName("AmountInCents")
    var amountInCents: Int = 0
    @SerializedName("UserSessionId")
    var userSessionId: String = ""
    @SerializedName("CardNumber")
    var cardNumber: String = ""
    @SerializedName("CardPin")
    var cardPin: String = ""

    /**
     * Whole units by integer division, so 250 cents gives 2 and the remainder is lost.
     */
    val value: Int get() {
        return amountInCents / 100
    }

    /**
     * create must read fields in the same order and types as write, or the values shift into the
     * wrong properties.
     */
    companion object : Parceler<GiftCard> {
        override fun GiftCard.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(amountInCents)
            parcel.writeString(userSessionId)
            parcel.writeString(cardNumber)
            parcel.writeString(cardPin)
        }

        override fun create(parcel: Parcel): GiftCard = GiftCard().apply {
            amountInCents = parcel.readInt()
            // A null string read from the Parcel becomes an empty string, so the properties never
            // hold null.
            userSessionId = parcel.readString() ?: ""
            cardNumber = parcel.readString() ?: ""
            cardPin = parcel.readString() ?: ""
        }
    }
}
