/*
 * Gson model for an account-activation reply, mapping the JSON key ActivationCode onto
 * activationCode.
 */
package com.bellato.cinemarkapp.vista.cardActivation.responses

import com.bellato.cinemarkapp.net.responses.BaseResponseVista
import com.google.gson.annotations.SerializedName

data class AccountActivationResponse(
    @SerializedName("ActivationCode")
    var activationCode: String,
) : BaseResponseVista()
