/*
 * Makes a Group using "Visitas a " plus the given name for both values.
 */
package com.bellato.cinemarkapp.nottifca.subscriptions.domain

class VisitsSubscriptions(nameMovie: String): SubscriptionsType(nameMovie)  {

    override fun getGroup(): Group = Group(getWordId(), getWordId())

    override fun getWordId() = "Visitas a $name"

}
