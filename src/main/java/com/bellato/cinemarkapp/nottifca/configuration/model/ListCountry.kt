/*
 * Gson fills each country's ClubCountry list from the JSON key given in its annotation, matched
 * exactly, spaces included.
 */
package com.bellato.cinemarkapp.nottifca.configuration.model

import com.google.gson.annotations.SerializedName

data class ListCountry(
    @SerializedName("Honduras") val honduras: List<ClubCountry>,
    @SerializedName("Costa Rica") val costaRica: List<ClubCountry>,
    @SerializedName("curacao") val curacao: List<ClubCountry>,
    @SerializedName("Nicaragua") val nicaragua: List<ClubCountry>,
    @SerializedName("Guatemala") val guatemala: List<ClubCountry>,
    @SerializedName("Panama") val panama: List<ClubCountry>,
    @SerializedName("El Salvador") val elSalvador: List<ClubCountry>
)
