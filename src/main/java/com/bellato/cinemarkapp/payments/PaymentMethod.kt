/*
 * Enumerates three payment methods: CREDO_MA_TIC, cash back and gift card.
 */
package com.bellato.cinemarkapp.payments

enum class PaymentMethod {
    CREDO_MA_TIC,
    CASH_BACK,
    GIFT_CARD
}
