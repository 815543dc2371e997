/*
 * Wraps a LoyaltyMember with client and session IDs. Gson writes the member as a nested JSON
 * object.
 */
package com.bellato.cinemarkapp.vista.cardActivation.request

import com.google.gson.annotations.SerializedName

data class UserMemberRequest(
    @SerializedName("LoyaltyMember") var loyaltyMember: LoyaltyMember,
    @SerializedName("OptionalClientId") var optionalClientId: String,
    @SerializedName("UserSessionId") var userSessionId: String
)
