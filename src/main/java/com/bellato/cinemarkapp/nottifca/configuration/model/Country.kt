/*
 * Gson reads the JSON "countries" array into this list of ListCountry entries.
 */
package com.bellato.cinemarkapp.nottifca.configuration.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("countries") val countries: List<ListCountry>
)
