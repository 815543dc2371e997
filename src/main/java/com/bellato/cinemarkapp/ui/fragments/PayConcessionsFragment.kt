/*
 * Runs the payment as a chain of asynchronous steps, each started from the previous one's
 * callback: pay checks the form, the card and the network and shows loading, then
 * orderConcessions, startTransaction, authorize, sendPaymentDetail, reportPaymentVista, optionally
 * bookingSearch, capturePayment, sendReportToMail and showPurchaseFinished. Failures before the
 * Vista report end in onPaymentError, and failures from the report onward go to executeRefund. The
 * steps share mConcessionPurchase, which gains the order, the total in cents, the payment method
 * and the booking id along the way. They also share the transaction id held by transactional and
 * the gateway calls made through credomaticServices.
 */
package com.bellato.cinemarkapp.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Booking
import com.bellato.cinemarkapp.domain.Candy
import com.bellato.cinemarkapp.domain.ConcessionItemOrder
import com.bellato.cinemarkapp.domain.ConcessionOrder
import com.bellato.cinemarkapp.domain.ConcessionPurchase
import com.bellato.cinemarkapp.domain.Country
import com.bellato.cinemarkapp.domain.CreditCard
import com.bellato.cinemarkapp.domain.NottificaEmail
import com.bellato.cinemarkapp.domain.Refund
import com.bellato.cinemarkapp.domain.ReportPurchaseToMail
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.net.responses.BookingResponse
import com.bellato.cinemarkapp.net.responses.ReportMailResponse
import com.bellato.cinemarkapp.net.responses.ReportPaymentResponse
import com.bellato.cinemarkapp.nottifca.NottificaTransactional
import com.bellato.cinemarkapp.nottifca.configuration.PaymentCurazo
import com.bellato.cinemarkapp.nottifca.configuration.TemplatesCountry
import com.bellato.cinemarkapp.nottifca.configuration.TransactionInfo
import com.bellato.cinemarkapp.payments.credomatic.CredomaticServices
import com.bellato.cinemarkapp.payments.paymentGateway.CurrentGateway
import com.bellato.cinemarkapp.ui.activities.ActivityPurchaseConcessionsFinished
import com.bellato.cinemarkapp.ui.activities.PayConcessionsActivity
import com.bellato.cinemarkapp.ui.adapters.ConcessionsSelectedAdapter
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment
import com.bellato.cinemarkapp.util.ConnectivityHelper
import com.bellato.cinemarkapp.util.CurrencyFormat
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.FormatNumberDecimal
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util
import com.bellato.cinemarkapp.vista.CreditCardPaymentTypeVista
import com.bellato.cinemarkapp.vista.OrderPayment
import com.bellato.cinemarkapp.vista.PaymentTypeVista
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pay_concessions.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pays the concessions chosen at home by card: the items go into a Vista order, the card gateway
 * authorizes the order total, Vista records the payment and the gateway captures it; then the
 * pickup QR screen opens. When Vista does not confirm the payment, the authorization is voided and
 * PayConcessionsActivity shows the refund.
 */
class PayConcessionsFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreate, then filled step by step: order, isOrderAdded and
     * totalToPay after the Vista order, paymentMethod before the payment detail, and
     * vistaBookingId after capture. The finished screen and the mail report read it back.
     */
    private lateinit var mConcessionPurchase: ConcessionPurchase
    private lateinit var transactional: NottificaTransactional
    private lateinit var credomaticServices: CredomaticServices
    /**
     * Taken in onCreate from the guest or the user session key, depending on isGuestUser. It is
     * sent unchanged with the Vista order, the Nottifica calls and the payment report, so they all
     * refer to one session.
     */
    private var userSessionId = ""
    /**
     * Holds only the Rx order request; the Retrofit and gateway callbacks later in the chain are
     * not added to it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry the purchase under CONCESSION_TO_PAY, as newInstance puts it,
        // or the non-null assertion throws.
        mConcessionPurchase = arguments!!.getParcelable(PayConcessionsActivity.CONCESSION_TO_PAY)!!
        userSessionId = if (mConcessionPurchase.isGuestUser)
            SharedPreferencesHelper.loadString("com.android.android.guest_user_session")
        else
            SharedPreferencesHelper.loadString("com.android.android.user_session")
        transactional = NottificaTransactional(networkModule, userSessionId)
        // The payment gateway current at creation serves authorize, capture and void for this
        // payment, since all three go through this one instance.
        credomaticServices = CredomaticServices(networkModule.provideRetrofit(), requireContext(),
            CurrentGateway.getInstance().getCurrentPaymentGateway())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_concessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lab_theater_pay_concessions.text = mConcessionPurchase.mTheaterSelected?.name
        rv_concessions_pay.layoutManager = LinearLayoutManager(context)
        rv_concessions_pay.adapter = ConcessionsSelectedAdapter(null, mConcessionPurchase.concessionsToPay!!)
        // The total is shown without decimals via Util.removeDecimals.
        lab_total_pay_concessions.text = Util.removeDecimals(mConcessionPurchase.total)
        // Logged-in users get name, email and document prefilled from stored values; guests type
        // them in.
        if (!mConcessionPurchase.isGuestUser) {
            edit_names_concessions.setText(SharedPreferencesHelper.loadString("com.android.android.fullname"))
            edit_email_concessions.setText(SharedPreferencesHelper.loadString("com.android.android.mail"))
            edit_document_concessions.setText(SharedPreferencesHelper.loadString("com.android.android.document"))
        }
        // The scanner result comes back through onActivityResult under REQUEST_CARD_SCANNER.
        card_credit_concessions.clickCameraRead = {
            IntentHelper.openCardScanner(activity, REQUEST_CARD_SCANNER)
        }
        lab_pay_concessions.setOnClickListener { pay() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CARD_SCANNER && data != null && data.hasExtra("io.card.payment.scanResult")) {
            val scanResult = data.getParcelableExtra<io.card.payment.CreditCard>("io.card.payment.scanResult")!!
            // Only the number is taken, with spaces removed: 1234 5678 9012 3456 becomes
            // 1234567890123456.
            card_credit_concessions.setNumberCard(scanResult.formattedCardNumber.replace(" ", ""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    /**
     * Checks run in order and stop at the first failure. An empty error string still marks the
     * field, while the terms checkbox reports through a toast.
     */
    private fun isValidDataForm(): Boolean {
        if (edit_names_concessions.text.toString().isBlank()) {
            edit_names_concessions.error = ""
            return false
        }
        if (!Util.isValidEmail(edit_email_concessions.text.toString())) {
            edit_email_concessions.error = ""
            return false
        }
        if (edit_document_concessions.text.toString().isBlank()) {
            edit_document_concessions.error = ""
            return false
        }
        if (!chk_terms_concessions.isChecked) {
            showToast(getString(R.string.msg_required_terms_and_conditions))
            return false
        }
        return true
    }

    private fun pay() {
        // The form is checked before the card, and the network only when both pass.
        if (!isValidDataForm() || !card_credit_concessions.validaterCardCredit()) return
        if (!ConnectivityHelper.isConnectedToNetwork(context)) {
            showToast(getString(R.string.msg_no_internet))
            return
        }
        // Each branch of the chain ends in onPaymentError, showPurchaseFinished or the refund
        // path, and each of these calls dismissLoading.
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message))
        orderConcessions()
    }

    private fun orderConcessions() {
        val request = ConcessionOrder().apply {
            optionalClientId = "203.0.113.126"
            cinemaId = mConcessionPurchase.mTheaterSelected!!.id
            userSessionId = this@PayConcessionsFragment.userSessionId
            // Only items with a positive quantity are sent, as quantity and id pairs; quantities
            // 2, 0 and 1 give two order items.
            concessions = ArrayList(mConcessionPurchase.concessionsToPay!!.filter { it.qtySelected > 0 }
                .map { ConcessionItemOrder(it.qtySelected, it.id) })
        }
        mCompositeDisposable.add(
            mCinemarkApi.orderConcessions("application/json", Endpoints.getUrlAddConsessions(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == 0 && response.order != null) {
                        // Success needs result 0 and an order. totalToPay takes the order's value
                        // in cents, which later becomes the payment value reported to Vista, while
                        // the card is charged the order's totalValueDouble.
                        mConcessionPurchase.order = response.order
                        mConcessionPurchase.isOrderAdded = true
                        mConcessionPurchase.totalToPay = response.order!!.totalValueInCents
                        startTransaction()
                    } else {
                        // Falls back to the general message when the server gives no description.
                        // Nothing is authorized yet, so no void is needed here or on the failure
                        // below.
                        onPaymentError(response.errorDescription ?: getString(R.string.error_msg_general_error))
                    }
                }, {
                    onPaymentError(getString(R.string.error_msg_general_error))
                })
        )
    }

    private fun startTransaction() {
        // Gets the transaction id for this email and gateway name. authorize reads it back through
        // getTransactionId, so authorization waits for this call to succeed.
        transactional.getIdForTransaction(edit_email_concessions.text.toString(), "Credomatic",
            object : NottificaTransactional.ResponseNottifica {
                override fun changeMade(isSuccessFull: Boolean, msj: String) {
                    if (isSuccessFull) authorize() else onPaymentError(getString(R.string.error_msg_general_error))
                }
            })
    }

    private fun authorize() {
        val data = CredomaticServices.CreditCardData(card_credit_concessions.getNumberCard(),
            card_credit_concessions.getCardExperation(), card_credit_concessions.getCardCode())
        val country = SharedPreferencesHelperAppSettings.loadString("com.android.current_country")
        val orderTotal = mConcessionPurchase.order!!.totalValueDouble
        // For Curaçao the order total is converted by PaymentCurazo.currencyConversion before
        // formatting; every other country is charged the total as it is.
        val total = if (country == Country.CountryName.CURACAO.nameCountry)
            PaymentCurazo.currencyConversion(orderTotal) else orderTotal
        credomaticServices.buildBodyAuthorize(data, transactional.getTransactionId(), FormatNumberDecimal.format(total))
        credomaticServices.executeAuthorize { map, success ->
            if (success) {
                sendPaymentDetail(map)
            } else {
                // A decline maps response_code to a message through checkResponseCode.
                onPaymentError(credomaticServices.checkResponseCode(map["response_code"] ?: ""))
            }
        }
    }

    /**
     * Copies the gateway reply into a TransactionInfo, leaving absent keys blank, and adds only
     * the card number. The result is used for both the payment detail and the refund status.
     */
    private fun infoPayment(map: Map<String, String>): NottificaTransactional.InfoPaymentConssesiones {
        val transactionInfo = TransactionInfo().apply {
            state = map["response"] ?: ""
            orderId = map["orderid"] ?: ""
            transactionId = map["transactionid"] ?: ""
            responseCode = map["response_code"] ?: ""
            bankReference = map["authcode"] ?: ""
        }
        val creditCard = CreditCard()
        creditCard.number = card_credit_concessions.getNumberCard()
        return NottificaTransactional.InfoPaymentConssesiones(transactionInfo, creditCard, mConcessionPurchase)
    }

    private fun sendPaymentDetail(map: HashMap<String, String>) {
        mConcessionPurchase.paymentMethod = PAYMENT_SERVICE
        val detail = transactional.getDetailPaymentConcession(infoPayment(map), PAYMENT_SERVICE)
        // The Vista report runs whether or not Nottifica accepted the detail, with the gateway
        // authcode as bank reference.
        transactional.sendPaymentDetail(detail, object : NottificaTransactional.ResponseNottifica {
            override fun changeMade(isSuccessFull: Boolean, msj: String) {
                reportPaymentVista(map["authcode"])
            }
        })
    }

    private fun reportPaymentVista(bankReference: String?) {
        // Vista gets the masked card number and the payment value in cents from totalToPay.
        val creditCardPayment = CreditCardPaymentTypeVista().apply {
            setBankTransactionNumber(bankReference)
            setCardNumber(Util.getCardMasked(card_credit_concessions.getNumberCard()))
            setCardType(card_credit_concessions.typeCardName)
            setCustomerTaxName(edit_names_concessions.text.toString())
            setCustomerTaxNumber(edit_document_concessions.text.toString())
            setPaymentValueCents(mConcessionPurchase.totalToPay)
        }
        val orderPayment = OrderPayment().apply {
            isAllowCompleteOrderWithoutPerformingPayment = false
            isOptionalReturnMemberBalances = false
            isUseAlternateLanguage = false
            isGenerateConcessionVoucherPrintStream = true
            bookingMode = 0
            customerEmail = edit_email_concessions.text.toString()
            customerName = edit_names_concessions.text.toString()
            customerPhone = ""
            customerZipCode = ""
            printStreamType = 0
            isUnpaidBooking = false
            userSessionId = this@PayConcessionsFragment.userSessionId
            paymentInfoCollection = listOf<PaymentTypeVista>(creditCardPayment)
            isPerformPayment = false
        }
        mCinemarkApi.reportPayment("YOUR_VISTA_ACCESS_TOKEN", Util.getUrlReportPayment(), orderPayment)
            .enqueue(object : Callback<ReportPaymentResponse> {
                override fun onResponse(call: Call<ReportPaymentResponse>, response: Response<ReportPaymentResponse>) {
                    val body = response.body()
                    // A null body, as on an HTTP error, falls to the else branch and voids the
                    // authorization; a network failure below does the same.
                    when (body?.result) {
                        0 -> capturePayment(body.vistaBookingId!!)
                        // 25: the payment state is uncertain and a booking search decides
                        25 -> bookingSearch(body.vistaBookingId!!)
                        else -> executeRefund()
                    }
                }

                override fun onFailure(call: Call<ReportPaymentResponse>, t: Throwable) {
                    executeRefund()
                }
            })
    }

    private fun bookingSearch(vistaBookingId: String) {
        // Capture goes ahead only when the search answers resultCode 0 with a single booking
        // match; any other answer or a failed call voids.
        mCinemarkApi.bookingSearch(Util.getReservesAndPurchaseUrl(), Booking(true, vistaBookingId))
            .enqueue(object : Callback<BookingResponse> {
                override fun onResponse(call: Call<BookingResponse>, response: Response<BookingResponse>) {
                    val body = response.body()
                    if (body != null && body.resultCode == 0 && body.singleBookingMatch != null) {
                        capturePayment(vistaBookingId)
                    } else {
                        executeRefund()
                    }
                }

                override fun onFailure(call: Call<BookingResponse>, t: Throwable) {
                    executeRefund()
                }
            })
    }

    private fun capturePayment(vistaBookingId: String) {
        // Capture runs only after Vista has the booking, and a failed capture voids the
        // authorization.
        credomaticServices.executeCapture { _, success ->
            if (!success) {
                executeRefund()
                return@executeCapture
            }
            // The confirmed-status callback ignores its result, so the booking id is stored and
            // the mail sent either way.
            transactional.changeStatusConfirmed(object : NottificaTransactional.ResponseNottifica {
                override fun changeMade(isSuccessFull: Boolean, msj: String) {
                    // Stored before sendReportToMail, which reads it as the order number.
                    mConcessionPurchase.vistaBookingId = vistaBookingId
                    sendReportToMail()
                }
            })
        }
    }

    private fun sendReportToMail() {
        val report = ReportPurchaseToMail().apply {
            // Unlike the order request, this list is not filtered, so items with quantity 0 appear
            // in the mail too.
            setCandy_products(ArrayList(mConcessionPurchase.concessionsToPay!!.map { concession ->
                Candy(concession.id, concession.description).also {
                    it.setPrice(concession.priceWithDecimal, concession.qtySelected)
                }
            }))
            setNumber_of_order(mConcessionPurchase.vistaBookingId)
            setTheater(mConcessionPurchase.mTheaterSelected!!.name)
            setDate_order(DateUtils.getDateReport())
            setUser_identifier(edit_document_concessions.text.toString())
            // Here the total is formatted as currency, while the screen and the refund use
            // removeDecimals.
            setTotal(CurrencyFormat.getInstance().format(mConcessionPurchase.total))
        }
        val email = NottificaEmail().apply {
            setApp_identifier("YOUR_NOTTIFICA_APP_IDENTIFIER")
            setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"))
            setEmail(edit_email_concessions.text.toString())
            setFull_name(edit_names_concessions.text.toString())
            setTemplate(TemplatesCountry.getTemplate().concession())
            setParams_to_json(report)
        }
        // The finished screen opens whether the mail request succeeds or fails, since the payment
        // is already captured by now.
        mCinemarkApi.reportConcessionsPurchase("YOUR_NOTTIFICA_TOKEN", Util.getUrlToReportMail(), email)
            .enqueue(object : Callback<ReportMailResponse> {
                override fun onResponse(call: Call<ReportMailResponse>, response: Response<ReportMailResponse>) {
                    showPurchaseFinished()
                }

                override fun onFailure(call: Call<ReportMailResponse>, t: Throwable) {
                    showPurchaseFinished()
                }
            })
    }

    private fun showPurchaseFinished() {
        dismissLoading()
        // If the fragment is no longer attached there is no activity, and nothing opens. Finishing
        // the pay activity keeps it off the back stack.
        val activity = activity ?: return
        ActivityPurchaseConcessionsFinished.startActivity(mConcessionPurchase, activity)
        activity.finish()
    }

    /**
     * Voids the authorization; a void that goes through is reported as a refund and shown by the
     * activity, one that fails leaves the transaction in the error state.
     */
    private fun executeRefund() {
        credomaticServices.executeVoid { map, success ->
            if (success) {
                // The refund takes its transaction id and code from the void reply, and its value
                // from the purchase total without decimals.
                val refund = Refund().apply {
                    codeTransaction = map["transactionid"] ?: ""
                    state = map["response_code"] ?: ""
                    value = Util.removeDecimals(mConcessionPurchase.total)
                    dateTransaction = DateUtils.getDateReportForRefund()
                    theater = mConcessionPurchase.mTheaterSelected!!.name
                }
                // The refund status is reported first. The activity is told only when it is a
                // PayConcessionsActivity, whatever Nottifica answered.
                transactional.changeStatusRefund(infoPayment(map), object : NottificaTransactional.ResponseNottifica {
                    override fun changeMade(isSuccessFull: Boolean, msj: String) {
                        dismissLoading()
                        (activity as? PayConcessionsActivity)?.onReportRefundPayment(refund)
                    }
                })
            } else {
                // A failed void marks the transaction as errored, then shows the general message.
                transactional.changeStatusError(object : NottificaTransactional.ResponseNottifica {
                    override fun changeMade(isSuccessFull: Boolean, msj: String) {
                        onPaymentError(getString(R.string.error_msg_general_error))
                    }
                })
            }
        }
    }

    private fun onPaymentError(message: String) {
        dismissLoading()
        // Callbacks can arrive after the fragment detaches, so the toast is shown only while
        // attached.
        if (isAdded) showToast(message)
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the card scanner result.
         */
        private const val REQUEST_CARD_SCANNER = 201
        /**
         * Stored on the purchase as its payment method and passed to Nottifica with the payment
         * detail.
         */
        private const val PAYMENT_SERVICE = "credomatic"

        /**
         * Puts the purchase under the key that onCreate reads.
         */
        fun newInstance(concessionPurchase: ConcessionPurchase): PayConcessionsFragment {
            val fragment = PayConcessionsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(PayConcessionsActivity.CONCESSION_TO_PAY, concessionPurchase)
            }
            return fragment
        }
    }
}
