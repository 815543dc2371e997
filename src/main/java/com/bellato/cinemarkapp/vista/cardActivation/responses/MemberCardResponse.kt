/*
 * Gson model for a member-card reply, reading the member id from the JSON key MemberId.
 */
package com.bellato.cinemarkapp.vista.cardActivation.responses

import com.bellato.cinemarkapp.net.responses.BaseResponseVista
import com.google.gson.annotations.SerializedName

data class MemberCardResponse(
    @SerializedName("MemberId")
    var memberId: String,
) : BaseResponseVista()
