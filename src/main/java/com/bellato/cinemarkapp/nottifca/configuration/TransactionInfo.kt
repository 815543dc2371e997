/*
 * Holds one transaction's state and identifiers as mutable strings, each defaulting to empty.
 */
package com.bellato.cinemarkapp.nottifca.configuration

data class TransactionInfo(
    var state: String = "",
    var orderId: String = "",
    var transactionId: String = "",
    var responseCode: String = "",
    var bankReference: String = ""
)
