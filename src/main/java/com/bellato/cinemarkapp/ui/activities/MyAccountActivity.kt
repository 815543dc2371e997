/*
 * Builds the account screen: navigation panels, a login-dependent header, a cinema-mode switch
 * that silences the ringer, and an unread-notification badge. onCreate reads the theater list from
 * the launching intent, wires every listener through initViews and requests the badge count once,
 * while onResume reruns checkSession so returning from login or profile refreshes the header from
 * shared preferences. Panel taps pass the one-second debounce in onClick before pressedOnClick
 * dispatches them by view id. Cinema mode runs from the switch to the confirmation dialog, then to
 * cineMode, which may detour through the do-not-disturb settings screen and resume in
 * onActivityResult with code 201.
 */
package com.bellato.cinemarkapp.ui.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.CompoundButton

import butterknife.ButterKnife

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Theater
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.net.responses.CountNotificationsResponse
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt
import com.bellato.cinemarkapp.ui.dialog.CinemodeDialogFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util

import kotlinx.android.synthetic.main.activity_my_account.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyAccountActivity : BaseActivityKt(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, CinemodeDialogFragment.onContinuePressed, Callback<CountNotificationsResponse> {

    /**
     * Starts empty and is replaced in onCreate by the launcher's list; cities reads it, and
     * showFavTheaters and showNotifications pass it on.
     */
    var mTheaters: ArrayList<Theater> = arrayListOf()
    /**
     * Device uptime in milliseconds at the last accepted tap, narrowed to Int; 0 until the first
     * tap.
     */
    private var lastClickTime : Int = 0
    val ON_DO_NOT_DISTURB_CALLBACK_CODE = 201
    val REQUEST_RESERVE = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching screen must put the theaters under this key.
        mTheaters = intent.getParcelableArrayListExtra("ChooseCityActivity_CitiesList")
        setContentView(R.layout.activity_my_account)
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the badge text is 8sp.
        lab_count.setTextSize(2, 8f)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initViews()
        getNotificationsCount()
    }

    /**
     * Distinct city names in first-seen order, rebuilt on every read; theaters in cities A, B, A
     * give [A, B].
     */
    val cities: ArrayList<String>
        get() {
            val listCities = ArrayList<String>()
            for (theater in mTheaters) {
                if (!listCities.contains(theater.cityname)) {
                    listCities.add(theater.cityname)
                }
            }
            return listCities
        }

    fun changeCountry(){
        val bundle = Bundle()
        bundle.putBoolean(CountriesActivity.PARAM_COUNTRY_CHANGE, true)
        // The boolean flag marks the country screen as opened for a change; request code 0 is not
        // handled in onActivityResult.
        IntentHelper.goToChooseCountry(this@MyAccountActivity, bundle, 0)
    }

    fun openProfile() {
        val intent = Intent(this, MyProfileActivity::class.java)
        startActivity(intent)
    }

    /**
     * The request code decides what onActivityResult does afterwards: REQUEST_RESERVE resumes the
     * reserves flow, while the login panel's code 100 gets no follow-up.
     */
    fun openLogin(method: String, requestCode: Int) {
        val bundle = Bundle()
        bundle.putBoolean("com.cmkpe.login_from_account", true)
        bundle.putString("com.cmkpe.signup.method", method)
        bundle.putBoolean("signup_from_purchase_flow", true)
        IntentHelper.goToNewLogin(this@MyAccountActivity, bundle, requestCode)
    }

    fun gotoReserves() {
        val intent = Intent(this, MyReservesAndPurchasesActivity::class.java)
        startActivity(intent)
    }

    /**
     * Gated on the stored logged-in flag. When logged out it opens login with REQUEST_RESERVE, and
     * a RESULT_OK return calls this method again, which then reaches gotoReserves.
     */
    fun openReservesAndPurchases() {
        if (SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")) {
            gotoReserves()
        } else {
            openLogin(resources.getString(R.string.reserves_flow), REQUEST_RESERVE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: login opened from reserves returns RESULT_OK with code 101, so reserves open. A
        // RESULT_OK return from the settings screen with code 201 retries cineMode(true).
        if(requestCode == REQUEST_RESERVE && resultCode == Activity.RESULT_OK){
            openReservesAndPurchases()
        } else if (requestCode == ON_DO_NOT_DISTURB_CALLBACK_CODE && resultCode == Activity.RESULT_OK) {
            cineMode(true)
        }
    }

    /**
     * On Android M and later, the ringer is left untouched until notification-policy access is
     * granted. The settings screen is opened instead, and its result returns through
     * onActivityResult.
     */
    fun cineMode(activated: Boolean) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            // Do-not-disturb access is needed before the ringer can be silenced
            val intent = Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            startActivityForResult(intent, ON_DO_NOT_DISTURB_CALLBACK_CODE)
        } else {
            val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Switching off always sets normal ringing, whatever mode was in effect before cinema
            // mode.
            audio.ringerMode = if(activated) AudioManager.RINGER_MODE_SILENT else AudioManager.RINGER_MODE_NORMAL
        }
    }

    fun showFavTheaters(){
        val bundle = Bundle()
        bundle.putParcelableArrayList("com.sundevs.android.param.list.theaters", mTheaters)
        IntentHelper.goToFavTheaters(this@MyAccountActivity, bundle)
    }
    fun openProducts(){
        val intent = Intent(this, ProductsActivity::class.java)
        startActivity(intent)
    }
    fun openAbout(){
        val intent = Intent(this, AboutActivity::class.java)
        startActivity(intent)
    }

    /**
     * Syncs the switch with the current ringer mode and registers this activity as the listener
     * for all ten panels.
     */
    fun initViews() {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if(audio.ringerMode == AudioManager.RINGER_MODE_SILENT){
            // The change listener is attached only at the end of this method, so this initial sync
            // runs before any listener is set.
            switch_cinemode.setCheckedImmediately(true)
        }
        panel_about.setOnClickListener(this)
        panel_fav_theaters.setOnClickListener(this)
        panel_reserves.setOnClickListener(this)
        panel_products.setOnClickListener(this)
        panel_profile.setOnClickListener(this)
        panel_login.setOnClickListener(this)
        panel_notifications.setOnClickListener(this)
        panel_register.setOnClickListener(this)
        panel_refund.setOnClickListener(this)
        panel_change_country.setOnClickListener(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(resources.getString(R.string.title_activity_elite_gold_user))
        switch_cinemode.setOnCheckedChangeListener(this)
    }

    fun showNotifications(){
        val intent = Intent(this, NotificationsActivity::class.java)
        val bundle = Bundle()
        // The theaters go under a different key than the one showFavTheaters uses.
        bundle.putParcelableArrayList("bundle_extra_theaters", mTheaters)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        checkSession()
    }

    /**
     * Runs on every resume. Logged in shows the elite panel, email, full name and card expiry and
     * hides login and register. Logged out shows the reverse.
     */
    fun checkSession() {
        val label_country: TextView = findViewById<View>(R.id.lab_country) as TextView
        label_country.text = Util.separatByComma(SharedPreferencesHelperAppSettings.loadString("com.android.current_country"))

        if (SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")) {
            val label_mail = findViewById<View>(R.id.lab_email) as TextView
            panel_elite.visibility = View.VISIBLE
            panel_no_elite.visibility = View.GONE
            label_mail.text = SharedPreferencesHelper.loadString("com.android.android.mail")
            val label_name = findViewById<View>(R.id.lab_name) as TextView
            label_name.text = getString(R.string.lab_user_logged, SharedPreferencesHelper.loadString("com.android.android.name"), SharedPreferencesHelper.loadString("com.android.android.lastname"))
            panel_profile.visibility = View.VISIBLE
            panel_register.visibility = View.GONE
            panel_login.visibility = View.GONE
            val label_expdate = findViewById<View>(R.id.lab_expirationdate) as TextView
            // The stored expiration string is formatted by DateUtils.getDate before it fills the
            // label resource.
            label_expdate.text = getString(R.string.lab_card_exp, DateUtils.getDate(SharedPreferencesHelper.loadString("com.android.android.expiration")))
        } else {
            panel_profile.visibility = View.GONE
            panel_login.visibility = View.VISIBLE
            panel_register.visibility = View.VISIBLE
            panel_elite.visibility = View.GONE
            panel_no_elite.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Ignore taps that come within a second of the previous one
        val now = SystemClock.elapsedRealtime().toInt()
        // Example: last accepted at 5000, a tap at 5400 gives 400 and is dropped, and a tap at
        // 6000 gives 1000 and is accepted. A negative difference, as after the Int narrowing
        // wraps, falls outside the range and is accepted.
        if ((now - lastClickTime) in 0..999){
            return
        }
        lastClickTime = now
        // The timestamp is updated even when the view is null.
        v?.let { pressedOnClick(it) }
    }

    /**
     * Ids not listed here do nothing.
     */
    fun pressedOnClick(v: View) {
        when (v.id) {
            R.id.panel_register -> openNewRegister()
            R.id.panel_login -> { val flowMethod: String = resources.getString(R.string.account_flow)
                                openLogin(flowMethod, 100)
            }
            R.id.panel_profile -> openProfile()
            R.id.panel_reserves -> openReservesAndPurchases()
            R.id.panel_change_country -> changeCountry()
            R.id.panel_notifications -> showNotifications()
            R.id.panel_products -> openProducts()
            R.id.panel_fav_theaters -> showFavTheaters()
            R.id.panel_about -> openAbout()
            R.id.panel_refund -> openRefund()
        }
    }
    private fun openRefund() {
        IntentHelper.goToRefundActivity(this@MyAccountActivity)
    }

    private fun openNewRegister(){
        sendAnalytics(Bundle(), "Registro_Mi_Cuenta", "press_clicked")
        val bundle = Bundle()
        bundle.putBoolean("com.cmkpe.signup.schedules", true)
        val intent: Intent = intent
        // Requires the launching intent to carry extras; the sign-up method is copied from them
        // unchanged.
        bundle.putString("com.cmkpe.signup.method", intent.extras!!.getString("com.cmkpe.signup.method"))
        IntentHelper.goToSignUp(this@MyAccountActivity, bundle)
    }

    fun getLastClickTime(): Int {
        return lastClickTime
    }

    /**
     * Lets other code reset the debounce, for example setting 0 so the next tap is accepted.
     */
    fun setLastClickTime(lastClickTime: Int) {
        this.lastClickTime = lastClickTime
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Turning the switch on asks for confirmation through the dialog, while turning it off
        // restores ringing at once.
        if (isChecked){
            showCinemode()
        } else{
            cineMode(false)
        }
    }

    /**
     * The dialog was closed without continuing, so the switch is put back to off.
     */
    override fun onClose() {
        switch_cinemode.setCheckedImmediately(false)
    }

    /**
     * The user confirmed in the dialog, so the ringer is silenced or the permission screen is
     * opened.
     */
    override fun onContinueClickPressed() {
        cineMode(true)
    }

    private fun showCinemode(){
        CinemodeDialogFragment.newInstance(this).show(supportFragmentManager, "dialog_fragment")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves exactly like the back button.
        onBackPressed()
        return true
    }

    fun setToolbarTitle(title: String) {
        val txtToolbarTitle: TextView = findViewById<View>(R.id.toolbar_title) as TextView
        txtToolbarTitle.text = title
    }

    // Requests the unread notification count once the device is registered for push
    private fun getNotificationsCount() {
        // Both the push token and the installation id must be stored. If either is missing, the
        // loading indicator is dismissed and no request is sent.
        if (SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken") == null || SharedPreferencesHelperAppSettings.loadString("com.android.android.installation") == null) {
            dismissLoading()
            return
        }
        if (SharedPreferencesHelperAppSettings.loadString("com.android.android.installation") != null) {
            // This activity is the callback, so the result arrives in onResponse or onFailure.
            retrofit.getnotificationsCount("YOUR_API_TOKEN", Endpoints.getUrlNotificationsCount(), SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"),SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"), Endpoints.getNottificaCompanyId()).enqueue(this)
        }
    }

    override fun onResponse(call: Call<CountNotificationsResponse>?, response: Response<CountNotificationsResponse>?) {
        response?.let {
            if (response.isSuccessful) {
                val responseNotifications: CountNotificationsResponse? = it.body()
                if(responseNotifications != null) {
                    // The badge becomes visible only for a successful response with a body and a
                    // nonzero count. Otherwise the label keeps its layout state.
                    if(responseNotifications.badge != 0) {
                        lab_count.visibility = View.VISIBLE
                        lab_count.setBadgeCount(responseNotifications.badge)
                    }
                }
            }
        }
    }

    /**
     * Failures are ignored, so the badge stays as the layout defines it.
     */
    override fun onFailure(call: Call<CountNotificationsResponse>?, t: Throwable?) {

    }

}
