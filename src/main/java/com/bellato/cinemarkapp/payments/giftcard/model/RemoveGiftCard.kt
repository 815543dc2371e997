/*
 * Request body for removing a gift card, serialized by Gson under the keys shown, with the card
 * chosen by its index.
 */
package com.bellato.cinemarkapp.payments.giftcard.model

import com.google.gson.annotations.SerializedName

data class RemoveGiftCard(
        @SerializedName("CardIndex") var cardIndex: Int,
        @SerializedName("OptionalClientClass") var optionalClientClass: String = "",
        @SerializedName("OptionalClientId") var optionalClientId: String = "",
        @SerializedName("OptionalClientName") var optionalClientName: String = "",
        @SerializedName("UserSessionId") var userSessionId: String
)
