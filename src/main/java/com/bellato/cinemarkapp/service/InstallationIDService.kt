/*
 * Registers this device for push notifications with a remote service through the CinemarkApi
 * client, chaining up to three asynchronous calls. sendToken is the entry point: when an
 * installation id and a MAC are already stored, it registers at once. Otherwise checkByMac looks
 * the device up by MAC, and if the server does not answer with status 200, getInstallationID asks
 * for a new id. Each path ends in registerDevice. The installation id, MAC, token and sent flag
 * are shared with the rest of the app through SharedPreferencesHelperAppSettings, and failures are
 * only printed, with no retry.
 */
package com.bellato.cinemarkapp.service

import com.bellato.cinemarkapp.domain.RegisterDevice
import com.bellato.cinemarkapp.net.CinemarkApi
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.net.responses.BaseResponseNottifica
import com.bellato.cinemarkapp.net.responses.InstallationIdResponse
import com.bellato.cinemarkapp.util.ConfigUtil
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstallationIDService(private val client: CinemarkApi) {

    private fun registerDevice(refreshedToken: String?) {

        // A MAC stored by an earlier successful registration is preferred; a null or empty value
        // falls back to the one read from ConfigUtil.
        var macDevice = SharedPreferencesHelperAppSettings.loadString("com.android.android.mac")

        if (macDevice.isNullOrEmpty()) {
            macDevice = ConfigUtil.getMacAddress
        }

        // The installation id is read from storage here, so callers must have saved it before
        // calling registerDevice.
        val device =
            RegisterDevice(
                "YOUR_NOTTIFICA_APP_KEY",
                SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"),
                refreshedToken, "android", macDevice)

        val apiKey = Endpoints.getUrlRegisterDevice()

        client.registerDevice("YOUR_NOTTIFICA_API_TOKEN", apiKey, device)
            .enqueue(object : Callback<BaseResponseNottifica> {
                override fun onResponse(
                    call: Call<BaseResponseNottifica>,
                    response: Response<BaseResponseNottifica>,
                ) {
                    if (response.isSuccessful) {
                        // Only a body status of 200 counts as registered; a successful HTTP
                        // response with any other status saves nothing.
                        if (response.body()!!.status == 200) {
                            SharedPreferencesHelperAppSettings.saveString(
                                "com.android.android.gcmToken",
                                refreshedToken
                            )
                            SharedPreferencesHelperAppSettings.saveBoolean(
                                "com.android.android.sentTokenToServer",
                                true
                            )
                            // Saving the MAC here is what lets a later sendToken skip the lookup,
                            // since that check needs both this key and the installation id.
                            SharedPreferencesHelperAppSettings.saveString(
                                "com.android.android.mac",
                                macDevice
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponseNottifica>, t: Throwable) {
                    println("Failure Register")
                }
            })
    }

    fun sendToken(token: String?) {

        val installationID = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
        val mac = SharedPreferencesHelperAppSettings.loadString("com.android.android.mac")
        // Only null counts as missing; an empty stored string still takes the direct
        // registerDevice path.
        if (installationID != null && mac != null) {
            registerDevice(token)
        } else {
            checkByMac(token)
        }
    }

    private fun checkByMac(token: String?) {
        val mac = ConfigUtil.getMacAddress
        val apiKey = Endpoints.getUrlCheckintallationId()
        client.checkByMAC(
            "YOUR_NOTTIFICA_API_TOKEN",
            "application/vnd.nottifica.v1+json",
            apiKey,
            mac
        ).enqueue(object : Callback<InstallationIdResponse> {
            override fun onResponse(
                call: Call<InstallationIdResponse>,
                response: Response<InstallationIdResponse>,
            ) {
                if (response.isSuccessful) {
                    // The installation id must be saved before registerDevice runs, because
                    // registerDevice reads it back from storage rather than taking it as a
                    // parameter.
                    if (response.body()!!.status == 200) {
                        SharedPreferencesHelperAppSettings.saveString(
                            "com.android.android.installation",
                            response.body()!!.installation_id
                        )
                        registerDevice(token)
                    } else {
                        // Any non-200 body status falls back to requesting a new installation id;
                        // an unsuccessful HTTP response ends the flow with nothing sent.
                        getInstallationID(token)
                    }
                }
            }

            override fun onFailure(call: Call<InstallationIdResponse>, t: Throwable) {
                println("Failure Register")
            }
        })
    }

    private fun getInstallationID(token: String?) {
        val mac = ConfigUtil.getMacAddress
        val device = RegisterDevice("android", mac)
        val apiKey = Endpoints.getUrlInstallationId()
        client.getInstallationId(
            "YOUR_NOTTIFICA_API_TOKEN",
            "application/vnd.nottifica.v1+json", apiKey, device
        )
            .enqueue(object : Callback<InstallationIdResponse> {
                override fun onResponse(
                    call: Call<InstallationIdResponse>,
                    response: Response<InstallationIdResponse>,
                ) {
                    // Unlike checkByMac, this path saves whatever installation id the body carries
                    // without checking its status field.
                    if (response.isSuccessful) {
                        SharedPreferencesHelperAppSettings.saveString(
                            "com.android.android.installation",
                            response.body()!!.installation_id
                        )
                        registerDevice(token)
                    }
                }

                override fun onFailure(call: Call<InstallationIdResponse>, t: Throwable) {
                    println("Failure")
                }
            })
    }

}
