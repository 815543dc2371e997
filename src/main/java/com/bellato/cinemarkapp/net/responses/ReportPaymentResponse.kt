package com.bellato.cinemarkapp.net.responses

import com.google.gson.annotations.SerializedName

/**
 * The outcome of an order payment; "Result" 25 leaves it uncertain until a booking search.
 */
class ReportPaymentResponse : BaseResponseVista() {
    @SerializedName("VistaBookingId")
    var vistaBookingId: String? = null
}
