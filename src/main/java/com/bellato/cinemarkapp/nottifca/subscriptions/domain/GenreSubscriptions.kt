/*
 * Makes a Group from a genre name, using the name unchanged twice.
 */
package com.bellato.cinemarkapp.nottifca.subscriptions.domain

class GenreSubscriptions(genreName: String): SubscriptionsType(genreName)  {

    override fun getGroup(): Group = Group(getWordId(), getWordId())

    override fun getWordId() = name

}
