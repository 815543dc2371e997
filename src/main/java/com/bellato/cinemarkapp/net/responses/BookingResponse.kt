package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.BookingSearchResults
import com.google.gson.annotations.SerializedName

/**
 * The search of one booking by its id: a non-null "SingleBookingMatch" means the booking exists.
 */
class BookingResponse {
    @SerializedName("ResultCode")
    var resultCode: Int = 0

    @SerializedName("SingleBookingMatch")
    var singleBookingMatch: BookingSearchResults? = null
}
