/*
 * Holds one process-wide selected PaymentGateway: changePayment picks it through FactoryGateway by
 * country, and getCurrentPaymentGateway throws UninitializedPropertyAccessException if it is read
 * before any changePayment call.
 */
package com.bellato.cinemarkapp.payments.paymentGateway

import com.bellato.cinemarkapp.domain.Country

class CurrentGateway {

    private lateinit var paymentGateway: PaymentGateway

    companion object {
        private val mInstance: CurrentGateway = CurrentGateway()

        @Synchronized
        fun getInstance(): CurrentGateway {

            return mInstance
        }
    }

    fun changePayment(countryName: Country.CountryName) {
        paymentGateway = FactoryGateway.createGateway(countryName)
    }

    fun getCurrentPaymentGateway() = paymentGateway
}
