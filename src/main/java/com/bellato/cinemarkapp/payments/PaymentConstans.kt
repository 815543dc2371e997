/*
 * Shared payment string constants, including a fixed order id value.
 */
package com.bellato.cinemarkapp.payments

object PaymentConstans {
    val GIFT_CARD = "giftCard"
    val CASH_BACK = "cashBack"
    val ORDER_ID = "9999"
}
