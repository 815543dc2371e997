/*
 * Binds purchasable concessions into list rows where the user picks quantities, capped at five
 * items across the whole list. The adapter holds the list and a lambda that sums every quantity.
 * Each row's view holder reads that lambda to enable or disable its quantity buttons and to accept
 * or revert a change. It writes the accepted quantity back into the shared Concession object, then
 * tells the listener. The list starts empty, so setItems must be called to supply data.
 */
package com.bellato.cinemarkapp.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.lib.base.ImageLoader
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.ui.views.QuantityView
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.ui.views.TextViewCurrency
import com.bellato.cinemarkapp.util.centsToCurrentCurrency

import java.util.ArrayList

class ConcessionsAdapter(val mListener: OnQuantityConcessionsChangeListener,
                         val imageLoader: ImageLoader) : RecyclerView.Adapter<ConcessionsAdapter.ConcessionViewHolder>() {
    var mConcessionList: ArrayList<Concession> = ArrayList()
    /**
     * Recomputed on each call from the current list, so it reflects quantities written by any row;
     * for example, quantities 2, 0 and 3 give 5.
     */
    var countItemSelected: () -> Int = { mConcessionList.filter { it.qtySelected > 0 }.map { it.qtySelected }.sum() }

    class ConcessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val MAXIMUM_AMOUNT_ITEMS = 5

        /**
         * Set at the start of every bind so the quantity callback can tell whether its captured
         * concession is still the one this recycled row shows.
         */
        private var boundConcession: Concession? = null

        fun loadItem(concession: Concession, listener: OnQuantityConcessionsChangeListener, imageLoader: ImageLoader, countItemSelected: () -> Int) {
            boundConcession = concession
            val total = concession.priceInCents

            with(concession.extendedDescription) {
                if (this.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.lab_item_description).let {
                        it.visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.lab_item_description).apply {
                        visibility = View.VISIBLE
                        text = concession.extendedDescription
                    }
                }
            }

            itemView.findViewById<TextViewCurrency>(R.id.lab_item_price).apply {
                text = total.centsToCurrentCurrency().toDouble().toString()
            }

            itemView.findViewById<TextView>(R.id.lab_item_name).apply {
                text = concession.description
            }

            itemView.findViewById<QuantityView>(R.id.qty_concession).apply {
                setQuantity(concession.qtySelected)
            }

            // Buttons are disabled only when the total is exactly five. Otherwise they are enabled
            // again, because a recycled row may carry the disabled state from an earlier bind.
            if (countItemSelected() == MAXIMUM_AMOUNT_ITEMS) {
                itemView.findViewById<QuantityView>(R.id.qty_concession).disableButtons()
            } else {
                itemView.findViewById<QuantityView>(R.id.qty_concession).enableButtons()
            }

            imageLoader.load(itemView.findViewById<ImageView>(R.id.img_concession_item), Endpoints.cdnConcession(concession.id))

            itemView.findViewById<QuantityView>(R.id.qty_concession).setOnQuantityChangeListener(object : QuantityView.OnQuantityChangeListener {
                override fun onQuantityChanged(oldQuantity: Int, newQuantity: Int, programmatically: Boolean) {
                    // A listener from an earlier bind captured another concession, and setQuantity
                    // above runs before the new listener is attached. Such stale callbacks are
                    // dropped so they cannot write into the concession now shown.
                    if (boundConcession !== concession) return
                    // Either the accepted or the reverted value is written to the shared object,
                    // and the listener is notified in both cases.
                    if (checkLimitItem(oldQuantity, newQuantity, countItemSelected)) {
                        concession.qtySelected = newQuantity
                    } else {
                        concession.qtySelected = oldQuantity
                    }
                    listener.onQuantityChanged()
                }

                override fun onLimitReached() {
                    // Nothing to do here
                }
            })
        }

        private fun checkLimitItem(oldQuantity: Int, newQuantity: Int, function: () -> Int): Boolean {
            // The total still includes oldQuantity, so an increase is checked as total plus one:
            // at total 4 it passes (5), while at total 5 it fails (6) and the quantity reverts to
            // oldQuantity. A decrease is checked as total minus one.
            return if (newQuantity > oldQuantity) 1 + function() <= MAXIMUM_AMOUNT_ITEMS else -1 + function() <= MAXIMUM_AMOUNT_ITEMS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_concession_to_buy, parent, false)
        return ConcessionViewHolder(v)
    }

    /**
     * Keeps the caller's list instance rather than a copy, so quantity edits land in the caller's
     * objects; the whole list is then redrawn.
     */
    fun setItems(concessions: ArrayList<Concession>) {
        mConcessionList = concessions
        notifyDataSetChanged()
    }

    override fun getItemCount() = mConcessionList.size

    override fun onBindViewHolder(holder: ConcessionViewHolder, position: Int) {
        val itemConcession = mConcessionList[position]
        holder.loadItem(itemConcession, mListener, imageLoader, countItemSelected)
    }

    interface OnQuantityConcessionsChangeListener {
        fun onQuantityChanged()
    }
}
