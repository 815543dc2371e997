/*
 * Shows the member's virtual card: name, level, point balance and the card number as a barcode and
 * as a QR code, with a toggle between the two codes. onCreate first draws everything from stored
 * preferences. It then refreshes the login through mLoginHelper and, on success, calls initViews
 * again to redraw from preferences. availableBarCode and availableQrCode are mirror images: each
 * one highlights its own icon and label and hides the other code. The barcode is selected by
 * default. A member-items request fills the count of available items and falls back to "0" on
 * error.
 */
package com.bellato.cinemarkapp.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.BalanceLoyalty
import com.bellato.cinemarkapp.module.LoginHelper
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.FormatNumberDecimal
import com.bellato.cinemarkapp.util.QRCodeEncoder
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.Util
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import pe.brisalin.cinemark.domain.MemberItem

class MyVirtualCardActivity : NewBaseActivity() {


    /**
     * This override supplies the layout id to the base class, and onCreate never calls
     * setContentView itself.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_my_virtual_card
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setToolbarTitle(getString(R.string.lab_my_creditcards))
        loadingUser()
        initViews()
    }

    /**
     * On success every initViews step runs again: the codes are re-encoded, the tab resets to
     * barcode and another member-items request goes out. On failure only the loading is dismissed,
     * so the screen keeps the values drawn in onCreate.
     */
    private fun loadingUser() {
        showLoading(getString(R.string.updating_user_loading_message))
        mLoginHelper.doLogin(object : LoginHelper.DoLoginListener {
            override fun onLoginSuccess() {
                initViews()
                dismissLoading()
            }

            override fun onLoginFailure(code: Int) {
                dismissLoading()

            }
        })
    }

    /**
     * Called from onCreate and again after a successful login, so each step must tolerate running
     * twice, and the click listeners are simply replaced.
     */
    fun initViews() {
        loadCardNumber()
        loadUserData()
        loadPointCashBack()
        loadBenefits()

        // This activity finishes after starting HomeActivity, so going back from home does not
        // return to this screen.
        findViewById<TextView>(R.id.labShowBillboard).setOnClickListener {
            var intent = Intent(this@MyVirtualCardActivity, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun loadUserData() {
        findViewById<TextView>(R.id.labUsername).text = SharedPreferencesHelper.loadString("com.android.android.fullname")
        findViewById<TextView>(R.id.labTypeOfMember).text = SharedPreferencesHelper.loadString("com.android.member_level_name")
    }

    /**
     * With no stored balance the label shows "0.00". Otherwise pointsRemaining is passed through
     * FormatNumberDecimal.
     */
    private fun loadPointCashBack() {
        var pointCurrent: BalanceLoyalty? = SharedPreferencesHelper.balancePointCurrent
        if (pointCurrent != null) {
            findViewById<TextView>(R.id.labValueCashBack).text = FormatNumberDecimal.format(pointCurrent.pointsRemaining)
        } else {
            findViewById<TextView>(R.id.labValueCashBack).text = "0.00"
        }

    }

    /**
     * The same stored card number fills the lab_member_no text and is encoded into both codes.
     */
    private fun loadCardNumber() {
        val cardNumber = SharedPreferencesHelper.loadString("com.android.android.card")
        findViewById<TextView>(R.id.labMember).text = getString(R.string.lab_member_no, cardNumber)
        loadBarCodeAndQrCode(cardNumber)
    }

    /**
     * The barcode encoder takes the current height and width of imgBarCode, while the QR encoder
     * takes a single size of 300.
     */
    private fun loadBarCodeAndQrCode(cardNumber: String?) {

        var qrCodeEncoderBarCode: QRCodeEncoder? = null
        qrCodeEncoderBarCode = QRCodeEncoder(
            cardNumber,
            null,
            "TEXT_TYPE",
            BarcodeFormat.CODE_128.toString(),
            findViewById<ImageView>(R.id.imgBarCode).getHeight(),
            findViewById<ImageView>(R.id.imgBarCode).getWidth()
        )
        var qrCodeEncoderQr: QRCodeEncoder? = null
        qrCodeEncoderQr = QRCodeEncoder(
            cardNumber,
            null,
            "TEXT_TYPE",
            BarcodeFormat.QR_CODE.toString(),
            300
        )


        // A WriterException from either encoder skips all the image setting and listener wiring,
        // because those steps run only after both bitmaps exist.
        try {

            val bitmapBarCode = qrCodeEncoderBarCode!!.encodeAsBitmap()
            val bitmapQr = qrCodeEncoderQr!!.encodeAsBitmap()

            findViewById<ImageView>(R.id.imgBarCode).setImageBitmap(bitmapBarCode)
            findViewById<ImageView>(R.id.imgQr).setImageBitmap(bitmapQr)

            findViewById<LinearLayout>(R.id.linearBarCode).setOnClickListener { availableBarCode() }
            findViewById<LinearLayout>(R.id.linearCodeQr).setOnClickListener { availableQrCode() }
            // Selects the barcode view as the initial state.
            availableBarCode()

        } catch (e: WriterException) {
            e.printStackTrace()
        }

    }

    /**
     * Selecting the QR code dims the barcode icon to 0.6 alpha with the bg_navbar tint and grays
     * its label. It hides the barcode and the member-number label, then shows the QR code and
     * highlights its own icon and label with colorPrimary.
     */
    private fun availableQrCode() {
        findViewById<ImageView>(R.id.IconBarCode).alpha = 0.6f
        findViewById<TextView>(R.id.labBarCode).setTextColor(resources.getColor(R.color.gray_text))
        findViewById<ImageView>(R.id.IconBarCode).setColorFilter(
            ContextCompat.getColor(this, R.color.bg_navbar),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<ImageView>(R.id.imgBarCode).visibility = View.GONE
        findViewById<TextView>(R.id.labMember).visibility = View.GONE

        findViewById<ImageView>(R.id.IconCodeQr).alpha = 1f
        findViewById<ImageView>(R.id.IconCodeQr).setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<TextView>(R.id.labCodeQr).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.imgQr).visibility = View.VISIBLE
    }

    private fun availableBarCode() {
        findViewById<ImageView>(R.id.IconBarCode).alpha = 1f
        findViewById<ImageView>(R.id.IconBarCode).setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<TextView>(R.id.labBarCode).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.imgBarCode).visibility = View.VISIBLE
        // The member-number label is visible only together with the barcode.
        findViewById<TextView>(R.id.labMember).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.IconCodeQr).alpha = 0.6f
        findViewById<ImageView>(R.id.IconCodeQr).setColorFilter(
            ContextCompat.getColor(this, R.color.bg_navbar),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<TextView>(R.id.labCodeQr).setTextColor(resources.getColor(R.color.gray_text))
        findViewById<ImageView>(R.id.imgQr).visibility = View.GONE
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression, and the
     * request is not cancelled when the activity ends.
     */
    @SuppressLint("CheckResult")
    private fun loadBenefits() {
        // The stored user session is sent in the MemberItem body. The request runs on the io
        // scheduler and its result is handled on the main thread.
        var userSession = SharedPreferencesHelper.loadString("com.android.android.user_session")
        val itemsRequest = MemberItem(userSession)
        val urlRequest = Util.getMemberItemUrl()

        mCinemarkApi.postMemberItems(urlRequest, itemsRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Shows the number of entries in ticketTypeList, so three items display "3".
                findViewById<TextView>(R.id.labPointsAvailable).text = it.ticketTypeList.size.toString()
            }, Consumer {
                // Any error from the request sets the label to "0".
                findViewById<TextView>(R.id.labPointsAvailable).text = "0"
            })
    }


    /**
     * Answers true to the base class's home-as-up hook.
     */
    override fun displayHomeAsUp(): Boolean {
        return true
    }

}
