package com.bellato.cinemarkapp.payments.giftcard

import com.bellato.cinemarkapp.domain.Country

/**
 * Checks the card's prefix country against the country given at construction.
 */
class ValidatorGiftCard(val country: Country.CountryName) {
    /**
     * Indica si la tarjeta de regalo pertenece al país actual.
     */
    fun belongsLocalCountry(numberCard: String) =
            GiftCardClubFactory.createClubFromPrefix(numberCard) == country
}
