/*
 * Shows the refund request form by loading the fixed URL_REFUND page into the layout's WebView
 * under a refund title, with no other logic.
 */
package com.bellato.cinemarkapp.ui.activities

import android.os.Bundle
import android.webkit.WebView
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity

class RefundActivity : NewBaseActivity() {

	override fun getLayoutResource(): Int {
		return R.layout.activity_refund
	}

	override fun displayHomeAsUp(): Boolean = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setToolbarTitle(getString(R.string.title_refund_activity))
		val webView = findViewById<WebView>(R.id.webview_refund)
		webView.loadUrl(URL_REFUND)
	}

	companion object {
		const val URL_REFUND = "https://support.theater.example/hc/es-mx/requests/new?ticket_form_id=360000245994"
	}
}
