/*
 * Describes one purchased product line, which Gson maps to the name, quantity, unit_price and
 * total keys. All four values are strings, so this class never checks that a quantity of "2" and a
 * unit price of "5000" match total. Callers must parse them to compute.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductPayment {
    @Expose
    @SerializedName("name")
    @JvmField var name: String? = null

    @Expose
    @SerializedName("quantity")
    @JvmField var quantity: String? = null

    @Expose
    @SerializedName("unit_price")
    @JvmField var unitPrice: String? = null

    @Expose
    @SerializedName("total")
    @JvmField var total: String? = null

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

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
