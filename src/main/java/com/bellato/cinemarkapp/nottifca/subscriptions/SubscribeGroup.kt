/*
 * Registers and removes this device's group subscriptions for push notifications through the
 * injected API client. Subscription types wait in a list owned by the instance. Each subscribe
 * call adds to that list, then sends one request whose groups come from every queued type. The
 * list is emptied when that request succeeds, fails or errors. Both request bodies carry the
 * messaging token and installation id read from app settings. Work runs on the io scheduler, and
 * results come back on the Android main thread as a Boolean flag plus a message.
 */
package com.bellato.cinemarkapp.nottifca.subscriptions

import android.annotation.SuppressLint

import com.bellato.cinemarkapp.net.CinemarkApi
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.AutomaticPushRegistryRequest
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.Group
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.SubscriptionsType
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.UnsubscribeRequest
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubscribeGroup(private val client: CinemarkApi) {

    /**
     * Pending types for the next subscribe request; unsubscribing neither reads nor clears this
     * list.
     */
    private val listSubscriptionsType= mutableListOf<SubscriptionsType>()
    /**
     * Every public call replaces this. Each request keeps the callback that was set when it was
     * sent and reports its response to that one.
     */
    private var callbackAnswer: ((success: Boolean, message: String) -> Unit)? = null

    /**
     * Queues a single type and sends at once, so the request lists it together with any types
     * already queued.
     */
    fun subscribeToAGroup(subscriptionsType: SubscriptionsType, callback: ((Boolean, String) -> Unit)?) {
        callbackAnswer = callback
        listSubscriptionsType.add(subscriptionsType)
        toSubscribe()
    }

    fun subscribeToGroups(listSubscriptionsType: List<SubscriptionsType>, callback: ((Boolean, String) -> Unit)?) {
        callbackAnswer = callback
        this.listSubscriptionsType.addAll(listSubscriptionsType)
        toSubscribe()
    }

    @SuppressLint("CheckResult")
    private fun toSubscribe(){
        val request = buildBody()
        val callback = callbackAnswer
        client
            .subscribeGroup("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlPush(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({nottifica->
                clearItems()
                // Success needs both the flag and status 200, so a true flag with status 201 still
                // reports false with the server message.
                if (nottifica.isSuccess && nottifica.status == 200){
                    callback?.invoke(true, "Successful")
                }else{
                    callback?.invoke(false,  nottifica.message)
                }
            },{error->
                clearItems()
                // Any error from the stream reports the throwable's localized message.
                callback?.invoke(false,  error.localizedMessage)
            })
    }

    @SuppressLint("CheckResult")
    fun toUnsubscribe(listGroups: List<String>, callback: ((Boolean, String) -> Unit)?) {
        callbackAnswer = callback
        val request = buildBodyUnsubscribe(listGroups)
        client
            .unubscribeGroup("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlRemoveDeviceOfGroup(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({nottifica->
                if (nottifica.isSuccess && nottifica.status == 200){
                    callback?.invoke(true, "Successful")
                }else{
                    callback?.invoke(false,  nottifica.message)
                }
            },{error->
                callback?.invoke(false,  error.localizedMessage)
            })
    }

    private fun clearItems() = listSubscriptionsType.clear()

    private fun buildBody(): AutomaticPushRegistryRequest {
        val request = AutomaticPushRegistryRequest()
        request.appIdentifier = "YOUR_NOTTIFICA_APP_IDENTIFIER"
        request.cloudMessagingToken = SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
        request.installationId = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
        request.groups = getGroups()
        return request
    }

    /**
     * Converts each queued type in insertion order, so GenreSubscriptions("Drama") yields
     * Group("Drama", "Drama").
     */
    private fun getGroups(): List<Group> {
        val list= mutableListOf<Group>()
        listSubscriptionsType.forEach {
            list.add(it.getGroup())
        }
        return list
    }

    /**
     * Unlike buildBody, this sets no app identifier, only the token, the installation id and the
     * caller's names.
     */
    private fun buildBodyUnsubscribe(listGroups: List<String>): UnsubscribeRequest {
        val request = UnsubscribeRequest()
        request.cloudMessagingToken = SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
        request.installationId = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
        request.groups = listGroups
        return request
    }

}
