/*
 * Lets a signed-in member update their loyalty profile. The user picks a birthday and a favourite
 * theater and enters an ID, and validData checks these fields. update then builds an UpdateUser,
 * mostly from stored preferences plus the chosen birthday, and sends it through retrofit with this
 * activity as the callback. A response with result 0 triggers a fresh login through mLoginHelper,
 * and only a successful login returns RESULT_OK and finishes. Every failure path dismisses the
 * loading dialog and shows a generic error toast.
 */
package com.bellato.cinemarkapp.ui.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.Toast
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.LoyaltyMemberUpdate
import com.bellato.cinemarkapp.domain.UpdateUser
import com.bellato.cinemarkapp.module.LoginHelper
import com.bellato.cinemarkapp.net.responses.CreateUserResponse
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt
import com.bellato.cinemarkapp.util.AESCrypt
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util
import kotlinx.android.synthetic.main.activity_update_profile.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UpdateProfileActivity : BaseActivityKt(),
		LoginHelper.DoLoginListener,
		DatePickerDialog.OnDateSetListener,
		Callback<CreateUserResponse> {

	/**
	 * Holds the birthday in the form DateUtils.convertBirthday returns. It stays empty until a
	 * date is chosen, and validData will not continue while it is empty.
	 */
	var mBirthday = ""
	val CODE_CHOOSE_FAV = 1002

	/**
	 * Assigned in setupDatePicker, which initViews calls before attaching the birthday click
	 * listener that shows it.
	 */
	lateinit var datePickerDialog: DatePickerDialog

	override fun onLoginSuccess() {
		dismissLoading()
		setResult(Activity.RESULT_OK, Intent())
		finish()
	}

	override fun onLoginFailure(code: Int) {
		dismissLoading()
		Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
	}

	override fun onFailure(call: Call<CreateUserResponse>?, t: Throwable?) {
		dismissLoading()
		Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
	}

	/**
	 * A null response or body makes the comparison false, so it takes the error branch just like
	 * any non-zero result.
	 */
	override fun onResponse(call: Call<CreateUserResponse>?, response: Response<CreateUserResponse>?) {
		if (response?.body()?.result == 0) {
			validateUser()
		} else {
			dismissLoading()
			Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * Continues the flow started in update(). The loading dialog stays visible until
	 * onLoginSuccess or onLoginFailure dismisses it.
	 */
	fun validateUser() {
		mLoginHelper.doLogin(this, null)
	}

	override fun onDateSet(
			view: DatePicker?,
			year: Int,
			month: Int,
			dayOfMonth: Int
	) {
		// Calendar months are zero-based like the picker's month, so the value is stored
		// unchanged. For example, picking 5 March 2010 arrives as month 2 and displays
		// "05-03-2010".
		val calendar = Calendar.getInstance()
		calendar[Calendar.YEAR] = year
		calendar[Calendar.MONTH] = month
		calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
		val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
		val currentDate = dateFormat.format(calendar.time)
		// The field keeps the converted form for the request, while the text field shows the
		// dd-MM-yyyy form.
		mBirthday = DateUtils.convertBirthday(calendar.timeInMillis)
		println(mBirthday)
		txt_birthday_update.setText(currentDate)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_update_profile)

		setSupportActionBar(toolbar)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		setToolbarTitle(getString(R.string.title_activity_elite_gold_user))

		initViews()
	}

	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	fun setToolbarTitle(title: String) {
		toolbar_title.text = title
	}

	fun setupDatePicker() {
		val calendar = Calendar.getInstance()
		val year = calendar.get(Calendar.YEAR)
		val month = calendar.get(Calendar.MONTH)
		val day = calendar.get(Calendar.DAY_OF_MONTH)

		// The dialog opens on today's day and month nine years back. For example, on 14 June 2024
		// it opens at 14 June 2015.
		datePickerDialog =
				DatePickerDialog(this, R.style.DialogTheme, this, year - 9, month, day)
		// Latest selectable birthday is nine years before today
		val startDate = Calendar.getInstance()
		// This indexed assignment compiles to set(year - 9, month, day), which sets year, month
		// and day together and keeps the current time of day.
		startDate[year - 9, month] = day

		datePickerDialog.datePicker.maxDate = startDate.timeInMillis
	}

	fun initViews() {

		setupDatePicker()
		txt_birthday_update.setOnClickListener { datePickerDialog.show() }
		txt_fav_theater.setOnClickListener {
			val args = Bundle()
			args.putBoolean("UPDATE_DATA", true)
			// onActivityResult uses the request code to recognise this result, and the UPDATE_DATA
			// flag marks that the chooser was opened from the profile update.
			IntentHelper.goToChooseFavTheaters(this, args, CODE_CHOOSE_FAV)
		}
		lab_update.setOnClickListener { validData() }
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK && requestCode == CODE_CHOOSE_FAV) {
			// The chooser's result intent is expected to carry the chosen theater text under
			// "UPDATE_DATA".
			txt_fav_theater.setText(data!!.extras.getString("UPDATE_DATA"))
		}
	}

	/**
	 * Checks the birthday, then the ID, then the favourite theater, stopping at the first failure,
	 * so only one field shows an error per tap. The ID needs at least six characters, so "12345"
	 * fails and "123456" passes.
	 */
	private fun validData() {
		if (mBirthday.isNotEmpty()) {
			if (txt_id_update.text.toString().isBlank() || txt_id_update.text.toString().length <= 5) {
				txt_id_update.error = getString(R.string.msg_required_id)
			} else {
				if (txt_fav_theater.text.toString().isBlank()) {
					txt_fav_theater.error = getString(R.string.lab_choose_theaterfav)
				} else {
					update()
				}
			}
		} else {
			txt_birthday_update.error = ""
		}
	}

	private fun update() {
		val msgLoading = getString(R.string.updating_user_loading_message)
		showLoading(msgLoading)
		val updateUser = UpdateUser()
		val loyaltyMember = LoyaltyMemberUpdate()

		loyaltyMember.setMemberId(SharedPreferencesHelper.loadString("com.android.android.member_id"))
		if (SharedPreferencesHelper.loadString("com.android.android.club_id") != null) {
			loyaltyMember.setClubID(Integer.parseInt(SharedPreferencesHelper.loadString("com.android.android.club_id")))
		} else {
			loyaltyMember.setClubID(2)
		}
		loyaltyMember.setAddress1("Don3")
		loyaltyMember.setFirstName(SharedPreferencesHelper.loadString("com.android.android.name"))
		loyaltyMember.setSuburb(SharedPreferencesHelper.loadString("com.android.android.document"))
		loyaltyMember.setGender(SharedPreferencesHelper.loadString("com.android.android.gender"))
		loyaltyMember.setDateOfBirth(mBirthday)
		loyaltyMember.setNationalID(SharedPreferencesHelper.loadString("com.android.android.document"))
		loyaltyMember.setMemberLevelId(SharedPreferencesHelper.loadInt("com.android.member_level_id"))
		loyaltyMember.setLastName(SharedPreferencesHelper.loadString("com.android.android.lastname"))
		// The full name is the stored first and last names joined by a single space.
		loyaltyMember.setFullName(loyaltyMember.getFirstName() + " " + loyaltyMember.getLastName())
		loyaltyMember.setMemberLogin(SharedPreferencesHelper.loadString("com.android.android.mail"))
		val password = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"))
		loyaltyMember.setPassword(password)
		// The first saved favourite theater becomes the preferred complex
		val favs = SharedPreferencesHelperAppSettings.loadString("com.android.android.loyalty")
		// For example, "12,34," splits into "12", "34" and "". The trailing empty piece is
		// dropped, so parts[0] is "12" and the preferred complex becomes 12.
		val parts = favs.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
		loyaltyMember.setPreferredComplex(Integer.parseInt(parts[0]))
		updateUser.setLoyaltyMember(loyaltyMember)
		updateUser.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.user_session"))

		// The request runs asynchronously, and this activity receives onResponse or onFailure. The
		// loading dialog shown at the start of update stays up until one of those paths dismisses
		// it.
		retrofit.updateUser(Util.getUrlUpdateUser(), updateUser).enqueue(this)
	}

	companion object {
		const val UPDATE_PROFILE = 1001
	}
}
