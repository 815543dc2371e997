package com.bellato.cinemarkapp.nottifca.subscriptions.domain

import com.google.gson.annotations.SerializedName

/**
 * A notification the push service sends to a group at the given date ("yyyy-MM-dd HH:mm:ss", UTC).
 */
class ScheduledNotification(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("date")
    val date: String
)
