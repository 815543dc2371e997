/*
 * Reports the lifecycle of a ticket or concession purchase to remote transaction endpoints through
 * Retrofit and RxJava. getIdForTransaction must succeed first: it stores the email and the
 * returned transaction, and every later call reads the transaction id from that response, so
 * calling the other methods earlier throws on an uninitialized lateinit property. Plain status
 * changes go through executeChangeState, which reports to the listener stored by the public
 * changeStatus methods. Refund statuses first send a refund email built by infoRefund with the
 * template id they set. getDetailPayment and getDetailPaymentConcession build the payment summary
 * that sendPaymentDetail uploads, and all calls run on the io scheduler with results delivered on
 * the Android main thread.
 */
package com.bellato.cinemarkapp.nottifca

import android.annotation.SuppressLint
import android.util.Log

import com.bellato.cinemarkapp.domain.ConcessionPurchase
import com.bellato.cinemarkapp.domain.CreditCard
import com.bellato.cinemarkapp.domain.PaymentDetailTransaction
import com.bellato.cinemarkapp.domain.PaymentDetails
import com.bellato.cinemarkapp.domain.ProductPayment
import com.bellato.cinemarkapp.domain.ReportRefundRequest
import com.bellato.cinemarkapp.domain.RequestPaymentDetail
import com.bellato.cinemarkapp.domain.RequestReserve
import com.bellato.cinemarkapp.domain.Reserve
import com.bellato.cinemarkapp.domain.ServiceCharge
import com.bellato.cinemarkapp.domain.State
import com.bellato.cinemarkapp.domain.Ticket
import com.bellato.cinemarkapp.domain.TicketDetail
import com.bellato.cinemarkapp.domain.TransactionData
import com.bellato.cinemarkapp.domain.TransactionDetail
import com.bellato.cinemarkapp.domain.TransactionIdentifier
import com.bellato.cinemarkapp.domain.TransactionRequest
import com.bellato.cinemarkapp.module.NetworkModule
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.net.responses.GetTransactionResponse
import com.bellato.cinemarkapp.nottifca.configuration.TransactionInfo
import com.bellato.cinemarkapp.util.AppConstants
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * userSessionId is written into every state-change request as its firebase identifier and is also
 * the last part of the generated userSessionIdFireStore.
 */
class NottificaTransactional(var networkModule: NetworkModule, val userSessionId:String) {

    /**
     * Set only by the three refund status methods just before executeSendRefund, and read by
     * infoRefund; it stays 0 until one of them has run.
     */
    private var template = 0
    /**
     * Assigned only in the success callback of getIdForTransaction; every transaction id used
     * elsewhere comes from here.
     */
    private lateinit var transactional: GetTransactionResponse
    /**
     * Stored only by the changeStatus methods and used by executeChangeState; getIdForTransaction
     * and sendPaymentDetail report to their own parameter and do not set it.
     */
    private lateinit var listener: ResponseNottifica
    private lateinit var email: String
    private val compositeDisposable = CompositeDisposable()
    /**
     * Built once per instance by generationSessionId and sent as the firebase_identifier when a
     * transaction id is requested.
     */
    var userSessionIdFireStore = ""
    /**
     * Every service-charge line built by getCharges uses this quantity.
     */
    val QUANTITY_SERVICE_CHARGE = "1"

    @SuppressLint("CheckResult")
    fun getIdForTransaction(email: String, paymentMethod: String, listener: ResponseNottifica) {
        // Must be assigned before generationSessionId, which reads email into the session id.
        this.email = email
        generationSessionId()
        // The whole request is sent inside this let, so it is the TransactionIdentifier passed as
        // the request body.
        TransactionIdentifier().let {
            it.email = email
            it.service = paymentMethod
            it.firebase_identifier = userSessionIdFireStore
            // The stored token is read twice; a missing token is sent as an empty string instead
            // of null.
            it.token = if(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")!=null){
                SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
            }else{
                ""
            }
            networkModule.provideRetrofit().run {

                getTransactionId(
                    NOTTIFICA_API_KEY,
                    Endpoints.createTransactionId(),
                    it
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Qualified because inside run the receiver is the Retrofit service, and
                        // the outer class property is the one that must hold the response.
                        this@NottificaTransactional.transactional = it
                        listener.changeMade(true, "")
                    }, {
                        listener.changeMade(false, it.localizedMessage)
                    })

            }
        }
    }


    /**
     * Throws if called before getIdForTransaction has succeeded, since transactional is lateinit.
     */
    fun getTransactionId(): String {
        return transactional.transaction.id.toString()
    }

    fun changeStatusPending(listener: ResponseNottifica) {
        this.listener = listener
        // Each plain status method only swaps the stored listener and passes its State string on,
        // so the last listener given receives the result.
        executeChangeState(State.PENDING.state)

    }

    fun changeStatusAproved(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.APPROVED.state)

    }

    fun changeStatusConfirmed(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.CONFIRMED.state)

    }

    fun changeStatusError(listener: ResponseNottifica) {
        this.listener = listener

        executeChangeState(State.ERROR.state)
    }

    fun changeStatusRejected(listener: ResponseNottifica) {
        this.listener = listener

        executeChangeState(State.REJECTED.state)
    }

    /**
     * Refund methods call executeSendRefund, which emails the refund report and then changes the
     * state to the given value.
     */
    fun changeStatusRefund(infoPayment: InfoBase, listener: ResponseNottifica) {
        this.listener = listener
        // e-mail template id for a completed refund
        template = 3040

        executeSendRefund(infoPayment, State.REFUND.state);
    }

    fun changeStatusPendingRefund(infoPayment: InfoBase, listener: ResponseNottifica) {
        this.listener = listener
        // e-mail template id for a pending refund
        template = 3041

        executeSendRefund(infoPayment, State.ERROR_REFUND.state);
    }

    fun changeStatusErrorRefund(infoPayment: InfoBase, listener: ResponseNottifica) {
        this.listener = listener
        // e-mail template id for a failed refund
        template = 3042

        executeSendRefund(infoPayment, State.ERROR_REFUND.state)
    }


    @SuppressLint("CheckResult")
    private fun executeSendRefund(
        infoPayment: InfoBase,
        state: String
    ) {
        // The if-expression yields the ReportRefundRequest used as request below; the else branch
        // casts, so an InfoBase that is neither subclass throws ClassCastException.
        if (infoPayment is InfoPayment) {
            infoRefund(infoPayment, state)
        } else {
            (infoPayment as InfoPaymentConssesiones).let {
                infoRefund(it, state)
            }
        }.also { request ->

            networkModule.provideRetrofit().run {
                sendRefundEmail(
                    NOTTIFICA_API_KEY,
                    "application/vnd.nottifica.v1+json", Endpoints.sendRefundEmail(), request
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The state change runs after both a successful and a failed email send,
                        // so the listener only ever learns the outcome of the state change.
                        executeChangeState(state)
                    }, {
                        executeChangeState(state)
                    })
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun executeChangeState(state: String) {

        // Rebuilt for each call from the stored email and transaction id, so it depends on
        // getIdForTransaction having succeeded.
        val request = dataTransactional(state)

        networkModule.provideRetrofit().run {

            changeTransactional(
                NOTTIFICA_API_KEY,
                Endpoints.changeStateTransactional(),
                request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A reply that arrives but is not marked successful is reported as a failure
                    // with the server message.
                    if (it.isSuccess) {
                        listener.changeMade(true, "")
                    } else {
                        listener.changeMade(false, it.message)
                    }

                }, {
                    listener.changeMade(false, it.localizedMessage)
                })
        }
    }

    private fun dataTransactional(state: String): TransactionRequest {

        return TransactionRequest().let {
            it.email = email
            it.transactionId = transactional.transaction.id
            it.state = state
            // This is the constructor's userSessionId, not the generated userSessionIdFireStore
            // sent when the id was requested.
            it.firebaseIdentifier = userSessionId
            it.platform = "android"
            // An empty TransactionData is attached to every state change.
            it.transactionData = TransactionData()
            it
        }
    }

    @SuppressLint("CheckResult")
    fun sendPaymentDetail(paymentDetail: RequestPaymentDetail, listener: ResponseNottifica) {
        // Overwrites any id already on the request with the stored transaction id before upload.
        paymentDetail.id = transactional.transaction.id

        networkModule.provideRetrofit().run {

            sendPaymentDetail(
                NOTTIFICA_API_KEY,
                "application/vnd.nottifica.v1+json", Endpoints.putPaymentDetail(), paymentDetail
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        listener.changeMade(true, "")
                    } else {
                        listener.changeMade(false, it.message)
                    }
                }, {
                    listener.changeMade(false, it.localizedMessage)
                })
        }
    }


    /**
     * Builds the ticket-purchase summary from three parts: transaction, ticket and payment
     * details, wrapped in a request carrying the app identifier and the stored email.
     */
    fun getDetailPayment(
        infoPayment: InfoPayment,
        paymentMethod: String,
        chairsString: String?
    ): RequestPaymentDetail {
        val transactionDetail = TransactionDetail().let {
            // With no response the transaction and auth codes keep their default values.
            if (infoPayment.response != null) {
                it.transactionCode = infoPayment.response.transactionId
                it.authCode = infoPayment.response.bankReference
            }

            it.referenceCode = (infoPayment.requestReserve.numeroReserva)
            it.payMethod = paymentMethod
            if (infoPayment.creditCardChild.number != null) {
                it.card = Util.maskedAnSeparateCardNumber(infoPayment.creditCardChild.number)
            } else {
                // With no full card number a fixed masked card string is sent.
                it.card = "888888****8888"
            }


            return@let it
        }

        val ticketDetail = TicketDetail().let {
            it.theater =( infoPayment.reserve.nameTheater)
            it.movie =(infoPayment.reserve.movie)
            it.date =( DateUtils.getDateFormatPaymentDetail(infoPayment.reserve.date))
            it.room =( infoPayment.reserve.hall)
            // Throws NullPointerException when chairsString is null.
            it.chairs =(chairsString!!)
            return@let it
        }

        val paymentDetails = PaymentDetails().let {
            it.products = (loadProductsPayment(infoPayment.reserve))
            it.serviceCharge = (getCharges(infoPayment.requestReserve))
            // Tax is computed on the sale surcharge only; for valor 30.0 and recargoVenta 2.0,
            // total and subtotal come from 32.0 and duties from 2.0 times AppConstants.IVA.
            val iva = (infoPayment.requestReserve.recargoVenta * AppConstants.IVA)
            val total = (infoPayment.requestReserve.valor + infoPayment.requestReserve.recargoVenta)
            it.total = (Util.removeDecimals(total))
            // Subtotal is given the same value as total.
            it.subtotal = (Util.removeDecimals(total))
            it.duties = (Util.removeDecimals(iva))
            return@let it
        }

        return PaymentDetailTransaction().let {
            it.transactionDetail = (transactionDetail)
            it.ticketDetail = (ticketDetail)
            it.paymentDetails = (paymentDetails)
            // The inner let's return@let exits only the inner block; as the outer block's last
            // expression, its request becomes the value returned.
            RequestPaymentDetail().let { request ->
                request.appIdentifier = (NOTTIFICA_APP_IDENTIFIER)
            request.paymentDetail = it
            request.email = email
            return@let request
            }
        }
    }


    /**
     * Same structure as getDetailPayment for a concession-only purchase, with no seat, movie, date
     * or room data.
     */
    fun getDetailPaymentConcession(
        infoPayment: InfoPaymentConssesiones,
        paymentMethod: String
    ): RequestPaymentDetail {
        val transactionDetail = TransactionDetail().let {
            if (infoPayment.response != null) {
                // response here is the transactionInfo field given to InfoBase, so these codes
                // come from the actual transaction.
                it.transactionCode = infoPayment.response.responseCode
                it.authCode = infoPayment.response.bankReference
            }

            // There is no reservation number here, so a dash is sent as the reference code.
            it.referenceCode = ("-")
            it.payMethod = paymentMethod
            if (infoPayment.creditCardChild.number != null) {

                it.card = Util.maskedAnSeparateCardNumber(infoPayment.creditCardChild.number)
            } else {
                // Without a full card number the masked number is only separated, not masked
                // again.
                it.card = Util.separateCardNumber(infoPayment.creditCardChild.maskedNumber)
            }


            return@let it
        }

        val ticketDetail = TicketDetail().let {
            // Throws NullPointerException when no theater is selected on the concession purchase.
            it.theater =( infoPayment.concession.mTheaterSelected!!.name)
            it.movie = ("")
            it.date = ("")
            it.room = ("0")
            it.chairs =( "")
            return@let it
        }

        val paymentDetails = PaymentDetails().let {
            it.products = ( loadProductsPayment(infoPayment.concession))
            it.serviceCharge = ( getCharges(infoPayment.concession))
            // Unlike the ticket case, no surcharge is added, so total and subtotal are the
            // concession total and duties are that total times IVA.
            val iva = ( infoPayment.concession.total * AppConstants.IVA)
            val total = infoPayment.concession.total
            it.total = ( Util.removeDecimals(total))
            it.subtotal =( Util.removeDecimals(total))
            it.duties = (Util.removeDecimals(iva))
            return@let it
        }

        return PaymentDetailTransaction().let {
            it.transactionDetail = ( transactionDetail)
            it.ticketDetail = ( ticketDetail)
            it.paymentDetails = ( paymentDetails)
            RequestPaymentDetail().let { request ->
                request.appIdentifier = (NOTTIFICA_APP_IDENTIFIER)
            request.paymentDetail = ( it)
            request.email = ( email)
           return@let request
            }

        }
    }


    /**
     * Builds the refund email body for a ticket purchase; the total is valor plus recargoVenta,
     * matching getDetailPayment's total.
     */
    fun infoRefund(infoPayment: InfoPayment, state: String): ReportRefundRequest {
        return ReportRefundRequest().let {
            it.id = (transactional.transaction.id)
            it.template = (template)
            it.appIdentifier = (NOTTIFICA_APP_IDENTIFIER)
            it.email = (email)
            // The holder name is sent empty for ticket purchases, while the concession overload
            // takes it from the card.
            it.name = ("")
            it.transactionCode = (infoPayment.transactionInfo.responseCode)
            it.responseMsg = (infoPayment.transactionInfo.state)
            // The refund date is taken when the request is built, not from the transaction.
            it.transactionDate = (DateUtils.getDateReportForRefund())
            it.state = (state)
            it.theater = (infoPayment.reserve.nameTheater)
            it.total = (Util.removeDecimals(infoPayment.requestReserve.valor + infoPayment.requestReserve.recargoVenta))
            return@let it
        }
    }

    /**
     * Concession version of the refund email body, reading the card holder name, selected theater
     * and concession total.
     */
    fun infoRefund(infoPayment: InfoPaymentConssesiones, state: String): ReportRefundRequest {
        return ReportRefundRequest().let {
            it.id = (transactional.transaction.id)
            it.template = (template)
            it.appIdentifier = (NOTTIFICA_APP_IDENTIFIER)
            it.email = (email)
            it.name = (infoPayment.creditCardChild.name)
            it.transactionCode = (infoPayment.transactionInfo.responseCode)
            it.responseMsg = (infoPayment.transactionInfo.state)
            it.transactionDate = (DateUtils.getDateReportForRefund())
            it.state = (state)
            // Throws NullPointerException when no theater is selected.
            it.theater = (infoPayment.concession.mTheaterSelected!!.name)
            it.total = (Util.removeDecimals(infoPayment.concession.total))
            return@let it
        }
    }

    private fun loadProductsPayment(reserve: Reserve): List<ProductPayment> {
        val products: MutableList<ProductPayment> = mutableListOf()
        // Only tickets with a selected quantity above zero become product lines; for 2 tickets at
        // priceInCents 1500 the line total comes from 3000.
        for (ticket in reserve.ticketList) {
            ticket as Ticket
            if (ticket.quantitySelected > 0) {
                val productPayment = ProductPayment()
                productPayment.name = (ticket.description)
                productPayment.quantity = (ticket.quantitySelected.toString())
                productPayment.unitPrice = (Util.removeDecimals(ticket.priceInCents.toDouble()))
                // The price times quantity product is formed before converting to Double.
                productPayment.total = (Util.removeDecimals((ticket.priceInCents * ticket.quantitySelected).toDouble()))
                products.add(productPayment)
            }
        }
        // Concessions are appended after the tickets with no quantity filter, so each concession
        // in the reserve gets a line.
        reserve.getmConcessions().mapTo(products) {
            ProductPayment().let { productPayment ->
                productPayment.name = (it.description)
                productPayment.quantity = (it.qtySelected.toString())
                productPayment.unitPrice = (Util.removeDecimals(it.price))
                productPayment.total =
                    (Util.removeDecimals(it.price * it.qtySelected.toDouble()))
                return@mapTo productPayment
            }
        }
        return products
    }


    private fun loadProductsPayment(concessionPurchase: ConcessionPurchase): List<ProductPayment> {
        val products: MutableList<ProductPayment> = mutableListOf()

        // Throws NullPointerException when concessionsToPay is null.
        concessionPurchase.concessionsToPay!!.mapTo(products) {
            ProductPayment().let { productPayment ->
                productPayment.name = (it.description)
                productPayment.quantity = (it.qtySelected.toString())
                productPayment.unitPrice = (Util.removeDecimals(it.price))
                productPayment.total =
                    (Util.removeDecimals(it.price * it.qtySelected.toDouble()))
                return@mapTo productPayment
            }
        }
        return products
    }

    /**
     * Returns a single service-charge line whose unit price and total are both the reserve's sale
     * surcharge.
     */
    private fun getCharges(request: RequestReserve): List<ServiceCharge> {
        var sevicecharge: MutableList<ServiceCharge> = mutableListOf()
        ServiceCharge().let {
            it.quantity = QUANTITY_SERVICE_CHARGE
            it.total = Util.removeDecimals(request.recargoVenta)
            it.unitPrice = Util.removeDecimals(request.recargoVenta)
            sevicecharge.add(it)
        }
        return sevicecharge
    }

    /**
     * Concession purchases always get a single service-charge line with fixed zero amounts.
     */
    private fun getCharges(concessionPurchase: ConcessionPurchase): List<ServiceCharge> {
        var sevicecharge: MutableList<ServiceCharge> = mutableListOf()
        ServiceCharge().let {
            it.quantity = QUANTITY_SERVICE_CHARGE
            it.total = "S/0.00"
            it.unitPrice = "S/0.00"
            sevicecharge.add(it)
        }
        return sevicecharge
    }

    /**
     * Implemented by callers to receive each call's outcome; msj is empty on success.
     */
    interface ResponseNottifica {
        fun changeMade(isSuccessFull: Boolean, msj: String)
    }


    /**
     * Common parameter for the refund methods; each subclass passes its transactionInfo and
     * creditCardChild up as response and creditCard.
     */
    open class InfoBase(
        val response: TransactionInfo?,
        val creditCard: CreditCard
    )

    data class InfoPayment(
        val transactionInfo: TransactionInfo,
        val requestReserve: RequestReserve,
        val creditCardChild: CreditCard,
        val reserve: Reserve
    ) : InfoBase(transactionInfo,creditCardChild)

    data class InfoPaymentConssesiones(
        val transactionInfo: TransactionInfo,
        val creditCardChild: CreditCard,
        val concession: ConcessionPurchase
    ) : InfoBase(transactionInfo,creditCardChild)

    /**
     * Builds the id only while it is empty, so later calls on the same instance keep the first
     * email and date; the result is logged under USER_SESSION.
     */
    private fun generationSessionId() {
        if (userSessionIdFireStore.isEmpty()) {
            userSessionIdFireStore = "$email-${DateUtils.getDate()}-${userSessionId}"
        }
        Log.d("USER_SESSION", userSessionIdFireStore)
    }

    /**
     * Both constants go on every request: the key as the first argument of each Retrofit call, the
     * app identifier in payment-detail and refund bodies.
     */
    companion object {
        private const val NOTTIFICA_API_KEY = "YOUR_NOTTIFICA_API_KEY"
        private const val NOTTIFICA_APP_IDENTIFIER = "YOUR_NOTTIFICA_APP_IDENTIFIER"
    }

}
