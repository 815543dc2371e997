/*
 * Collects Cinema Plus card and personal details, checks them, then sends them through a
 * multi-step card activation run by CardActivationServices. The loading message changes at each
 * step the service reports. When activation finishes, a dialog appears, and its continue action
 * leads either to login or to the main screen. The birthday and gender pickers fill birthdayFormat
 * and mGender before submission. The finish step sets navTologin, which toLogin and
 * continuePressed read later.
 */
package com.bellato.cinemarkapp.ui.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.application.CinemarkApplication
import com.bellato.cinemarkapp.module.LoginHelper
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.bellato.cinemarkapp.ui.dialog.InfoDialogFragment
import com.bellato.cinemarkapp.ui.dialog.ServerErrorDialog
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText
import com.bellato.cinemarkapp.util.CountryConfiguration
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util
import com.bellato.cinemarkapp.vista.cardActivation.CardActivationServices
import com.bellato.cinemarkapp.vista.cardActivation.StepsActivation
import com.bellato.cinemarkapp.vista.cardActivation.UserMemberDataForm
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_new_register.*
import org.jetbrains.anko.selector

class SignUpActivity : BaseActivityKt(),
        LoginHelper.DoLoginListener,
        DatePickerDialog.OnDateSetListener,
        ServerErrorDialog.onServerError,
        InfoDialogFragment.onContinue,
        CompoundButton.OnCheckedChangeListener,
        CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener {

    //Variables
    private var mGender: String = ""
    /**
     * Set to true on FINISH_LOGIN and false on FINISH; it picks both the success message in
     * toLogin and the destination in continuePressed.
     */
    private var navTologin = false
    /**
     * Built in initViews, so the birthday field's click listener relies on initViews having run
     * first.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Server-format birthday produced by onDateSet; it is passed unchanged into the form built by
     * formDateUser.
     */
    private var birthdayFormat = ""

    /**
     * Assigned at the end of onCreate from retrofit; signUpUser uses it, so submission depends on
     * onCreate having completed.
     */
    private lateinit var cardActivationServices: CardActivationServices


    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_register)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        CinemarkApplication.getComponent().inject(this)

        // The synthetic view references used inside initViews resolve only after setContentView
        // has set the layout.
        initViews()

        val textView = findViewById<TextView>(R.id.toolbar_title)
        textView.text = getString(R.string.lab_signup_activate_card)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        cardActivationServices = CardActivationServices(retrofit)
    }
    //endregion

    override fun continuePressed() {

        // Loading stays visible through the success dialog and is dismissed only here; request
        // code 100 goes with the login launch.
        dismissLoading()
        if (navTologin) {
            val sourceFlow = this.getString(R.string.account_flow)
            openLogin(sourceFlow, 100)
        } else {
            IntentHelper.goToMainActivity(this@SignUpActivity)
        }
        finish()
    }

    fun initViews() {
        editGenre.setOnClickListener { showGenderDialog() }
        editBirthDay.setOnClickListener { datePickerDialog.show() }
        radio_password.setOnCheckedChangeListener(this)
        lab_terms.setOnClickListener { goToPolicyDataManagement() }
        lab_signup.setOnClickListener { validateFields() }

        val calendar = Calendar.getInstance()
        val yy = calendar.get(Calendar.YEAR)
        val mm = calendar.get(Calendar.MONTH)
        val dd = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar months are zero-based, as DatePickerDialog expects, so mm is passed straight
        // through; the picker opens on the same day and month nine years back.
        val minAge = yy - 9

        this.datePickerDialog = DatePickerDialog(this, R.style.DialogTheme, this, minAge, mm, dd)

        val maxDateCalendar: Calendar = Calendar.getInstance()
        maxDateCalendar.set(minAge, mm, dd)

        val datePicker = this.datePickerDialog.datePicker
        // Dates after that day are blocked, so a chosen birthday is always at least nine years
        // before today.
        datePicker.maxDate = maxDateCalendar.timeInMillis

        setupCountryForm()
    }

    private fun setupCountryForm() {
        // The stored country code picks the hint text for the identity document field.
        val countryCode: String = SharedPreferencesHelperAppSettings.loadString("com.android.current_country")
        val inputDocumentId = findViewById<TextInputLayout>(R.id.txtInputId)
        inputDocumentId.hint = CountryConfiguration.formatLabelNumber(countryCode)
    }

    /**
     * Month arrives zero-based, so year 2000, month 0, day 5 displays as "05-01-2000"; the field
     * shows this format while birthdayFormat holds DateUtils' conversion for the server.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val newCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        val formatter: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val date: String = formatter.format(newCalendar.time)

        birthdayFormat = DateUtils.convertBirthday(newCalendar.timeInMillis)
        println(birthdayFormat)

        editBirthDay.setText(date)
    }

    private fun showGenderDialog() {
        val array = resources.getStringArray(R.array.options_genre)
        val listOptions = array.asList()
        // Index 0 stores "Male" and any other index stores "Female", while the field shows the
        // localized option text.
        selector(getString(R.string.lab_choose_gender), listOptions) { _, i ->
            editGenre.setText(listOptions[i])
            mGender = if (i == 0) {
                "Male"
            } else {
                "Female"
            }
        }
    }

    private fun validateFields() {
        // Loading is shown before validation, so the invalid branch must dismiss it; on success it
        // stays up while signUpUser reports steps.
        showLoading(getString(R.string.registering_user_loading_message))

        if (validData()) {
            signUpUser()// Main init signup flow
        } else {
            dismissLoading()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, setting an error on that field
     * only. Minimums are 3 characters for card, names and last names, non-blank ID, an email
     * accepted by Util.isValidEmail, 7 for phone and 4 for password. For example, phone "12345"
     * fails at length 5.
     */
    private fun validData(): Boolean {
        var isValid = true
        val textInputCardNumber: CustomTextInputEditText = editNumberCardCinemaPlus
        val textInputNames: CustomTextInputEditText = editNames
        val textInputLastNames: CustomTextInputEditText = editLastNames
        val textInputId: CustomTextInputEditText = editId
        val textInputEmail: CustomTextInputEditText = editMail
        val textInputPhone: CustomTextInputEditText = editPhone
        val textInputPassword: CustomTextInputEditText = editPassword

        if (textInputCardNumber.text.isNullOrBlank() || (textInputCardNumber?.text?.length!! < 3)) {
            // Si el campo de texto está en blanco
            textInputCardNumber.error = getString(R.string.msg_required_number_card)
            return false
        } else if (textInputNames.text.isNullOrBlank() || (textInputNames?.text?.length!! < 3)) {
            textInputNames.error = getString(R.string.msg_invalid_name)
            return false
        } else if (textInputLastNames.text.isNullOrBlank() || (textInputLastNames?.text?.length!! < 3)) {
            textInputLastNames.error = getString(R.string.msg_invalid_lastname)
            return false
        } else if (textInputId.text.isNullOrBlank()) {
            textInputId.error = getString(R.string.msg_invalid_dni)
            return false
        } else if (textInputEmail.text.isNullOrBlank() || !Util.isValidEmail(textInputEmail.text.toString())) {
            textInputEmail.error = getString(R.string.msg_required_email)
            return false
        } else if (textInputPhone.text.isNullOrBlank() || (textInputPhone?.text?.length!! < 7)) {
            textInputPhone.error = getString(R.string.msg_required_phone)
            return false
        } else if (textInputPassword.text.isNullOrBlank() || (textInputPassword?.text?.length!! < 4)) {
            textInputPassword.error = getString(R.string.msg_required_password)
            return false
        } else {
            isValid = true
        }

        return isValid
    }

    /**
     * The failure code is ignored; every failure shows the same general error toast.
     */
    override fun onLoginFailure(code: Int) {
        dismissLoading()
        applicationContext?.let {
            Toast.makeText(applicationContext, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Clears loading and shows the plain sign-up success dialog.
     */
    override fun onLoginSuccess() {
        // Show dialog register here
        dismissLoading()
        showDialogRegister()
    }

    private fun goToPolicyDataManagement() {
        val intent = Intent(this, ActivityPolicyDataManagement::class.java)
        startActivity(intent)
    }

    /**
     * Uses the same "warning_fragment" tag as toLogin.
     */
    private fun showDialogRegister() {
        val newFragment = InfoDialogFragment.newInstance(this, getString(R.string.msg_signup_success))
        val tag = "warning_fragment"
        newFragment.show(supportFragmentManager, tag)
    }

    /**
     * Error messages from checkResult are shown through showDialogOnTop.
     */
    private fun showDialogGral(message: String) {
        val newFragment = WarningDialogFragment.newInstance(message, 0)
        showDialogOnTop(newFragment)
    }

    /**
     * finishAffinity closes this activity and those below it in the same task.
     */
    override fun onFinishApp() {
        finishAffinity()
    }

    /**
     * Checked shows the password as plain text by removing the transformation; unchecked masks it
     * again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            editPassword.setTransformationMethod(null)
        } else {
            editPassword.setTransformationMethod(PasswordTransformationMethod())
        }
    }

    override fun onPositiveClick(which: Int) {
    }

    override fun onNegativeClick(which: Int) {
    }

    /**
     * Only which == 0 acts, dismissing the dialog tagged "dialog_fragment_cinemark" if one is
     * attached.
     */
    override fun onNeutralClick(which: Int) {
        // action from alert dialog, used to dismiss
        if (which == 0) {
            val tag = "dialog_fragment_cinemark"
            supportFragmentManager.findFragmentByTag(tag)?.let {
                val newFragment: DialogFragment = it as DialogFragment
                newFragment.dismiss()
            }
        }
    }

    override fun onRetryServerConnection() {

    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Passes this activity, which implements the dialog's onContinue, so continuing from this
     * dialog reaches continuePressed.
     */
    private fun toLogin() {
        val message = if (navTologin)
            this.getString(R.string.msg_signup_success_login)
        else
            getString(R.string.msg_signup_success)
        val newFragment = InfoDialogFragment.newInstance(this, message)
        val tag = "warning_fragment"
        newFragment.show(supportFragmentManager, tag)
    }

    /**
     * The callback fires once per reported step. The four intermediate steps only swap the loading
     * text. FINISH and FINISH_LOGIN set navTologin before checking the outcome, so the dialog
     * message and later navigation see the right value. ERROR dismisses loading and maps the
     * result code to a message. Any other step is ignored.
     */
    private fun signUpUser() {

        cardActivationServices.executeActivationMember(formDateUser()) { step, success, result ->

            when (step) {

                StepsActivation.MEMBER_ID -> showLoading(R.string.sign_up_step_member_id)

                StepsActivation.UPDATE_USER -> showLoading(R.string.sign_up_step_update_user)

                StepsActivation.ACTIVATION_USER -> showLoading(R.string.sign_up_step_activation_user)

                StepsActivation.ACTIVATION_CODE -> showLoading(R.string.sign_up_step_activation_code)

                StepsActivation.FINISH -> {

                    navTologin = false

                    this@SignUpActivity.checkResponseSuccessful(success = success, result = result)
                }
                StepsActivation.FINISH_LOGIN -> {

                    navTologin = true

                    this@SignUpActivity.checkResponseSuccessful(success = success, result = result)
                }

                StepsActivation.ERROR -> {

                    dismissLoading()

                    this@SignUpActivity.checkResult(result = result)
                }

                else -> Unit
            }
        }
    }


    /**
     * On success loading is left showing under the dialog; on failure it is dismissed before the
     * error dialog appears.
     */
    private fun checkResponseSuccessful(success: Boolean, result: Int) {

        if (success) {

            this.toLogin()

        } else {

            dismissLoading()

            this.checkResult(result = result)

        }
    }

    /**
     * Result 43 shows the user-exists message, 3 shows the ID-exists message and 20 shows the
     * email-exists message; every other value shows the undefined error.
     */
    private fun checkResult(result: Int) {

        when (result) {
            43 -> {
                showDialogGral(getString(R.string.msg_error_user_already_exists))
            }
            3 -> {
                showDialogGral(getString(R.string.msg_error_id_already_exists))
            }
            20 -> {
                showDialogGral(getString(R.string.msg_error_mail_already_exists))
            }
            else -> showDialogGral(getString(R.string.msg_error_undefined))
        }
    }

    /**
     * Field text is read with ?.text.toString(), while birthday and gender come from the state set
     * by the pickers rather than from the views.
     */
    private fun formDateUser(): UserMemberDataForm {
        val numberCard = editNumberCardCinemaPlus?.text.toString()
        val names = editNames?.text.toString()
        val lastName = editLastNames?.text.toString()
        val dni = editId?.text.toString()
        val email = editMail?.text.toString()
        val phone = editPhone?.text.toString()
        val password = editPassword?.text.toString()

        return UserMemberDataForm(numberCard = numberCard,
                names = names,
                lastNames = lastName,
                dni = dni,
                email = email,
                phone = phone,
                birthdayFormat = birthdayFormat,
                mGender = mGender,
                password = password)
    }


    /**
     * The flow name is stored under SIGN_UP, alongside two boolean flags that are always true,
     * before IntentHelper starts login for a result with requestCode.
     */
    fun openLogin(method: String, requestCode: Int) {
        val getMovieBundle = Bundle()
        getMovieBundle.putBoolean("com.cmkpe.login_from_account", true)
        getMovieBundle.putString(SIGN_UP, method)
        getMovieBundle.putBoolean("signup_from_purchase_flow", true)
        IntentHelper.goToNewLogin(this, getMovieBundle, requestCode)
    }

    /**
     * SIGN_UP is the bundle key openLogin uses for the flow name.
     */
    companion object {
        const val SIGN_UP = "com.cmkpe.signup.method"
        const val FROM_DIALOG_NO_USER = "com.cmkpe.signup.usernocard"
        const val FROM_SCHEDULES = "com.cmkpe.signup.schedules"
        const val clubID = 2
    }
}
