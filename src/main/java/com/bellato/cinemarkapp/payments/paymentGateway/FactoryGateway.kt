/*
 * Maps a Country.CountryName to its PaymentGateway enum constant. CurrentGateway.changePayment
 * calls this, so the country chosen there decides which gateway values later code reads.
 */
package com.bellato.cinemarkapp.payments.paymentGateway

import com.bellato.cinemarkapp.domain.Country

class FactoryGateway {

    companion object {
        fun createGateway(countryName: Country.CountryName) : PaymentGateway {
            return when (countryName) {
                Country.CountryName.EL_SALVADOR -> PaymentGateway.EL_SALVADOR
                Country.CountryName.COSTA_RICA -> PaymentGateway.COSTA_RICA
                Country.CountryName.PANAMA -> PaymentGateway.PANAMA
                Country.CountryName.GUATEMALA -> PaymentGateway.GUATEMALA
                Country.CountryName.NICARAGUA -> PaymentGateway.NICARAGUA
                Country.CountryName.HONDURAS -> PaymentGateway.HONDURAS
                Country.CountryName.CURACAO -> PaymentGateway.CURACAO
                else -> {
                    throw NotImplementedError()
                }
            }
        }
    }
}
