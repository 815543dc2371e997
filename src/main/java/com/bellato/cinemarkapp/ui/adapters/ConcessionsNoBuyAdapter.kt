/*
 * Lists products for display only, with no quantity selection. Each row gets the product's first
 * cover image, its description rendered through Util.getHtml and its capitalized title. The list
 * and context are fixed at construction, and the context is used both for inflating rows and for
 * image loading.
 */
package com.bellato.cinemarkapp.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Product
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.Util

import java.util.ArrayList

class ConcessionsNoBuyAdapter(val mContext: Context,
                              private val mConcessionList: ArrayList<Product>) : RecyclerView.Adapter<ConcessionsNoBuyAdapter.ConcessionViewHolder>() {

    class ConcessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun loadItem(concession: Product, ctx: Context) {
            // first() throws NoSuchElementException on an empty covers list, so each product must
            // have at least one cover.
            Glide.with(ctx)
                    .load(concession.covers.first())
                    .into(itemView.findViewById<ImageView>(R.id.img_concession))

            itemView.findViewById<TextView>(R.id.lab_item_description_concession).text = Util.getHtml(concession.description)

            // capitalize upper-cases only the first character and leaves the rest of the title as
            // given.
            itemView.findViewById<TextView>(R.id.lab_item_title_concession).text = concession.title.capitalize()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionViewHolder {
        // Inflation uses the context given at construction rather than the parent's.
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_concession_no_buy, parent, false)
        return ConcessionViewHolder(v)
    }

    override fun getItemCount() =  mConcessionList.size

    override fun onBindViewHolder(holder: ConcessionViewHolder, position: Int) {
        val itemConcession = mConcessionList[position]
        holder.loadItem(itemConcession, mContext)
    }
}
