package com.bellato.cinemarkapp.payments.giftcard.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class GiftCard : Parcelable {
    var AmountInCents: Int = 0
    var UserSessionId: String = ""
    var CardNumber: String = ""
    var CardPin: String = ""

    /**
     * Integer division drops leftover cents, so 2550 gives 25.
     */
    fun getValue(): Int {
        return AmountInCents / 100
    }
}
