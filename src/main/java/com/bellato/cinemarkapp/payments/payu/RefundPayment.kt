package com.bellato.cinemarkapp.payments.payu

import com.bellato.cinemarkapp.domain.Refund
import com.bellato.cinemarkapp.net.CinemarkApi
import com.bellato.cinemarkapp.nottifca.NottificaTransactional

/**
 * Reports the refund of a voided card payment: the transaction log gets the refunded state and
 * the user the refund e-mail. The callback gets the refund and whether the report went through.
 */
class RefundPayment(private val api: CinemarkApi) {

    class RefundInfo(val refund: Refund, val infoPayment: NottificaTransactional.InfoPayment)

    fun interface RefundListener {
        fun onRefund(response: Refund, success: Boolean)
    }

    fun executeRefund(refundInfo: RefundInfo, transactional: NottificaTransactional, listener: RefundListener) {
        transactional.changeStatusRefund(refundInfo.infoPayment, object : NottificaTransactional.ResponseNottifica {
            override fun changeMade(isSuccessFull: Boolean, msj: String) {
                listener.onRefund(refundInfo.refund, isSuccessFull)
            }
        })
    }
}
