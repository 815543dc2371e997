/*
 * A payment's request and response strings, with an optional date.
 */
package com.bellato.cinemarkapp.domain

class FirestoreOrderPayment {
    var date: String? = null
    lateinit var request: String
    lateinit var response: String
}
