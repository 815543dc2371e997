package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Area
import com.google.gson.annotations.SerializedName

/**
 * The seat plan of a session: "ResponseCode" 0 is ok, 67 sold out, 10 an error reserving seats.
 */
class GetSeatsResponse {
    @SerializedName("ResponseCode")
    var responseCode: Int = 0

    @SerializedName("SeatLayoutData")
    var seatLayoutData: SeatLayoutData? = null

    class SeatLayoutData {
        @SerializedName("Areas")
        var areas: ArrayList<Area>? = null
    }
}
