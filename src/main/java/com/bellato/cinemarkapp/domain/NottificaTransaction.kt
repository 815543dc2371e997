/*
 * Holds three integer ids that start at 0 and a lateinit state string.
 */
package com.bellato.cinemarkapp.domain

class NottificaTransaction {
    @JvmField var id = 0
    lateinit var state: String
    @JvmField var service_id = 0
    @JvmField var customer_id = 0


    fun getId(): Int {
        return id
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getService_id(): Int {
        return service_id
    }

    fun setService_id(service_id: Int) {
        this.service_id = service_id
    }

    fun getCustomer_id(): Int {
        return customer_id
    }

    fun setCustomer_id(customer_id: Int) {
        this.customer_id = customer_id
    }
}
