/*
 * Makes a Group whose first two values are both the given name unchanged.
 */
package com.bellato.cinemarkapp.nottifca.subscriptions.domain

class TheaterSubscriptions(nameMovie: String): SubscriptionsType(nameMovie)  {

    override fun getGroup(): Group = Group(getWordId(), getWordId())

    override fun getWordId() = name

}
