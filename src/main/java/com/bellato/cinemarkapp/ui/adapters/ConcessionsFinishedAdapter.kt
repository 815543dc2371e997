/*
 * Shows a read-only summary of chosen concessions, one row each with name and quantity, an
 * optional description and picture, and a line total. The list, the picture flag and the loader
 * are fixed at construction and passed into each bind; nothing here changes quantities.
 */
package com.bellato.cinemarkapp.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.lib.base.ImageLoader
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.Util
import com.bellato.cinemarkapp.util.centsToCurrentCurrency

import java.util.ArrayList

class ConcessionsFinishedAdapter(var context: Context,
                                 var mConcessionsList: ArrayList<Concession>,
                                 var showPics: Boolean,
                                 val imageLoader: ImageLoader) : RecyclerView.Adapter<ConcessionsFinishedAdapter.ConcessionSelectedViewHolder>() {

    class ConcessionSelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(concession: Concession, showPics: Boolean, imageLoader: ImageLoader) {
            concession.extendedDescription.run {
                // The description view collapses when there is no extended description and is
                // shown again otherwise, since rows are recycled.
                if (isEmpty()) { itemView.findViewById<TextView>(R.id.lab_concession_description).visibility = View.GONE }
                else { itemView.findViewById<TextView>(R.id.lab_concession_description).visibility = View.VISIBLE }
            }

            // The picture is loaded from the concession's own URL and made visible only when
            // showPics is true; when it is false, this bind leaves the image view's visibility
            // untouched.
            if (showPics) {
                imageLoader.load(itemView.findViewById<ImageView>(R.id.img_concession_finished), concession.picUrl)
                itemView.findViewById<ImageView>(R.id.img_concession_finished).visibility = View.VISIBLE
            }

            itemView.findViewById<TextView>(R.id.lab_concession_description).text = concession.extendedDescription

            // The formatted string resource receives the name and the quantity as text, for
            // example the description and "2".
            itemView.findViewById<TextView>(R.id.lab_concession_name_finished).text = itemView.findViewById<TextView>(R.id.lab_concession_name_finished).context.getString(R.string.lab_concession_with_qty, concession.description, concession.qtySelected.toString())

            // The line total is the converted unit price times the quantity, so a unit price
            // converting to 12.5 with quantity 2 passes 25.0 to Util.removeDecimals.
            itemView.findViewById<TextView>(R.id.lab_total_item_concession_finished).text = Util.removeDecimals(concession.priceInCents.centsToCurrentCurrency().toDouble() * concession.qtySelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionSelectedViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_concession_finished, parent, false)
        return ConcessionSelectedViewHolder(v)
    }

    override fun getItemCount(): Int = mConcessionsList.size

    override fun onBindViewHolder(holder: ConcessionSelectedViewHolder, position: Int) {
        val itemConcession = mConcessionsList[position]
        holder.bindItem(itemConcession, showPics, imageLoader)
    }
}
