/*
 * Extends BaseResponseNottifica with a lateinit NottificaTransaction, which throws if read before
 * anything sets it.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.NottificaTransaction

class GetTransactionResponse : BaseResponseNottifica() {
    lateinit var transaction : NottificaTransaction
}
