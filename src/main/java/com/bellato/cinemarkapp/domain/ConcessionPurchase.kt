/*
 * Concession purchase state. @Parcelize generates parceling for every constructor property.
 */
package com.bellato.cinemarkapp.domain

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ConcessionPurchase(
    var isGuestUser: Boolean = false,
    var isOrderAdded: Boolean = false,
    var totalToPay: Int = 0,
    var paymentMethod: String = "",
    var concessionsToPay: ArrayList<Concession>? = null,
    var vistaBookingNumber: String = "",
    var vistaBookingId: String = "",
    var order: Order? = null,
    var mTheaterSelected: Theater? = null,
    var orderValue: Int = 0
) : Parcelable {
    /**
     * Computed on each read and not parceled. It sums qtySelected times priceInCents, then divides
     * by 100: two items at 350 give 7.0. A null list gives 0.0, and a null price throws.
     */
    val total: Double get() {
        var total = 0.0
        if (concessionsToPay != null) {
            for (c in concessionsToPay!!) {
                total += c.qtySelected * c.priceInCents!!.toDouble()
            }
        }
        return total / 100.0
    }
}
