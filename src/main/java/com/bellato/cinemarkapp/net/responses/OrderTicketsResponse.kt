package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Order
import com.google.gson.annotations.SerializedName

/**
 * The order after adding tickets and seats; "Result" 8 means the seats are no longer free.
 */
class OrderTicketsResponse : BaseResponseVista() {
    @SerializedName("Order")
    var order: Order? = null
}
