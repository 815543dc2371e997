/*
 * Runs card transactions against the Credomatic gateway: an authorize, then a capture or a void,
 * each posted through CinemarkApi and answered through a callback. buildBodyAuthorize must be
 * called before executeAuthorize or executeCapture, because buildToken reads the order id and
 * amount that it stores. The stored authorize data, and the transactionId taken from a successful
 * response, are reused by the later capture and void requests. Each execute call replaces the
 * stored callback, so every response goes to whichever callback was stored last.
 */
package com.bellato.cinemarkapp.payments.credomatic

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.net.CinemarkApi
import com.bellato.cinemarkapp.payments.credomatic.domain.AuthorizeData
import com.bellato.cinemarkapp.payments.credomatic.domain.CaptureData
import com.bellato.cinemarkapp.payments.credomatic.domain.CredomaticData
import com.bellato.cinemarkapp.payments.credomatic.domain.VoidData
import com.bellato.cinemarkapp.payments.paymentGateway.PaymentGateway
import com.bellato.cinemarkapp.util.DateUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CredomaticServices(val api: CinemarkApi, val context: Context, private val paymentGateway: PaymentGateway) {

    /**
     * buildToken rebuilds this before each authorize and capture. Void never uses it.
     */
    private lateinit var token: TokenCredomatic
    /**
     * Receives the parsed response map and a success flag, which is true only when response_code
     * is 100.
     */
    private var paymentCredomatic: ((HashMap<String, String>, Boolean) -> Unit)? = null
    private var authorizeData = AuthorizeData()
    /**
     * Stays empty until a response with code 100 arrives. It is then sent on capture and void
     * requests.
     */
    var transactionId = ""

    fun executeAuthorize(paymentCredomaticClient: ((HashMap<String, String>, Boolean) -> Unit)) {
        this.paymentCredomatic = paymentCredomaticClient
        // This must run before the hash is set. It throws a NullPointerException if
        // buildBodyAuthorize has not stored an order id.
        buildToken()
        authorizeData.hash = token.encryptAuthorize()
        execute(authorizeData)
    }

    fun executeCapture(paymentCredomaticClient: ((HashMap<String, String>, Boolean) -> Unit)) {
        this.paymentCredomatic = paymentCredomaticClient
        buildToken()
        val credomaticData = buildBodyCapture()
        credomaticData.hash = token.encryptCapture()
        execute(credomaticData)
    }

    fun executeVoid(paymentCredomaticClient: ((HashMap<String, String>, Boolean) -> Unit)) {
        this.paymentCredomatic = paymentCredomaticClient
        // A void sends no hash. It authenticates with the gateway's user and password instead.
        val credomaticData = buildBodyVoid()
        execute(credomaticData)
    }

    @SuppressLint("CheckResult")
    private fun execute(transferObject: CredomaticData) {
        val jsonMap = transferObject.body

        // All transaction types go through credomaticAuthorize. The request runs on the io
        // scheduler, and its result arrives on the Android main thread.
        api.credomaticAuthorize(ConstantsCredomatic.URL_CREDOMATIC, jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d("CredomaticServices", response)
                    // For TEST_RESPONSE, this yields response_code "100" and transactionid
                    // "4623440639", so the success branch runs.
                    val result = CredomaticSplit.splitResponse(response)
                    // Responses without a response code are ignored
                    result[ConstantsCredomatic.PARAM_RESPONSE_CODE]?.let { code ->
                        when (code) {
                            ConstantsCredomatic.CODE_100 -> {
                                // This assumes a code-100 response always carries a transactionid.
                                transactionId = result[ConstantsCredomatic.PARAM_TRANSACTION_ID]!!
                                paymentCredomatic?.invoke(result, true)
                            }
                            else -> paymentCredomatic?.invoke(result, false)
                        }
                    }
                }, {
                    Log.d("ERROR", it.localizedMessage ?: it.toString())
                    // A failed request reaches the callback as response_code "999" with success
                    // set to false.
                    paymentCredomatic?.invoke(hashMapOf("response_code" to "999"), false)
                })
    }

    /**
     * Stores the card data, order id and amount that authorize uses and that capture, void and
     * buildToken later read. Every slash is removed from the expiry string.
     */
    fun buildBodyAuthorize(creditCardData: CreditCardData, orderId: String, amount: String) {
        authorizeData.ccnumber = creditCardData.creditNumber
        authorizeData.cvv = creditCardData.codeCard
        authorizeData.ccexp = creditCardData.expirationCard.replace("/", "")
        authorizeData.orderid = orderId
        authorizeData.amount = amount
        authorizeData.keyId = paymentGateway.getKeyId()
        authorizeData.time = DateUtils.getDateSecond()
        authorizeData.type = ConstantsCredomatic.TYPE_AUTH
    }

    private fun buildBodyCapture(): CredomaticData {
        val data = CaptureData()
        data.type = ConstantsCredomatic.TYPE_CAPTURE
        data.keyId = paymentGateway.getKeyId()
        data.time = DateUtils.getDateSecond()
        data.transactionid = transactionId
        // A capture always uses the amount stored for the authorize.
        data.amount = authorizeData.amount
        return data
    }

    private fun buildBodyVoid(): CredomaticData {
        val data = VoidData()
        data.amount = authorizeData.amount
        data.type = ConstantsCredomatic.TYPE_VOID
        data.time = DateUtils.getDateSecond()
        // A void reuses the authorize order id together with the transactionId from the last
        // successful response.
        data.orderid = authorizeData.orderid
        data.transactionid = transactionId
        data.username = paymentGateway.getUser()
        data.password = paymentGateway.getPassword()
        return data
    }

    private fun buildToken() {
        // The token is built from the stored order id, the amount and the gateway key.
        token = TokenCredomatic(authorizeData.orderid!!, authorizeData.amount, paymentGateway.getKey())
    }

    /**
     * Maps "300" and "200" to their own messages. Any other code, including "999", gets the
     * generic app error.
     */
    fun checkResponseCode(code: String): String {
        return when (code) {
            ConstantsCredomatic.CODE_300 -> context.getString(R.string.credomatic_code_300)
            ConstantsCredomatic.CODE_200 -> context.getString(R.string.credomatic_code_200)
            else -> context.getString(R.string.credomatic_error_app)
        }
    }

    data class CreditCardData(val creditNumber: String, val expirationCard: String, val codeCard: String)
}
