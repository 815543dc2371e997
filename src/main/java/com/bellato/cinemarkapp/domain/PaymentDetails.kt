/*
 * Holds the charge lines, product lines and monetary totals of an order as Gson-mapped fields.
 * Amounts stay strings exactly as they appear in the JSON, so a caller must parse them before
 * doing any arithmetic.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentDetails {
    /**
     * This is null when the key is absent. An empty JSON array yields an empty list instead.
     */
    @Expose
    @SerializedName("service_charge")
    @JvmField var serviceCharge: List<ServiceCharge>? = null

    @Expose
    @SerializedName("products")
    @JvmField var products: List<ProductPayment>? = null

    @Expose
    @SerializedName("subtotal")
    @JvmField var subtotal: String? = null

    @Expose
    @SerializedName("duties")
    @JvmField var duties: String? = null

    @Expose
    @SerializedName("total")
    @JvmField var total: String? = null

    fun getProducts(): List<ProductPayment>? {
        return products
    }

    fun setProducts(products: List<ProductPayment>) {
        this.products = products
    }

    fun getServiceCharge(): List<ServiceCharge>? {
        return serviceCharge
    }

    fun setServiceCharge(serviceCharge: List<ServiceCharge>) {
        this.serviceCharge = serviceCharge
    }

    fun getSubtotal(): String? {
        return subtotal
    }

    fun setSubtotal(subtotal: String) {
        this.subtotal = subtotal
    }

    fun getDuties(): String? {
        return duties
    }

    fun setDuties(duties: String) {
        this.duties = duties
    }

    fun getTotal(): String? {
        return total
    }

    fun setTotal(total: String) {
        this.total = total
    }
}
