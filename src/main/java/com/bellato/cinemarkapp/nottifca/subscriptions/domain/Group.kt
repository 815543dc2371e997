package com.bellato.cinemarkapp.nottifca.subscriptions.domain

import com.google.gson.annotations.SerializedName

/**
 * A push group of the subscription request, with an optional word id and scheduled notification.
 */
class Group(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("word_id")
    val wordId: String? = null,
    @SerializedName("scheduled_notification")
    val scheduledNotification: ScheduledNotification? = null
)
