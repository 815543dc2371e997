/*
 * Candy line item whose unit price and line total are kept as strings.
 */
package com.bellato.cinemarkapp.domain

import java.math.BigDecimal
import java.math.RoundingMode

class Candy(
    var id: String, var name: String
) {
    var quantity = 0
    var price = "0.0"
    var total = "0.0"
    /**
     * Total is price times quantity, rounded half-up to two decimals: "2.5" and 3 give "7.50". A
     * non-numeric price throws NumberFormatException.
     */
    fun setPrice(price: String, quantity: Int) {
        this.price = price
        this.quantity = quantity
        val total = this.price.toDouble() * this.quantity.toDouble()
        this.total = BigDecimal(total).setScale(2, RoundingMode.HALF_UP).toString()
    }

}
