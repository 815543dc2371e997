/*
 * Holds a service charge line mapped to JSON by Gson; quantity, unit price and total stay unparsed
 * strings, so any arithmetic must convert them first.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceCharge {
    @Expose
    @SerializedName("quantity")
    @JvmField var quantity: String? = null

    @Expose
    @SerializedName("unit_price")
    @JvmField var unitPrice: String? = null

    @Expose
    @SerializedName("total")
    @JvmField var total: String? = null

    fun getQuantity(): String? {
        return quantity
    }

    fun setQuantity(quantity: String) {
        this.quantity = quantity
    }

    fun getUnitPrice(): String? {
        return unitPrice
    }

    fun setUnitPrice(unitPrice: String) {
        this.unitPrice = unitPrice
    }

    fun getTotal(): String? {
        return total
    }

    fun setTotal(total: String) {
        this.total = total
    }
}
