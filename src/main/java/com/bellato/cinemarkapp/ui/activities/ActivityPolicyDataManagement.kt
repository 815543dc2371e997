package com.bellato.cinemarkapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.CountryConfiguration
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings

/**
 * The purchase terms and personal-data policy of the current country (from the synced settings),
 * opened from the terms link of SignUpActivity and PurchaseConfirmFragment.
 */
class ActivityPolicyDataManagement : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy_data_management)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.title_policy_data_management)
        findViewById<TextView>(R.id.lab_policy).text = CountryConfiguration.formatManagementPoly(
                SharedPreferencesHelperAppSettings.loadString("com.android.current_country"))
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
