/*
 * Lets a signed-in user edit the profile data cached in SharedPreferences and send it to the
 * remote user-update endpoint. On create, the fields are filled from preferences. The date and
 * gender pickers write mBirthday and mGender, which hold the values that are sent rather than the
 * displayed text. Saving runs isValidData and then isValidPassword, after which update builds a
 * LoyaltyMemberUpdate and enqueues it with this activity as the Retrofit callback. A zero result
 * triggers a re-login through mLoginHelper, whose success callback reloads the fields and shows a
 * confirmation; network failures show a no-connection or error dialog, and retrying resubmits.
 */
package com.bellato.cinemarkapp.ui.activities

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.LoyaltyMemberUpdate
import com.bellato.cinemarkapp.domain.UpdateUser
import com.bellato.cinemarkapp.module.LoginHelper
import com.bellato.cinemarkapp.net.responses.CreateUserResponse
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragment
import com.bellato.cinemarkapp.ui.dialog.InfoDialogFragment
import com.bellato.cinemarkapp.ui.dialog.NoInternetConnection
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.ui.widget.CustomFontEditText
import com.bellato.cinemarkapp.util.AESCrypt
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.Util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityEditProfile : NewBaseActivity(), LoginHelper.DoLoginListener,
    InfoDialogFragment.onContinue, NoInternetConnection.noInternetConnection,
    DatePickerDialog.OnDateSetListener, CompoundButton.OnCheckedChangeListener,
    Callback<CreateUserResponse>, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {
    /**
     * Holds the birth date in the format that is sent to the server, either loaded from
     * preferences or produced by DateUtils.convertBirthday. It is kept apart from the dd-MM-yyyy
     * text shown in the field and is sent unchanged by update.
     */
    private var mBirthday: String? = null
    /**
     * Holds "Male" or "Female", or whatever the gender preference contained (possibly null), while
     * the field shows the matching label from options.
     */
    private var mGender: String? = null
    /**
     * Set by update for each request and read in onResponse to decide whether to persist the new
     * password, so it only reflects the latest submission.
     */
    private var changedPassword = false
    /**
     * The index order matters: onClickGender maps index 0 to "Male" and any other index to
     * "Female".
     */
    private var options: Array<CharSequence> = arrayOf("Masculino", "Femenino")

    override fun getLayoutResource(): Int {
        return R.layout.activity_edit_profile
    }


    override fun displayHomeAsUp(): Boolean {
        return true
    }

    /**
     * Fields are populated from stored preferences first, and then the listeners are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setToolbarTitle("")
        setUserData()
        initViews()
    }

    /**
     * Reached after the re-login started in onResponse. Reloads the form from preferences, then
     * shows the confirmation dialog; continuing from that dialog finishes the activity.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        setUserData()
        showDialogDataUpdated()
    }

    /**
     * Reached when the re-login fails after a successful update. errorCode is ignored and only a
     * generic toast is shown.
     */
    override fun onLoginFailure(errorCode: Int) {
        dismissLoading()
        Toast.makeText(applicationContext, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Called by the InfoDialogFragment opened in showDialogDataUpdated.
     */
    override fun continuePressed() {
        finish()
    }

    fun onClickBirthday() {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // The picker opens on today's date, not on the stored birthday.
        val datePickerDialog = DatePickerDialog(this, this, year, month, day)
        // Latest selectable birth date is nine years before today
        val calMax = Calendar.getInstance()
        // The two-index set operator calls Calendar.set(year, month, date); for example, 15 March
        // 2024 gives a maximum of 15 March 2015.
        calMax[year - 9, month] = day
        val datePicker = datePickerDialog.datePicker
        datePicker.maxDate = calMax.timeInMillis
        datePickerDialog.show()
    }

    fun onClickGender() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.lab_choose_gender))
        // The stored values are English while the field shows the option label; i is 0 or 1
        // because there are two options.
        builder.setItems(options) { dialogInterface, i ->
            if (i == 0) {
                mGender = "Male"
            } else {
                mGender = "Female"
            }
            findViewById<CustomFontEditText>(R.id.txt_genre_edit).setText(options[i])
        }
        builder.show()
    }

    fun initViews() {
        // The current-password checkbox uses the activity's onCheckedChanged, while the
        // new-password checkbox uses the lambda below. In both, a null transformation shows plain
        // text and PasswordTransformationMethod masks it again.
        findViewById<CheckBox>(R.id.radio_password_edit)
            .setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.radio_new_password)
            .setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    findViewById<CustomFontEditText>(R.id.txt_new_password).transformationMethod = null
                } else {
                    findViewById<CustomFontEditText>(R.id.txt_new_password).transformationMethod = PasswordTransformationMethod()
                }
            }
        findViewById<TextView>(R.id.lab_save).setOnClickListener { OnSaveChanges() }
        findViewById<CustomFontEditText>(R.id.txt_genre_edit).setOnClickListener { onClickGender() }
        findViewById<CustomFontEditText>(R.id.txt_birthday_edit).setOnClickListener { onClickBirthday() }
    }

    /**
     * Each text field is set only when its stored string is non-null and non-empty, so a blank
     * preference leaves the field as it was. mBirthday and mGender, however, are always
     * overwritten, even with null.
     */
    private fun setUserData() {
        var aux = SharedPreferencesHelper.loadString("com.android.android.document")
        if (aux != null) {
            if (aux.isNotEmpty()) {
                findViewById<CustomFontEditText>(R.id.txt_id_edit).setText(aux)
            }
        }
        aux = SharedPreferencesHelper.loadString("com.android.android.name")
        if (aux != null) {
            if (aux.isNotEmpty()) {
                findViewById<CustomFontEditText>(R.id.txt_name_edit).setText(aux)
            }
        }
        aux = SharedPreferencesHelper.loadString("com.android.android.lastname")
        if (aux != null) {
            if (aux.isNotEmpty()) {
                findViewById<CustomFontEditText>(R.id.txt_lastname_edit).setText(aux)
            }
        }
        aux = SharedPreferencesHelper.loadString("com.android.android.phone")
        if (aux != null) {
            if (aux.isNotEmpty()) {
                // The phone is shown after Util.removeSpecialCharacters and with every space
                // removed.
                findViewById<CustomFontEditText>(R.id.txt_phone_edit)
                    .setText(Util.removeSpecialCharacters(aux).replace(" ", ""))
            }
        }
        aux = SharedPreferencesHelper.loadString("com.android.android.mail")
        if (aux != null) {
            if (aux.isNotEmpty()) {
                findViewById<CustomFontEditText>(R.id.txt_mail_edit).setText(aux)
            }
        }

        aux = SharedPreferencesHelper.loadString("com.android.android.birthdate")
        mBirthday = aux
        mGender = SharedPreferencesHelper.loadString("com.android.android.gender")

        // The field shows DateUtils.getDate of the stored value, while mBirthday keeps the stored
        // value as it is.
        findViewById<CustomFontEditText>(R.id.txt_birthday_edit).setText(DateUtils.getDate(aux))
        // Kotlin's String?.equals returns false for a null receiver here, so a null or
        // unrecognised gender leaves the field unchanged.
        when {
            mGender.equals("Male", ignoreCase = true) -> findViewById<CustomFontEditText>(R.id.txt_genre_edit).setText("Masculino")
            mGender.equals("Female", ignoreCase = true) -> findViewById<CustomFontEditText>(R.id.txt_genre_edit).setText("Femenino")
            else -> {
            }
        }
    }


    /**
     * Bound only to the current-password checkbox in initViews.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            findViewById<CustomFontEditText>(R.id.txt_password_current).transformationMethod = null
        } else {
            findViewById<CustomFontEditText>(R.id.txt_password_current).transformationMethod = PasswordTransformationMethod()
        }
    }

    /**
     * Also re-run by onRetryConnection. Validation failures mark the offending field, and a wrong
     * current password only shows a toast. The new password is passed even when empty, and update
     * treats that case specially.
     */
    fun OnSaveChanges() {
        if (isValidData()) {
            if (isValidPassword()) {
                showLoading(getString(R.string.msg_progress_updating_data))
                // Sets a JVM-wide system property, so it affects the whole process and not just
                // this request.
                System.setProperty("http.keepAlive", "true")
                update(
                    findViewById<CustomFontEditText>(R.id.txt_name_edit).text.toString(),
                    findViewById<CustomFontEditText>(R.id.txt_lastname_edit).text.toString(),
                    findViewById<CustomFontEditText>(R.id.txt_new_password).text.toString(),
                    findViewById<CustomFontEditText>(R.id.txt_id_edit).text.toString()
                )
            } else {
                Toast.makeText(this, getString(R.string.msg_check_password), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, setting an error on that field. Names
     * must be non-empty and pass Util.isValidStringName. The id needs at least 8 characters, so a
     * 7-character id fails. A non-empty new password needs at least 4 characters, so "abc" fails
     * and "abcd" passes.
     */
    private fun isValidData(): Boolean {

        if (findViewById<CustomFontEditText>(R.id.txt_name_edit).text
                .toString().isEmpty()
        ) {
            findViewById<CustomFontEditText>(R.id.txt_name_edit).error = getString(R.string.msg_required_name)
            return false
        }
        if (!Util.isValidStringName(findViewById<CustomFontEditText>(R.id.txt_name_edit).text.toString())) {
            findViewById<CustomFontEditText>(R.id.txt_name_edit).error = getString(R.string.msg_invalid_name)
            return false
        }
        if (findViewById<CustomFontEditText>(R.id.txt_lastname_edit).text.toString().isEmpty()) {
            findViewById<CustomFontEditText>(R.id.txt_lastname_edit).error = getString(R.string.msg_required_lastname)
            return false
        }
        if (!Util.isValidStringName(findViewById<CustomFontEditText>(R.id.txt_lastname_edit).text.toString())) {
            findViewById<CustomFontEditText>(R.id.txt_lastname_edit).error = getString(R.string.msg_invalid_lastname)
            return false
        }
        if (findViewById<CustomFontEditText>(R.id.txt_id_edit).text.toString().length < 8) {
            findViewById<CustomFontEditText>(R.id.txt_id_edit).error = getString(R.string.msg_invalid_dni)
            return false
        }

        // An empty new password means the current one is kept
        if (findViewById<CustomFontEditText>(R.id.txt_new_password).text.toString().isEmpty()) {
            return true
        }

        if (findViewById<CustomFontEditText>(R.id.txt_new_password).text
                .toString().length < 4
        ) {
            findViewById<CustomFontEditText>(R.id.txt_new_password).error = getString(R.string.msg_required_password)
            return false
        }
        return true
    }

    private fun isValidPassword(): Boolean {
        return try {
            // Compares the decrypted stored password with the current-password field. Any
            // exception from loading or decrypting counts as a mismatch.
            AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password")) == findViewById<CustomFontEditText>(R.id.txt_password_current).text.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The login is taken from the stored mail preference, not from the mail field, whose text is
     * never read back.
     */
    private fun update(name: String, lastName: String, pass: String, nationalId: String) {

        val updateUser = UpdateUser()
        val member = LoyaltyMemberUpdate()
        member.setMemberId(SharedPreferencesHelper.loadString("com.android.android.member_id"))

            // A present club id is parsed with Integer.parseInt, which throws
            // NumberFormatException on non-numeric text; an absent one sends 2.
            if (SharedPreferencesHelper.loadString("com.android.android.club_id") != null) {
                member.setClubID(Integer.parseInt(SharedPreferencesHelper.loadString("com.android.android.club_id")))
            } else {
                member.setClubID(2)
            }
        member.setFirstName(name)
        // The national id is sent in both address1 and nationalID.
        member.setAddress1(nationalId)
        member.setGender(mGender)
        member.setDateOfBirth(mBirthday)
        member.setNationalID(nationalId)
        member.setMemberLevelId(SharedPreferencesHelper.loadInt("com.android.member_level_id"))
        member.setLastName(lastName)
        member.setFullName("$name $lastName")
        member.setMemberLogin(SharedPreferencesHelper.loadString("com.android.android.mail"))
        // Reset on each call so that an earlier request cannot leave it true.
        changedPassword = false
        if (pass.isEmpty()) {
            // With no new password, the decrypted stored password is sent instead, so the request
            // always carries a password.
            member.setPassword(AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password")))
        } else {
            changedPassword = true
            member.setPassword( pass)
        }
        updateUser.setLoyaltyMember(member)
        updateUser.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.user_session"))
        val urlUpdateUser = Util.getUrlUpdateUser()
        // The call is asynchronous; the loading indicator stays up until onResponse, onFailure or
        // the login callbacks dismiss it.
        mCinemarkApi.updateUser(urlUpdateUser, updateUser).enqueue(this)
    }



    /**
     * Success requires a non-null body with result 0; Retrofit gives a null body for non-2xx
     * responses, which falls to the generic toast. The new password is re-read from the field at
     * response time and stored encrypted.
     */
    override fun onResponse(call: Call<CreateUserResponse>, response: Response<CreateUserResponse>) {
        val user = response.body()
        if (user != null && user.getResult() == 0) {
            if (changedPassword) {
                SharedPreferencesHelper.saveString(
                    "com.android.android.password",
                    AESCrypt.encrypt(findViewById<CustomFontEditText>(R.id.txt_new_password).text.toString())
                )
            }
            mLoginHelper.doLogin(this, null)
        } else {
            dismissLoading()
            Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showDialogDataUpdated() {
        InfoDialogFragment.newInstance(this, "Tus datos han sido actualizados")
            .show(supportFragmentManager, "warning_fragment")
    }

    /**
     * Any failure shows a toast first, and then a dialog chosen by the message text.
     */
    override fun onFailure(call: Call<CreateUserResponse>, t: Throwable) {
        dismissLoading()
        Toast.makeText(this, getString(R.string.msg_unsuccessful_signup), Toast.LENGTH_LONG).show()
        // DNS resolution failure is treated as missing connectivity
        if (t.message?.contains("No address associated with hostname") == true) {
            NoInternetConnection.newInstance(false).show(supportFragmentManager, "warning_fragment")
        } else {
            // When the throwable has no message, toString on the null yields the text "null".
            showErrorDialog(t.message.toString())
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even if the failure arrives after the
     * activity saved its state. The tag must match the one onNeutralClick looks up.
     */
    private fun showErrorDialog(message: String) {
        val dialogFragment = CinemarkAlertDialogFragment.newInstance(
            null, 5,
            null, message, null, null, getString(R.string.btn_close)
        )
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        ft.add(dialogFragment, "dialog_fragment_cinemark")
        ft.commitAllowingStateLoss()
    }

    /**
     * Invoked from the NoInternetConnection dialog and re-runs the full validation before
     * resending.
     */
    override fun onRetryConnection() {
        OnSaveChanges()
    }

    /**
     * The close button of the error dialog lands here. The dialog is found by its shared tag, and
     * nothing happens if it is absent.
     */
    override fun onNeutralClick(type: Int) {
        val fm = supportFragmentManager
        val fragmentType = "dialog_fragment_cinemark"
        val df = fm.findFragmentByTag(fragmentType) as DialogFragment?
        df?.dismiss()
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so picking 5 January 2000 shows "05-01-2000",
     * with Locale.US fixing the digits. The calendar keeps the current time of day, and its millis
     * go through DateUtils.convertBirthday into mBirthday.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val myCalendar = Calendar.getInstance()
        myCalendar[Calendar.YEAR] = year
        myCalendar[Calendar.MONTH] = monthOfYear
        myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        findViewById<CustomFontEditText>(R.id.txt_birthday_edit).setText(sdf.format(myCalendar.time))
        mBirthday = DateUtils.convertBirthday(myCalendar.timeInMillis)
    }

    /**
     * The negative and positive buttons of the error dialog need no action here.
     */
    override fun onNegativeClick(type: Int) {

    }

    override fun onPositiveClick(type: Int) {

    }
}
