/*
 * Hosts the concession payment screen. On creation it switches the payment gateway to the stored
 * country, rebuilds the purchase from the intent extras, and places PayConcessionsFragment in the
 * R.id.panel_pay container under a fixed tag. Activity results are forwarded to whichever fragment
 * currently holds that tag. onReportRefundPayment swaps in RefundFragment under the same tag.
 */
package com.bellato.cinemarkapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.domain.ConcessionPurchase
import com.bellato.cinemarkapp.domain.Country
import com.bellato.cinemarkapp.domain.Refund
import com.bellato.cinemarkapp.payments.paymentGateway.CurrentGateway
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity
import com.bellato.cinemarkapp.ui.fragments.PayConcessionsFragment
import com.bellato.cinemarkapp.ui.fragments.RefundFragment
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings

class PayConcessionsActivity : NewBaseActivity() {

	override fun getLayoutResource(): Int {
		return R.layout.activity_pay_concessions
	}

	override fun displayHomeAsUp(): Boolean = true

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Both replace calls use this tag, so results reach whichever fragment is currently in the
		// panel, whether that is payment or refund.
		val payFragment = supportFragmentManager.findFragmentByTag("PayConcessionsFragment")
		payFragment?.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setToolbarTitle(getString(R.string.lab_pay))
		// This runs before the fragment is created, so the gateway singleton already points at the
		// saved country when payment starts.
		setPaymentGateway()
		val concessionPurchase: ConcessionPurchase = intent.extras.getParcelable<Parcelable>(CONCESSION_TO_PAY) as ConcessionPurchase
		// When the optional list is present, it overrides concessionsToPay on the unpacked
		// purchase before the purchase is handed to the fragment.
		if (intent.extras.containsKey(CONCESSION_LIST)) {
			val list = intent.extras.get(CONCESSION_LIST) as ArrayList<Concession>
			concessionPurchase.concessionsToPay = list
		}
		val newFragment = PayConcessionsFragment.newInstance(concessionPurchase)
		supportFragmentManager.beginTransaction()
				.replace(R.id.panel_pay, newFragment, "PayConcessionsFragment")
				.commitAllowingStateLoss()
	}

	private fun setPaymentGateway() {
		val countryCode = SharedPreferencesHelperAppSettings.loadString("com.android.current_country")
		val countryEnum = Country.CountryName.from(countryCode)
		CurrentGateway.getInstance().changePayment(countryEnum)
	}

	/**
	 * Reusing the "PayConcessionsFragment" tag keeps onActivityResult forwarding to the refund
	 * screen that replaces the payment one.
	 */
	fun onReportRefundPayment(refund: Refund) {
		supportFragmentManager.beginTransaction()
				.replace(R.id.panel_pay, RefundFragment.newInstance(refund), "PayConcessionsFragment")
				.commitAllowingStateLoss()
	}

	companion object {
		const val CONCESSION_TO_PAY = "concession.to.pay"
		const val CONCESSION_LIST = "concession.list"
	}
}
