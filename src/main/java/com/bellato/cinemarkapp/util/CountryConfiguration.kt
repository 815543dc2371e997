/*
 * Maps a country name, parsed by Country.CountryName.from, to per-country values: legal-text keys,
 * a two-letter country code and the label for the national identity document. Each mapping falls
 * back to an empty string for any country it does not list.
 */
package com.bellato.cinemarkapp.util

import com.bellato.cinemarkapp.domain.Country

object CountryConfiguration {

    @JvmStatic
    fun formatManagementPoly(nameCountry: String): String {

        val extension: String = when (Country.CountryName.from(nameCountry)) {
            Country.CountryName.EL_SALVADOR -> "_SLV"
            Country.CountryName.GUATEMALA -> "_GTM"
            Country.CountryName.HONDURAS -> "_HND"
            Country.CountryName.COSTA_RICA -> "_CRI"
            Country.CountryName.PANAMA -> "_PAN"
            Country.CountryName.CURACAO -> "_CUW"
            Country.CountryName.NICARAGUA -> "_NIC"
            else -> ""
        }

        // Reads two stored texts whose keys end in the country suffix and joins them with a
        // newline. Panama reads "msgTermsAndConditionPurchase_PAN" and
        // "msgDataManagementPolicy_PAN", and an unlisted country reads the keys with no suffix.
        var stringBuff = Util.getWithoutTranslationValueFromDatabase("msgTermsAndConditionPurchase$extension")
        stringBuff += "\n" + Util.getWithoutTranslationValueFromDatabase("msgDataManagementPolicy$extension")

        return stringBuff
    }

    @JvmStatic
    fun countryISO3166_2(nameCountry: String): String {

        // Guatemala, for example, gives "GT".
        val extension: String = when (Country.CountryName.from(nameCountry)) {
            Country.CountryName.EL_SALVADOR -> "SV"
            Country.CountryName.GUATEMALA -> "GT"
            Country.CountryName.HONDURAS -> "HN"
            Country.CountryName.COSTA_RICA -> "CR"
            Country.CountryName.PANAMA -> "PA"
            Country.CountryName.CURACAO -> "CW"
            Country.CountryName.NICARAGUA -> "NI"
            else -> ""
        }
        return extension
    }

    @JvmStatic
    fun formatLabelNumber(nameCountry: String): String {

        // Costa Rica, Panama and Curacao share the same label.
        val titleNameDoc: String = when (Country.CountryName.from(nameCountry)) {
            Country.CountryName.EL_SALVADOR -> "DUI"
            Country.CountryName.GUATEMALA -> "DPI"
            Country.CountryName.HONDURAS -> "Cedula de Identidad"
            Country.CountryName.COSTA_RICA -> "Cédula"
            Country.CountryName.PANAMA -> "Cédula"
            Country.CountryName.CURACAO -> "Cédula"
            Country.CountryName.NICARAGUA -> "CI - Cédula de Identidad"
            else -> ""
        }
        return titleNameDoc
    }
}
