/*
 * Maps a gift card number to its country from the card's first five characters.
 */
package com.bellato.cinemarkapp.payments.giftcard

import com.bellato.cinemarkapp.domain.Country

object GiftCardClubFactory {
    fun createClubFromPrefix(numberCard: String): Country.CountryName {
        // For "0150312345" the prefix "01503" yields EL_SALVADOR, and an unknown prefix gives
        // DEFAULT. A number shorter than five characters makes substring throw.
        return when (numberCard.substring(0, 5)) {
            "01502" -> Country.CountryName.GUATEMALA
            "01503" -> Country.CountryName.EL_SALVADOR
            "01504" -> Country.CountryName.HONDURAS
            "01505" -> Country.CountryName.NICARAGUA
            "01506" -> Country.CountryName.COSTA_RICA
            "01507" -> Country.CountryName.PANAMA
            "01599" -> Country.CountryName.CURACAO
            else -> Country.CountryName.DEFAULT
        }
    }
}
