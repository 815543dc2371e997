/*
 * Holds the order id, amount and key for a card-gateway request and turns them into an MD5
 * signature over those fields plus the current time.
 */
package com.bellato.cinemarkapp.payments.credomatic

import android.os.Parcelable
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.Util
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TokenCredomatic(val orderId: String = "",
                           val amount: String,
                           val key: String) : Parcelable {

    fun encryptAuthorize(): String {
        // With orderId "A1" and amount "10.00", this hashes "A1|10.00|<time>|<key>", and the time
        // is read again on each call.
        val token = "$orderId|$amount|${DateUtils.getDateSecond()}|${key}"
        return Util.md5(token)
    }

    fun encryptCapture(): String {
        // This matches encryptAuthorize with the order field left empty.
        val token = "|$amount|${DateUtils.getDateSecond()}|${key}"
        return Util.md5(token)
    }
}
