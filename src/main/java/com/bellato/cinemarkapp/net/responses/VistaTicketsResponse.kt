/*
 * Ticket list read from the "Tickets" key. It has no result code, because it does not extend a
 * base response.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Ticket
import com.google.gson.annotations.SerializedName

class VistaTicketsResponse {
    @SerializedName("Tickets")
    var tickets: ArrayList<Ticket>? = null
}
