/*
 * Pairs a member card number with an optional client ID, each under its capitalized JSON key.
 */
package com.bellato.cinemarkapp.vista.cardActivation.request

import com.google.gson.annotations.SerializedName

data class MemberCardData(
    @SerializedName("MemberCardNumber") var memberCardNumber: String,
    @SerializedName("OptionalClientId") var optionalClientId: String
)
