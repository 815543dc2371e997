package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Order
import com.google.gson.annotations.SerializedName

/**
 * The order after adding concessions; it replaces the ticket order.
 */
class ShoppingCartResponse : BaseResponseVista() {
    @SerializedName("Order")
    var order: Order? = null
}
