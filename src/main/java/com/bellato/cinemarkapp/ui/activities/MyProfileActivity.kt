/*
 * Shows the profile screen, whose panels open edit profile, the virtual card screen or a web view,
 * log the user out, or report a lost card. Reporting runs in a fixed order: the report panel opens
 * a confirmation dialog, and only continuing calls reportCard. reportCard shows a loading
 * indicator and enqueues a Retrofit call with this activity as callback, so onResponse or
 * onFailure ends the flow with an info dialog or a toast. Logout, also reached when the close
 * timer finishes, clears stored preferences and returns to HomeActivity.
 */
package com.bellato.cinemarkapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.ReplaceCard
import com.bellato.cinemarkapp.net.responses.BaseResponseVista
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt
import com.bellato.cinemarkapp.ui.dialog.CloseTimerDialogFragment
import com.bellato.cinemarkapp.ui.dialog.CommonDialogFragment
import com.bellato.cinemarkapp.ui.dialog.InfoDialogFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyProfileActivity : BaseActivityKt(), Callback<BaseResponseVista>,CloseTimerDialogFragment.onFinishPresed {

    /**
     * Implements CloseTimerDialogFragment.onFinishPresed and runs the same logout as the logout
     * panel.
     */
    override fun finishTimer() {
        logout()
    }

    /**
     * Runs when the replaceCard request cannot complete, for example on a network error, and ends
     * the loading started in reportCard.
     */
    override fun onFailure(call: Call<BaseResponseVista>?, t: Throwable?) {
        dismissLoading()
        Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * The success dialog appears only when a body is present and its result is 0. Any other result
     * closes the loading indicator and shows the general error message.
     */
    override fun onResponse(call: Call<BaseResponseVista>?, response: Response<BaseResponseVista>?) {
        if (response != null) {
            dismissLoading()

            // Retrofit gives a null body for non-2xx responses, so an HTTP error also ends in the
            // toast branch.
            val result = response.body()
            if (result != null && result.result == 0) {
                InfoDialogFragment
                    .newInstance(Util.getKeyFromDatabase("msgCardLostAfterConfirmation"), this)
                    .show(supportFragmentManager, "warning_fragment")
            } else {
                Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * The toolbar up arrow enabled in onCreate acts like the back button, and returning true marks
     * the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        // Runs after setContentView so that the inflated views exist when binding.
        ButterKnife.bind(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! throws if no action bar is set, which setSupportActionBar on the line above
        // prevents.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        initViews()
    }

    private fun goToMyCards() {
        IntentHelper.goToMyVirtualCard(this)
    }


    private fun openFacebookPage() {
        startActivity(Intent(this, WebViewActivity::class.java))
    }

    private fun logout() {
        // Clears stored values such as the member id and card number that reportCard reads.
        SharedPreferencesHelper.clearPreferences()
        var intent = Intent(this, HomeActivity::class.java)
        // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
        // activities above it, including this one, are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun goToEditProfile() {
        startActivity(Intent(this, ActivityEditProfile::class.java))
    }

    private fun confirmReportCard() {
        CommonDialogFragment
            .newInstance(Util.getKeyFromDatabase("msgCardLostConfirmation"), object :
                CommonDialogFragment.onContinuePressed {

                override fun onContinueClickPressed() {
                    // The request is sent only from this continue callback, so dismissing the
                    // dialog sends nothing.
                    reportCard()
                }
            }, null)
            .show(supportFragmentManager!!, "dialog_fragment")


    }

    fun reportCard() {
        val text = getString(R.string.reporting_card)
        showLoading(text)
        // Both values come from preferences and are empty of meaning after logout has cleared
        // them.
        val member = SharedPreferencesHelper.loadString("com.android.android.member_id")
        var numberPlastic = SharedPreferencesHelper.loadString("com.android.android.card")
        // The suffix is appended as text, so a stored card "1234" is sent as "1234007".
        numberPlastic = numberPlastic + "007"
        // The call is asynchronous, and its outcome reaches onResponse or onFailure of this
        // activity.
        val vistaJsonResponseCall = retrofit
            .replaceCard(
                "application/json",
                "API_TOKEN_PLACEHOLDER",
                Util.getUrlReplaceCard(),
                ReplaceCard(member, numberPlastic)
            )
        vistaJsonResponseCall.enqueue(this)
    }

    private fun initViews() {
        val title = getString(R.string.lab_my_profile)
        setToolbarTitle(title)
        findViewById<RelativeLayout>(R.id.panel_reportcard).setOnClickListener { confirmReportCard() }

        findViewById<RelativeLayout>(R.id.panel_logout).setOnClickListener { logout() }
        findViewById<RelativeLayout>(R.id.panel_edit_profile).setOnClickListener { goToEditProfile() }
        findViewById<RelativeLayout>(R.id.panel_my_cards).setOnClickListener { goToMyCards() }
        // Opens WebViewActivity with no extras.
        findViewById<TextView>(R.id.lab_fb).setOnClickListener { openFacebookPage() }
    }

    fun setToolbarTitle(title: String) {
        // The !! throws if the layout has no toolbar_title view.
        findViewById<TextView>(R.id.toolbar_title)!!.text = title
    }
}
