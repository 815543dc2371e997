/*
 * Displays the summary screen for a completed concessions purchase. The companion's startActivity
 * puts a ConcessionPurchase into the intent under "concession.to.pay", and onCreate reads it back
 * before calling initViews. initViews hides the up button and default title, lists
 * concessionsToPay, shows the summed total, wires the finish and QR buttons and opens a success
 * dialog. The purchase must be assigned before initViews runs, because every view step reads it.
 */
package com.bellato.cinemarkapp.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.ConcessionPurchase
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity
import com.bellato.cinemarkapp.ui.adapters.ConcessionsFinishedAdapter
import com.bellato.cinemarkapp.ui.dialog.CommonDialogFragment
import com.bellato.cinemarkapp.ui.dialog.PurchaseConcessionFinishedDialogFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.Util
import kotlinx.android.synthetic.main.activity_purchase_concessions_finished.*

/**
 * Shows the summary of a finished concessions purchase.
 */
class ActivityPurchaseConcessionsFinished : NewBaseActivity() {

    // This is lateinit, so reading it before onCreate assigns it throws
    // UninitializedPropertyAccessException.
    lateinit var mConcessionPurchase: ConcessionPurchase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws NullPointerException if the extras or this key are missing. Launch the
        // activity through startActivity below, which writes the same key.
        mConcessionPurchase = intent.extras?.getParcelable<ConcessionPurchase>("concession.to.pay")!!

        initViews()
    }

    private fun removeBack() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            // Only when a support action bar exists, the custom title view gets wrap-content
            // params with a start margin of default_spacing_major. This takes the place of the
            // hidden built-in title and up arrow.
            val layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.default_spacing_major), 0, 0, 0)

            val titleView = findViewById<TextView>(R.id.toolbar_title)
            titleView.layoutParams = layoutParams
        }
    }

    private fun initViews() {

        setToolbarTitle(getString(R.string.title_purchase_finished))

        removeBack()

        val linearLayoutManager = LinearLayoutManager(this)
        rv_concessions_detail.layoutManager = linearLayoutManager
        rv_concessions_detail.itemAnimator = DefaultItemAnimator()
        // If concessionsToPay is null, this !! throws before the total is computed.
        rv_concessions_detail.adapter = ConcessionsFinishedAdapter(this, mConcessionPurchase.concessionsToPay!!, true, imageLoader)

        loadTotalValue()

        lab_finish_concessions.setOnClickListener { finish() }

        lab_see_qr_concessions.setOnClickListener { showDialogOnTop(PurchaseConcessionFinishedDialogFragment.newInstance(mConcessionPurchase)) }

        lab_show_text.text = Util.fromHtml(Util.getValueFromDatabase("msgStepsPickUpTickets"))
        // The success dialog is opened on every onCreate, so it appears again whenever the
        // activity is recreated.
        showDialogOnTop(CommonDialogFragment.newInstance(getString(R.string.msg_success_concessions_purchase), R.drawable.success_drawable))

    }

    private fun loadTotalValue() {
        var total = 0.0
        mConcessionPurchase.concessionsToPay!!.forEach { item ->
            if (item.qtySelected > 0) {
                // Items with a quantity of zero or less are skipped. For example, priceInCents
                // 1250 and qtySelected 3 give 12.5 × 3 = 37.5 added to the total.
                total += item.priceInCents / 100.0 * item.qtySelected
            }
        }
        // An empty list leaves the total at 0.0.
        lab_total_concessions_payed.text = Util.removeDecimals(total)
    }

    override fun getLayoutResource(): Int = R.layout.activity_purchase_concessions_finished

    override fun displayHomeAsUp(): Boolean = false

    companion object {

        /**
         * The key written here must match the one read in onCreate.
         */
        fun startActivity(purchase: ConcessionPurchase, context: Context) {
            val intent = Intent(context, ActivityPurchaseConcessionsFinished::class.java)
            intent.putExtras(Bundle().apply {
                putParcelable("concession.to.pay", purchase)
            })
            context.startActivity(intent)
        }

    }
}
