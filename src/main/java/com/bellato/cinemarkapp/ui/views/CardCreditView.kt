/*
 * Works as one input for a credit card: number, expiry date and security code, with a brand logo
 * and scan and help icons. The init block inflates the layout, applies two styled attributes,
 * loads a default logo and calls setupListener. After that, each change to the number runs
 * selectTypeTrademark. That method picks the card type, sets the allowed code length and swaps the
 * logo. Callers supply clickCameraRead and clickHelp for the icons and fill bines for promo
 * checks. They call validaterCardCredit before reading the values through the getters.
 */
package com.bellato.cinemarkapp.ui.views

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.lib.GlideImageLoader
import com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText
import com.bellato.cinemarkapp.util.cardUtil.CreditCardUtils
import com.google.android.material.textfield.TextInputLayout

class CardCreditView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val imgCardTrademark: ImageView
    private val imgScan: ImageView
    private val linearCvv: LinearLayout
    private val txtInputCardExpiration: TextInputLayout
    private val editInputCvv: TextInputLayout
    private val editCardNumber: CreditCardEditText
    private val editCardCode: CustomTextInputEditText
    private val editCardExpiration: CustomTextInputEditText
    private var imgHelpCvv: ImageView
    /**
     * setTradeMark sets this from the detected card type. It stays empty until the number field
     * first reports a change.
     */
    var typeCardName: String = ""

    private var imageLoader: GlideImageLoader = GlideImageLoader()
    var clickCameraRead: (() -> Unit)? = null
    var clickHelp: (() -> Unit)? = null
    /**
     * These are passed to type detection and to the promo check only when isPromo is true.
     */
    var bines: java.util.ArrayList<String> = ArrayList()
    private var isPromo = false

    init {
        LinearLayout.inflate(context, R.layout.card_credit_view, this)

        val mainStyles = context.obtainStyledAttributes(attrs, R.styleable.CardCreditView)
        imgCardTrademark = findViewById(R.id.imgCardTrademark)
        imgScan = findViewById(R.id.imgScan)
        linearCvv = findViewById(R.id.linearCvv)
        txtInputCardExpiration = findViewById(R.id.txtInputCardExpiration)
        editInputCvv = findViewById(R.id.editInputCvv)
        editCardNumber = findViewById(R.id.editCardNumber)
        editCardCode = findViewById(R.id.editCardCode)
        editCardExpiration = findViewById(R.id.editCardExpiration)
        imgHelpCvv = findViewById(R.id.imgHelpCvv)

        mainStyles.apply {
            imgCardTrademark.setImageDrawable(getDrawable(3))
            editCardNumber.setText(getString(1))
        }
        imageLoader.setLoaderContext(context)

        imageLoader.load(imgCardTrademark, R.drawable.ic_card_color)
        // Attributes are read before recycle, which releases the TypedArray. Reading them after
        // recycle would fail.
        mainStyles.recycle()
        // This runs after the number is set from the attributes, so that first value is set before
        // textChangedCallback is assigned.
        setupListener()
    }


    private fun setDimensions(textInputLayout: View) {
        val params = textInputLayout.layoutParams as LinearLayout.LayoutParams
        params.height = resources.getDimensionPixelSize(R.dimen.input_card_height)
        textInputLayout.layoutParams = params
    }

    private fun setupListener() {
        editCardNumber.textChangedCallback = {
            selectTypeTrademark(it)
        }
        imgScan.setOnClickListener {
            clickCameraRead?.invoke()
        }
        imgHelpCvv.setOnClickListener {
            clickHelp?.invoke()
        }

        editCardExpiration.addTextChangedListener(CardExpirationDateTexWatcher(editCardExpiration, context))
    }

    private fun selectTypeTrademark(cardNumber: String) {
        // bines are passed only in promo mode. Otherwise null is passed.
        val typeCard = CreditCardUtils.getCardType(cardNumber, isPromo, if (isPromo) bines else null)
        if (typeCard != CreditCardUtils.CardType.INVALID) {
            // This caps the code length: AMEX allows 4 digits, and every other valid type allows
            // 3. An INVALID result also falls back to 3 below.
            var  lenght = 3
            if (typeCard === CreditCardUtils.CardType.AMEX)  lenght = 4

            editCardCode.filters = arrayOf(InputFilter.LengthFilter(lenght ))
            setTradeMark(typeCard)
        } else {
            try {
                editCardCode.filters = arrayOf(InputFilter.LengthFilter(3))
                setTradeMark(typeCard)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }
    }

    private fun setTradeMark(cardType: CreditCardUtils.CardType) {
        typeCardName = cardType.nameCard()
        imageLoader.load(imgCardTrademark, cardType.drawable())

    }


    /**
     * The checks run in order with short-circuit &&, so only the first failing check shows its
     * message. For example, a bad number stops before the CVV and blank-field checks run.
     */
    fun validaterCardCredit() = isValidCreditCard() && isValidCVV() && validateInput()

    /**
     * Validate credit card
     */
    private fun isValidCreditCard(): Boolean {
        // In promo mode the raw text is checked only against bines, and an empty list lets any
        // number pass. Outside promo mode, the digits from textClear go through isValidCardNumber.
        if (isPromo) {
            if (bines.isNotEmpty() && !CreditCardUtils.isAvailableForPromo(editCardNumber.text.toString(), bines)) {
                val toast = Toast.makeText(
                    context,
                    R.string.msg_invalid_promo_credit_card, Toast.LENGTH_SHORT
                )
                toast.show()
                return false
            }
        } else {
            if (!CreditCardUtils.isValidCardNumber(editCardNumber.textClear)) {
                val toast = Toast.makeText(
                    context,
                    R.string.msg_invalid_credit_card, Toast.LENGTH_SHORT
                )
                toast.show()
                return false
            }
        }
        return true
    }


    /**
     * Validate CVV
     */
    private fun isValidCVV(): Boolean {
        // AMEX needs at least 4 digits, which the length filter makes exactly 4. Any other number
        // needs exactly 3. This detection ignores isPromo and bines.
        if (CreditCardUtils.isAmex(getNumberCard(), false, null) && editCardCode.text!!.toString().length < 4) {
            editCardCode.error = context.getString(R.string.msg_invalid_cvv)
            return false
        }
        if (CreditCardUtils.isAmex(getNumberCard(), false, null)) return true

        if (editCardCode.text!!.toString().length != 3) {
            editCardCode.error = context.getString(R.string.msg_invalid_cvv)
            return false
        }

        return true;
    }


    /**
     * Validate input
     */
    private fun validateInput(): Boolean {
        var isValid = true
        // Every blank field is flagged, not just the first, so all empty inputs show their error
        // state together.
        if (editCardExpiration.text.isNullOrBlank()) {
            isValid = false
            editCardExpiration.error = ""
        }
        if (editCardNumber.text.isNullOrBlank()) {
            isValid = false
            editCardNumber.error = ""
        }
        if (editCardCode.text.isNullOrBlank()) {
            isValid = false
            editCardCode.error = ""
        }
        return isValid
    }

    fun setNumberCard(number: String) {
        editCardNumber.setText(number)
    }

    /**
     * Returns the digits from textClear, the same source that isValidCVV and the non-promo check
     * use.
     */
    fun getNumberCard() = editCardNumber.textClear

    /**
     * A string template turns a null text into the word null.
     */
    fun getCardCode() = "${editCardCode.text}"

    fun getCardExperation() = "${editCardExpiration.text}"

}
