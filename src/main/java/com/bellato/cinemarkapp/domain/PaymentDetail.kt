/*
 * Holds five lateinit payment strings, and each must be assigned before it is read.
 */
package com.bellato.cinemarkapp.domain

class PaymentDetail {
    lateinit var purchase: String
    lateinit var transaction_code: String
    lateinit var reference_code: String
    lateinit var payment_method: String
    lateinit var card_number: String
}
