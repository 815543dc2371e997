/*
 * Sets the toolbar title and fills the version label from the package manager's record of the
 * app's own package.
 */
package com.bellato.cinemarkapp.ui.activities

import android.os.Bundle
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity
import com.bellato.cinemarkapp.ui.views.TextView

/**
 * "Acerca de", opened from MyAccountActivity: the app's name and version.
 */
class AboutActivity : NewBaseActivity() {

    override fun getLayoutResource() = R.layout.activity_about

    override fun displayHomeAsUp() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.lab_about))
        // versionName can be null when the app declares none, and the next line then shows "1.0".
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.lab_version).text = getString(R.string.lab_version, version ?: "1.0")
    }
}
