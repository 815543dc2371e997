/*
 * Runs the email-and-password sign-in screen. A login tap checks the form and posts the
 * credentials through the injected retrofit service. The response handler then either stores the
 * member profile in shared preferences and moves on, or shows a credentials, server or network
 * error. The launching intent's extras decide where a finished login goes, either back to a
 * purchase-flow caller with a result or on to the main screen, and they also pick the analytics
 * flow label. Server-error retries and a 1001 result from the update-data screen both re-enter
 * this same path.
 */
package com.bellato.cinemarkapp.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.DialogFragment

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.application.CinemarkApplication
import com.bellato.cinemarkapp.domain.ValidateUser
import com.bellato.cinemarkapp.net.responses.ValidateUserResponse
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.bellato.cinemarkapp.ui.dialog.InfoDialogFragment
import com.bellato.cinemarkapp.ui.dialog.RecoverPasswordDialog
import com.bellato.cinemarkapp.ui.dialog.ServerErrorDialog
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.ui.views.TextViewLight
import com.bellato.cinemarkapp.ui.widget.CustomFontEditText
import com.bellato.cinemarkapp.util.AESCrypt
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.Util
import com.google.android.material.snackbar.Snackbar

import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the listener for the server-error, large alert and recover-password dialogs, so their
 * callbacks are routed back into the login flow below.
 */
class NewLoginActivity : BaseActivityKt(), ServerErrorDialog.onServerError, CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener, RecoverPasswordDialog.OnRecoverPasswordListener{
    /**
     * Intent extra keys: CONTINUE_AS_GUEST is written into the result returned to a purchase-flow
     * caller, while FROM_SPLASH and FROM_ACCOUNT are only checked for presence in the incoming
     * extras.
     */
    companion object {
        const val CONTINUE_AS_GUEST = "com.cmkpe.signup.as_guest"
        const val FROM_SPLASH = "com.cmkpe.signup.from_splash"
        const val FROM_ACCOUNT = "com.cmkpe.login_from_account"
    }

    /**
     * The retry button of the server-error dialog replays the whole login, including form
     * validation and a fresh session id.
     */
    override fun onRetryServerConnection() {
        onLoginClick()
    }

    override fun onFinishApp() {
        finish()
    }

    override fun onPositiveClick(requestCode: Int) {

    }

    override fun onNegativeClick(requestCode: Int) {
    }

    /**
     * Only the dialog added under the tag "dialog_fragment_cinemark" is dismissed; if none is
     * found the safe call does nothing.
     */
    override fun onNeutralClick(requestCode: Int) {
        val dialogFragment = supportFragmentManager.findFragmentByTag("dialog_fragment_cinemark") as DialogFragment?
        dialogFragment?.dismiss()
    }

    override fun onRecoverPasswordSuccessful(email: String?) {
        // The email comes straight from the recover dialog and is formatted into the message, so a
        // null email reaches the string formatter as-is.
        InfoDialogFragment.newInstance(getString(R.string.msg_successful_recover_password, email)).show(supportFragmentManager, "warning_fragment")
    }

    private fun createAnalyticsForgotPass(){
        val bundle = Bundle()
        bundle.putString("Tipo","press_clicked")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)

        // Injection has to happen before initViews and any login tap, because validateUser and
        // onForgotPasswordClick read the injected retrofit field.
        CinemarkApplication.getComponent().inject(this as BaseActivityKt)

        initViews()

    }

    fun showServerErrorDialog(message: String, retry: Boolean) {
        val newFragment = ServerErrorDialog.newInstance(this, message, retry)
        newFragment.show(supportFragmentManager, "dialog_no_internet")
    }
    /**
     * Used for the "create account" part of the sign-up label; it forces white text on the span
     * and sends taps to onSignupClick.
     */
    private fun createSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onSignupClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
            }
        }
    }

    fun initViews(){
        // Requires the launching intent to carry extras, otherwise the !! throws; coming from the
        // account screen hides the guest option.
        if(intent.extras!!.containsKey(FROM_ACCOUNT)) findViewById<TextViewLight>(R.id.lab_continue_guest).visibility = View.GONE
        findViewById<TextView>(R.id.lab_message_conditions).text = Util.fromHtml(Util.getValueFromDatabase("msgAboutSurchargeInfo"))

        findViewById<TextViewLight>(R.id.btn_login).setOnClickListener { onLoginClick() }
        findViewById<TextViewLight>(R.id.lab_forgot_password).setOnClickListener { onForgotPasswordClick() }
        findViewById<TextViewLight>(R.id.lab_signup_user).setOnClickListener { onSignupClick() }
        findViewById<TextViewLight>(R.id.lab_continue_guest).setOnClickListener { continueAfterLogin(true) }

        val spannable = SpannableString(getString(R.string.msg_new_account)+" "+getString(R.string.btn_create))
        // The span starts one past the message length, skipping the joining space, so only the
        // button text is clickable. For example, a 10-char message and a 5-char button give a span
        // from 11 to 16.
        spannable.setSpan(createSpan(), getString(R.string.msg_new_account).length + 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextViewLight>(R.id.lab_signup_user).text = spannable
        // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan.
        findViewById<TextViewLight>(R.id.lab_signup_user).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onLoginClick() {
        sendAnalytics(Bundle(), "Iniciar_Sesión", "press_clicked")

        // An invalid form never reaches the network; only the snackbar is shown.
        if(isValidForm()) validateUser() else
            showSnackbar(getString(R.string.msg_invalid_data_login_form))

    }

    private fun onForgotPasswordClick() {
        createAnalyticsForgotPass()
        val dialog = RecoverPasswordDialog.newInstance(this, retrofit)
        supportFragmentManager
                .beginTransaction()
                .add(dialog, "dialog_fragment_recover_password")
                .commitAllowingStateLoss()
    }

    fun showSnackbar(message: String) {
        // The snackbar is anchored to the username field, which Snackbar uses to find a parent to
        // attach to.
        val snackbar = Snackbar.make(findViewById<CustomFontEditText>(R.id.txt_username), message, Snackbar.LENGTH_SHORT)
        val view = snackbar.view
        view.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        snackbar.show()
    }

    /**
     * Rejects an empty username, an empty password, or a username that Util.isValidEmail does not
     * accept.
     */
    private fun isValidForm(): Boolean{
        if (findViewById<CustomFontEditText>(R.id.txt_username).text.toString().length <= 0) return false
        if (findViewById<CustomFontEditText>(R.id.txt_password_login).text.toString().length <= 0) return false
        if (!Util.isValidEmail(findViewById<CustomFontEditText>(R.id.txt_username).text.toString())) return false

        return true
    }

    private fun validateUser() {
        showLoading(getString(R.string.logging_in_loading_message))
        // The dash-free GUID becomes the session id and is later stored in preferences through
        // user.userSessionId.
        val userSessionId = Util.GUID().replace("-", "")

        val userData = ValidateUser(
                userSessionId,
                findViewById<CustomFontEditText>(R.id.txt_password_login).text.toString(),
                findViewById<CustomFontEditText>(R.id.txt_username).text.toString(),
                true
        )

        // The call is asynchronous; HTTP error codes arrive in onResponse and go to res, while
        // transport failures go to failure.
        retrofit.validateUser(Util.getValidateUserUrl(), userData).enqueue(object: Callback<ValidateUserResponse> {
            override fun onResponse(call: Call<ValidateUserResponse>?, response: Response<ValidateUserResponse>) {
                res(response, userData)
            }

            override fun onFailure(call: Call<ValidateUserResponse>?, t: Throwable) {
                failure()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == 1001)
            continueAfterLogin(false)
    }

    /**
     * Handles three outcomes of a successful HTTP response: a member present, a result code of 17
     * or 18, or any other server error description. A non-success HTTP status falls through to the
     * retry branch at the end.
     */
    fun res(response: Response<ValidateUserResponse>, user: ValidateUser) {
        dismissLoading()

        if(response.isSuccessful) {
            // The body is assumed non-null on a successful response; a null body throws here.
            val loyaltyMemberResponse = response.body()!!
            if (loyaltyMemberResponse.LoyaltyMember != null) {
                val loyaltyMember = loyaltyMemberResponse.LoyaltyMember!!

                // Strips every non-digit and scales by 1000, treating the digits as seconds since
                // the epoch. For example, digits "1500" give Date(1500000).
                val validityDate = Util.stripNonDigits(loyaltyMember.ExpiryDate).toLong() * 1000
                val date1 = Date(validityDate)

                try {
                    var userid = loyaltyMember.nationalID

                    // An empty nationalID is replaced by the suburb value as the stored user id.
                    if (userid == "") {  //not nationalid !!!
                        userid = loyaltyMember.suburb
                    }

                    // Save basic info in preferences for later use
                    SharedPreferencesHelper.saveUserPreferencesVista(
                            loyaltyMember.gender,
                            loyaltyMember.dateOfBirth,
                            userid,
                            loyaltyMember.clubID.toString(),
                            loyaltyMember.memberLevelName,
                            loyaltyMember.memberLevelId,
                            loyaltyMember.memberId,
                            (date1.after(Date()) && loyaltyMember.isMembershipActivated),
                            loyaltyMember.email,
                            AESCrypt.encrypt(findViewById<CustomFontEditText>(R.id.txt_password_login).text.toString()),
                            user.userSessionId,
                            loyaltyMember.mobilePhone,
                            loyaltyMember.firstName,
                            loyaltyMember.lastName,
                            loyaltyMember.cardNumber,
                            loyaltyMember.expiryDate
                    )

                    if (loyaltyMember.balanceLoyalty != null && !loyaltyMember.balanceLoyalty.isEmpty()){
                        SharedPreferencesHelper.checkBalanceLoyalty(loyaltyMember.balanceLoyalty,loyaltyMember.clubID)
                    }

                    // This address1 value sends the user to the update-data screen with request
                    // code 1001; onActivityResult resumes from there.
                    if(loyaltyMember.address1 == "ACTi"){
                        IntentHelper.goToUpdateData(this, 1001)
                    }else continueAfterLogin(false)


                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else if (response.body()!!.Result == 17 || response.body()!!.Result == 18) {
                val msg = getString(R.string.msg_crediantials_wrong)
                showDialogGral(msg, 0)
            } else {
                val errorDesc = response.body()!!.ErrorDescription
                showDialogGral(errorDesc as String, 0)
            }
        } else {
            val message: String
            val retry: Boolean
            // count, held outside this class, allows retry while it is below 3. For example,
            // counts 0, 1 and 2 offer retry, and the fourth failed response shows the no-retry
            // message.
            if(count < 3) {
                message = getString(R.string.msg_try_again)
                count += 1
                retry = true
            }else{
                message = getString(R.string.msg_no_work)
                retry = false
            }
            showServerErrorDialog(message, retry)
        }
    }

    /**
     * Network-level failures show only a general snackbar and do not touch count.
     */
    fun failure() {
        dismissLoading()
        showSnackbar(getString(R.string.error_msg_general_error))
    }

    fun onSignupClick() {
        sendAnalytics(Bundle(), "Ir_A_Inscribirse", "press_clicked")

        val bundle = Bundle()

        // Carries the purchase-flow origin and the incoming signup method into the sign-up
        // screen's bundle.
        if (intent.extras!!.containsKey("signup_from_purchase_flow")) {
            bundle.putBoolean("com.cmkpe.signup.schedules", true)
        }
        bundle.putString("com.cmkpe.signup.method", intent.extras!!.getString("com.cmkpe.signup.method"))
        IntentHelper.goToSignUp(this, bundle)
    }

    fun showDialogGral(message: String, button: Int) {
        val newFragment = WarningDialogFragment.newInstance(message, button)
        showDialogOnTop(newFragment)
    }

    /**
     * guest is true only from the "continue as guest" label. The analytics label stays empty
     * unless a guest continues inside the purchase flow.
     */
    fun continueAfterLogin(guest: Boolean) {
        val bundle = Bundle()

        var label = ""

        if (intent.extras!!.containsKey("signup_from_purchase_flow")) {
            val data = Intent()
            val info = Bundle()
            info.putBoolean(CONTINUE_AS_GUEST, guest)
            if (guest) label = "Continuar_Sin_Iniciar_Sesion"
            data.putExtras(info)
            // The purchase-flow caller receives RESULT_OK with the guest flag and this activity
            // finishes, instead of opening the main screen.
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            IntentHelper.goToMainActivity(this)
        }

        // FROM_ACCOUNT is checked before FROM_SPLASH, so it wins if both are present; with neither
        // present the flow is reported as schedule selection.
        if(intent.extras!!.containsKey(FROM_ACCOUNT))
            bundle.putString("Flujo_Navegación","Perfil_Usuario")
        else if(intent.extras!!.containsKey(FROM_SPLASH))
            bundle.putString("Flujo_Navegación","Primera_Vez")
        else bundle.putString("Flujo_Navegación","Selección_Horario")

        sendAnalytics(bundle, label, "press_clicked")
    }
}
