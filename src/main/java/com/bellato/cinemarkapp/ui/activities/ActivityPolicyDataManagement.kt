package com.bellato.cinemarkapp.ui.activities

import android.os.Bundle
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.CountryConfiguration
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings

/**
 * The purchase terms and personal-data policy of the current country (from the synced settings),
 * opened from the terms link of SignUpActivity and PurchaseConfirmFragment.
 */
class ActivityPolicyDataManagement : NewBaseActivity() {

    override fun getLayoutResource() = R.layout.activity_policy_data_management

    override fun displayHomeAsUp() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_policy_data_management))
        findViewById<TextView>(R.id.lab_policy).text = CountryConfiguration.formatManagementPoly(
                SharedPreferencesHelperAppSettings.loadString("com.android.current_country"))
    }
}
