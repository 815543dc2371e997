/*
 * Bundles identity fields for a transaction; the lateinit ones throw if read before being
 * assigned.
 */
package com.bellato.cinemarkapp.domain

class TransactionIdentifier {
    lateinit var service: String
    lateinit var token: String

    lateinit var email: String
    lateinit var firebase_identifier: String

    var app_identifier: String = "YOUR_APP_IDENTIFIER"
    var platform: String = "android"
}
