/*
 * Groups payment, transaction and ticket details into one object that Gson maps to the snake_case
 * keys in @SerializedName. Each section stays null until it is set or found in the JSON, so
 * callers must null-check the getters.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentDetailTransaction {
    @Expose
    @SerializedName("payment_details")
    @JvmField var paymentDetails: PaymentDetails? = null

    @Expose
    @SerializedName("transaction_detail")
    @JvmField var transactionDetail: TransactionDetail? = null

    @Expose
    @SerializedName("ticket_detail")
    @JvmField var ticketDetail: TicketDetail? = null

    fun getTransactionDetail(): TransactionDetail? {
        return transactionDetail
    }

    fun setTransactionDetail(transactionDetail: TransactionDetail) {
        this.transactionDetail = transactionDetail
    }

    fun getTicketDetail(): TicketDetail? {
        return ticketDetail
    }

    fun setTicketDetail(ticketDetail: TicketDetail) {
        this.ticketDetail = ticketDetail
    }

    fun getPaymentDetails(): PaymentDetails? {
        return paymentDetails
    }

    fun setPaymentDetails(paymentDetails: PaymentDetails) {
        this.paymentDetails = paymentDetails
    }
}
