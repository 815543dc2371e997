package com.bellato.cinemarkapp.vista.cardActivation

/**
 * Tells the batch of a loyalty card from its number.
 */
interface CardBatchFactory {
    fun createFromPrefix(numberCard: String): CardBatch
}
