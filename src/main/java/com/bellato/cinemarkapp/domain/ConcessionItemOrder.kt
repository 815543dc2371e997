/*
 * One concession item id with its ordered quantity.
 */
package com.bellato.cinemarkapp.domain

class ConcessionItemOrder(
    var Quantity: Int,
    var ItemId: String
)
