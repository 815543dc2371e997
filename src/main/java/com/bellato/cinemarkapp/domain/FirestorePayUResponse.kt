/*
 * Holds four lateinit strings; reading one before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.bellato.cinemarkapp.domain

class FirestorePayUResponse {
    lateinit var transactionResponse: String
    lateinit var email : String
    lateinit var code : String
    lateinit var userId : String
}
