/*
 * Gson model of four boolean flags reporting how an activation-code request ended.
 */
package com.bellato.cinemarkapp.vista.cardActivation.responses

import com.google.gson.annotations.SerializedName

/**
 * It extends no base response, so Gson fills only these four flags.
 */
data class ActivationCodeResponse(
    @SerializedName("MemberNotFound")
    var memberNotFound: Boolean,
    @SerializedName("NoActivationRequiredForUser")
    var noActivationRequiredForUser: Boolean,
    @SerializedName("Success")
    var success: Boolean,
    @SerializedName("UniqueMemberCannotBeIdentified")
    var uniqueMemberCannotBeIdentified: Boolean,
)
