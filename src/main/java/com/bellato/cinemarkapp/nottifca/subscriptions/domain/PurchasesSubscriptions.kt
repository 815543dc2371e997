/*
 * Makes a Group using "Compras de " plus the given name for both values.
 */
package com.bellato.cinemarkapp.nottifca.subscriptions.domain

class PurchasesSubscriptions(nameMovie: String): SubscriptionsType(nameMovie)  {

    override fun getGroup(): Group = Group(getWordId(), getWordId())

    override fun getWordId(): String = "Compras de $name"

}
