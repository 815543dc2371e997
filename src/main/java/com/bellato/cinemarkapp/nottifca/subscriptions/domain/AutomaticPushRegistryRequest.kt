package com.bellato.cinemarkapp.nottifca.subscriptions.domain

import com.bellato.cinemarkapp.domain.FilmByCity
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.google.gson.annotations.SerializedName

/**
 * Subscribes the device to push groups. The film constructor builds the request of a film
 * subscription: the film's group, with its premiere notification, and the group of its genre.
 */
class AutomaticPushRegistryRequest() {
    @SerializedName("app_identifier")
    var appIdentifier: String? = null
    @SerializedName("token")
    var cloudMessagingToken: String? = null
    @SerializedName("installation_id")
    var installationId: String? = null
    @SerializedName("groups")
    var groups: List<Group>? = null

    constructor(film: FilmByCity, genre: String) : this() {
        appIdentifier = "YOUR_NOTTIFICA_APP_IDENTIFIER"
        cloudMessagingToken = SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
        installationId = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
        groups = listOf(MovieSubscriptions(film).getGroup(), GenreSubscriptions(genre).getGroup())
    }
}
