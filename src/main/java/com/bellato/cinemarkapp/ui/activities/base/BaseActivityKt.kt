/*
 * Injects login, analytics and API dependencies from the application component and tracks whether
 * the activity is created and visible. Subclasses share a non-cancelable progress dialog and get
 * helpers that add or dismiss DialogFragments, which pick state-loss-tolerant calls from that
 * lifecycle state. onCreate must run before any loading helper is called.
 */
package com.bellato.cinemarkapp.ui.activities.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.application.CinemarkApplication
import com.bellato.cinemarkapp.module.LoginHelper
import com.bellato.cinemarkapp.net.CinemarkApi
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

open class BaseActivityKt : AppCompatActivity() {

    var count: Int = 0

    /**
     * The dialog is created in onCreate, and showLoading or dismissLoading called before then
     * throws because the lateinit is unset.
     */
    lateinit var pd : ProgressDialog
    @Inject lateinit var mLoginHelper: LoginHelper
    @Inject lateinit var mFirebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var retrofit: CinemarkApi
    private var activityIsVisible: Boolean = false
    private var activityIsCreated: Boolean = false


    override fun onResume() {
        super.onResume()
        activityIsVisible = true
    }

    override fun onPause() {
        super.onPause()
        activityIsVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        activityIsCreated = false
        Runtime.getRuntime().gc()
    }


    fun showLoading(msg: String) {
        pd.setMessage(msg)
        pd.setCancelable(false)
        pd.show()
    }

    /**
     * Unlike the String overload, this skips show() when the dialog is already visible.
     */
    fun showLoading(resourceMsg: Int) {
        pd.setMessage(getString(resourceMsg))
        pd.setCancelable(false)
        if (!pd.isShowing)
            pd.show()
    }

    fun dismissLoading() {
        pd.dismiss()
    }

    fun sendAnalytics(bundle: Bundle, eventname: String, type: String) {
        // The type is added under the key Tipo to the caller's own bundle, which is changed in
        // place, and the bundle is then logged under eventname.
        bundle.putString("Tipo", type)
        mFirebaseAnalytics.logEvent(eventname, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so the @Inject fields are set before subclass code that runs
        // after super.onCreate.
        CinemarkApplication.getComponent().inject(this)

        pd = ProgressDialog(this, R.style.AppCompatAlertDialogStyle)

        pd.setMessage("Cargando..")
        activityIsCreated = true
    }

    /**
     * Shows a DialogFragment on top of this Activity
     * @param dialog the desired DialogFragment
     */
    protected fun showDialogOnTop(dialog: DialogFragment) {
        val fragmentTransaction = supportFragmentManager
                .beginTransaction()
                .add(dialog, null)

        // Both branches commit in the same way, and when the activity is neither visible nor
        // created the transaction is never committed.
        if (activityIsVisible) {
            fragmentTransaction.commitAllowingStateLoss()
        } else if (activityIsCreated) {
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Dismisses the DialogFragment
     * @param dialog the desired DialogFragment
     */
    protected fun dismissDialogOnTop(dialog: DialogFragment) {
        // After onPause the instance state may already be saved, so dismissAllowingStateLoss
        // avoids the exception a plain dismiss would throw.
        if (activityIsVisible) {
            dialog.dismiss()
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

}
