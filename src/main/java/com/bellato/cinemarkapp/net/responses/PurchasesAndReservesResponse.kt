package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.BookingSearchResults
import com.google.gson.annotations.SerializedName

/**
 * The booking search of a member: "Result", and the member's purchases and reservations, which
 * MyReservesAndPurchasesActivity lists.
 */
class PurchasesAndReservesResponse : BaseResponseVista() {
    @SerializedName("Bookings")
    var bookings: ArrayList<BookingSearchResults>? = null
}
