package com.bellato.cinemarkapp.net

import com.bellato.cinemarkapp.module.NetworkModule

/**
 * One CinemarkApi kept for the Vista gift-card calls, for screens that get no injected client.
 */
class CinemarkServicesVista private constructor() {

    val cinemarkApi: CinemarkApi = NetworkModule().provideRetrofit()

    companion object {
        private var instance: CinemarkServicesVista? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CinemarkServicesVista {
            return instance ?: CinemarkServicesVista().also { instance = it }
        }
    }
}
