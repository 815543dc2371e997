package com.bellato.cinemarkapp.nottifca.subscriptions.domain

import com.google.gson.annotations.SerializedName

/**
 * Removes the device from the named push groups.
 */
class UnsubscribeRequest {
    @SerializedName("token")
    var cloudMessagingToken: String? = null
    @SerializedName("installation_id")
    var installationId: String? = null
    @SerializedName("groups")
    var groups: List<String>? = null
}
