package com.bellato.cinemarkapp.nottifca.subscriptions.domain

/**
 * A kind of push group the device subscribes to; name is the theater, film or genre it is about.
 */
abstract class SubscriptionsType(val name: String) {

    abstract fun getWordId(): String

    abstract fun getGroup(): Group
}
