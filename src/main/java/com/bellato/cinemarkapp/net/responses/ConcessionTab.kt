/*
 * Holds one named tab of Concession items, filled by Gson from the JSON keys ConcessionItems, Id
 * and Name.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Concession
import com.google.gson.annotations.SerializedName

data class ConcessionTab(
    @SerializedName("ConcessionItems")
    var concessionItems: List<Concession>,
    @SerializedName("Id")
    var id: Int,
    @SerializedName("Name")
    var name: String
)
