/*
 * Gson maps each JSON object's club_id and level_id onto these two integers.
 */
package com.bellato.cinemarkapp.nottifca.configuration.model

import com.google.gson.annotations.SerializedName

data class ClubCountry(
    @SerializedName("club_id") val club_id: Int,
    @SerializedName("level_id") val levelId: Int
)
