package com.bellato.cinemarkapp.payments.giftcard.model

class BalanceCard {
    var CardNumber: String = ""
    var CardExpiry: String = ""
    var BalanceInCents: Int = 0
    var ResponseCode: String = ""

    /**
     * Whole units only: integer division drops leftover cents, so 1999 gives 19.
     */
    fun getBalanceValue(): Int {
        return BalanceInCents / 100
    }
}
