/*
 * A modal dialog in which the user enters a gift card number and PIN, checks its balance against
 * the order total, and then applies the card to the order. onViewCreated reads the session id and
 * total from the arguments set by newInstance, builds the country validator and the service, and
 * wires the buttons. Tapping the balance label runs the balance lookup, which can enable the add
 * button. Tapping add sends the card and returns it to the target fragment through
 * onActivityResult. Cancel returns RESULT_CANCELED instead.
 */
package com.bellato.cinemarkapp.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Country
import com.bellato.cinemarkapp.net.CinemarkServicesVista
import com.bellato.cinemarkapp.payments.giftcard.GiftCardServices
import com.bellato.cinemarkapp.payments.giftcard.ValidatorGiftCard
import com.bellato.cinemarkapp.payments.giftcard.model.BalanceCard
import com.bellato.cinemarkapp.payments.giftcard.model.GiftCard
import com.bellato.cinemarkapp.util.CurrencyFormat
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.centsToCurrentCurrency
import kotlinx.android.synthetic.main.dialog_gifr_card.*

class GiftCardDialog : BaseDialogFragment() {

    // Built from the country saved in shared preferences; it decides whether a card number counts
    // as local.
    private lateinit var validator: ValidatorGiftCard
    lateinit var giftCardServices: GiftCardServices

    private var balanceCard: BalanceCard? = null

    // Order total in cents. It is compared with balanceInCents and sent as the card's
    // amountInCents.
    private var valueTotal: Int = 0

    private var userSessionId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gifr_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so only the add and cancel
        // buttons can end it and report a result.
        isCancelable = false
        // Must run before setupListener, because the click handlers read the lateinit validator
        // and giftCardServices fields.
        loadObject()
        loadData()
        setupListener()
    }

    private fun loadObject() {
        val country = SharedPreferencesHelperAppSettings.loadString("com.android.current_country")
        validator = ValidatorGiftCard(Country.CountryName.from(country))
        // This throws if the fragment has no arguments, so the dialog has to be created through
        // newInstance.
        userSessionId = arguments!!.getString(PARAM_USER_SESSION_ID)
        valueTotal = arguments!!.getInt(PARAM_VAULUE_TOTAL)
        giftCardServices = GiftCardServices(CinemarkServicesVista.getInstance().cinemarkApi)
    }

    private fun loadData() {
        // Add stays disabled until a balance lookup has returned.
        btnTextAdd.isEnabled = false
    }

    private fun setupListener() {
        btnTextAdd.setOnClickListener {
            checkValue()
        }

        btnTextCancel.setOnClickListener { executeCancel() }
        labConsultBalance.setOnClickListener {
            checkInputs()
        }
    }

    private fun checkValue() {
        sendGiftCard()
    }

    private fun checkInputs() {
        // Returns with no message when the card number is blank. The PIN check below only rejects
        // empty text, so a PIN of spaces passes.
        if (editNumberCard.text.isNullOrBlank()) {
            return
        }

        if (editPin.text.isNullOrEmpty()) {
            return
        }

        showLoading()
        // The lookup sends only the card number. The PIN is checked for presence but not sent.
        giftCardServices.getBalance(editNumberCard.text.toString()) { balanceCard, isSuccess ->
            hideLoading()

            // When the request fails, no branch matches, so only the loading state is cleared and
            // no message is shown.
            when {
                isSuccess && validator.belongsLocalCountry(editNumberCard.text.toString()) -> {
                    when {
                        // A response code of "0" is treated as a card that was found.
                        balanceCard.responseCode == "0" -> {
                            loadGiftCard(balanceCard)
                        }
                        else -> {
                            defaultUI()
                            txtMessageGift.text = getString(R.string.gift_card_message_no_found_card)
                        }
                    }
                }
                // The lookup succeeded, but the validator rejected the card as not local.
                isSuccess -> {
                    defaultUI()
                    txtMessageGift.text = getString(R.string.gift_card_message_no_club_card)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadGiftCard(balance: BalanceCard) {
        this.balanceCard = balance

        when {
            // For example, with valueTotal 2500, a balance of 3000 cents shows the balance as
            // available. A balance of 2000 cents takes the insufficient branch.
            balance.balanceInCents >= valueTotal -> {
                showBalanceAvailable(balance.balanceValue.toDouble())
            }
            else -> {
                defaultUI()
                // The balance in cents is converted by centsToCurrentCurrency, truncated by toInt
                // and prefixed with "$ " for the message.
                txtMessageGift.text = getString(R.string.gift_card_message_insufficient_balance, "$ ".plus(balance.balanceInCents.centsToCurrentCurrency().toInt()))
            }
        }
        btnTextAdd.isEnabled = true

    }

    private fun showBalanceAvailable(valueCard: Double) {

        txtMessageGift.text = getString(R.string.gift_card_message_available_payment)

        txtMessageGift.setTextColor(resources.getColor(R.color.green_light))
        labConsultBalance.background = resources.getDrawable(R.drawable.background_btn_green)
        labConsultBalance.text = getString(R.string.gift_card_message_balance_hand, CurrencyFormat.getInstance().format(valueCard))

        // enable button
        enableButtonAdd()
    }

    private fun defaultUI() {
        labConsultBalance.background = resources.getDrawable(R.drawable.background_btn_red)
        labConsultBalance.text = getString(R.string.gift_card_btn_check_balance)
        txtMessageGift.setTextColor(resources.getColor(R.color.colorPrimary))

        disableButtonAdd()
    }

    private fun enableButtonAdd() {
        btnTextAdd.isEnabled = true
        btnTextAdd.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    private fun disableButtonAdd() {
        btnTextAdd.isEnabled = false
        btnTextAdd.setTextColor(resources.getColor(R.color.red_light))
    }

    private fun sendGiftCard() {

        showLoading()
        // Disabled while the request runs so that repeated taps don't send the card again. It is
        // re-enabled only on failure.
        btnTextAdd.isEnabled = false
        val card = GiftCard()
        card.cardNumber = editNumberCard.text.toString()
        card.cardPin = editPin.text.toString()
        card.userSessionId = userSessionId
        // The whole order total is requested from the card.
        card.amountInCents = valueTotal

        giftCardServices.addGiftCard(card) { isSuccess, value ->
            hideLoading()
            when {
                isSuccess -> resultNewGiftCard(card, value)
                else -> {
                    btnTextAdd.isEnabled = true
                    context?.let {
                        Toast.makeText(it, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun resultNewGiftCard(giftCard: GiftCard, valueAmount: Int) {
        // The extras are written onto the host activity's own intent, and that intent is passed as
        // the result data.
        activity!!.intent.let { dataIntent ->
            dataIntent.putExtra(PARAM_GIFT_CARD, giftCard)
            // Stores the amount returned by addGiftCard under the key "order_value_remaining".
            dataIntent.putExtra(PARAM_ORDER_VALUE, valueAmount)
            // Nothing is delivered when no target fragment was set, but the dialog is still
            // dismissed.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, dataIntent)

            // close and notify listener
            dismiss()
        }
    }

    private fun showLoading() {
        labConsultBalance.visibility = View.GONE
        progressGiftCard.visibility = View.VISIBLE
        txtMessageGift.visibility = View.GONE
    }

    private fun hideLoading() {
        txtMessageGift.visibility = View.VISIBLE
        labConsultBalance.visibility = View.VISIBLE
        progressGiftCard.visibility = View.GONE
    }

    private fun executeCancel() {
        // close and notify listener
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        dismiss()
    }

    companion object {

        const val TAG = "GiftCardDialog"

        const val PARAM_USER_SESSION_ID = "user_Session_id"
        const val PARAM_VAULUE_TOTAL = "total_value"

        const val PARAM_GIFT_CARD = "gift_card"
        /**
         * The key under which the value returned by the add call is reported to the target
         * fragment.
         */
        const val PARAM_ORDER_VALUE = "order_value_remaining"

        /**
         * Use this to create the dialog, since loadObject requires both arguments. valueTotal is
         * expected in cents.
         */
        fun newInstance(userSessionId: String, valueTotal: Int): GiftCardDialog {
            val fragment = GiftCardDialog()
            val args = Bundle()
            args.putString(PARAM_USER_SESSION_ID, userSessionId)
            args.putInt(PARAM_VAULUE_TOTAL, valueTotal)
            fragment.arguments = args
            return fragment
        }
    }
}
