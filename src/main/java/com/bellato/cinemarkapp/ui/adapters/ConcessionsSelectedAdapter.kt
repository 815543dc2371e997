/*
 * Shows the concessions chosen for a purchase as RecyclerView rows: name with quantity, line
 * total, unit price and an optional delete icon. Every entry of mConcessionsList keeps its own
 * position, but rows whose qtySelected is zero are hidden. As a result, positions handed to
 * OnDeleteItemListener index the full list, not just the visible rows. updateItems swaps in a new
 * list and redraws every row.
 */
package com.bellato.cinemarkapp.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.Util
import com.bellato.cinemarkapp.util.centsToCurrentCurrency

class ConcessionsSelectedAdapter(
        private val mDeleteListener: OnDeleteItemListener?,
        var mConcessionsList: ArrayList<Concession>)
    : RecyclerView.Adapter<ConcessionsSelectedAdapter.ConcessionSelectedViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionSelectedViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_concession_selected, parent, false)
        return ConcessionSelectedViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mConcessionsList.size
    }

    fun updateItems(list: ArrayList<Concession>) {
        mConcessionsList = list
        // Without a notification the RecyclerView would keep showing rows built from the old list.
        this.notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ConcessionSelectedViewHolder, position: Int) {
        // Only items with a selected quantity get bound
        if (mConcessionsList[position].qtySelected > 0) {
            // Reset to VISIBLE because a recycled holder may have been hidden for an earlier
            // zero-quantity row.
            holder.itemView.visibility = View.VISIBLE
            holder.bindItem(position, mConcessionsList[position], mDeleteListener)
        } else {
            holder.itemView.visibility = View.GONE
        }
    }

    class ConcessionSelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(pos: Int, concession: Concession, listener: OnDeleteItemListener?) {
            // Without a listener the row is read-only, so the delete icon is taken out of the
            // layout.
            if (listener == null) {
                itemView.findViewById<ImageView>(R.id.img_delete_concession).visibility = View.GONE
            }

            itemView.findViewById<TextView>(R.id.lab_concession_name).text = itemView.findViewById<TextView>(R.id.lab_concession_name).context
                    .getString(R.string.lab_concession_with_qty, concession.description, concession.qtySelected.toString())

            // The line total is the converted unit price times quantity; a converted price of 12.5
            // with qtySelected 3 gives 37.5 before removeDecimals formats it.
            itemView.findViewById<TextView>(R.id.lab_total_item_concession).text = Util.removeDecimals(
                    concession.priceInCents.centsToCurrentCurrency().toDouble() * concession.qtySelected.toDouble()
            )

            // Dividing by 100.0 as a double keeps the fraction, so 1250 cents becomes 12.5 rather
            // than 12.
            itemView.findViewById<TextView>(R.id.lab_unit_price_concession).text = itemView.findViewById<TextView>(R.id.lab_unit_price_concession).context.getString(R.string.lab_unit_price_concession, Util.removeDecimals(concession.priceInCents / 100.toDouble()))

            // The click reports the position captured when the row was bound, which is its index
            // in mConcessionsList.
            itemView.findViewById<ImageView>(R.id.img_delete_concession).setOnClickListener {
                if (listener != null) listener.deleteItem(pos)
            }
        }
    }

    interface OnDeleteItemListener {
        fun deleteItem(pos: Int)
    }
}
