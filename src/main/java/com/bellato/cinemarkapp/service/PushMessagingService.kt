package com.bellato.cinemarkapp.service

import com.bellato.cinemarkapp.application.CinemarkApplication
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Receives the device's push token from the messaging service and hands it to
 * InstallationIDService, which registers the device for the app's push groups.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        InstallationIDService(CinemarkApplication.getComponent().networkModule().provideRetrofit()).sendToken(token)
    }
}
