/*
 * Shows the gift cards entered for a payment, each with its value, card number and a delete icon.
 * addItem keeps card numbers unique: it replaces an existing entry in place and otherwise appends,
 * and each change sends the matching item-level notification. Tapping the delete icon only reports
 * the position and card to the callback set through setCallBackCountry. Taking the card out of the
 * list is a separate removeItem call.
 */
package com.bellato.cinemarkapp.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.payments.giftcard.model.GiftCard
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.ui.views.TextViewBold

class GiftCardAdapter(
        private var listItems: MutableList<GiftCard> = ArrayList(),
        val context: Context?
) : RecyclerView.Adapter<GiftCardAdapter.Holder>() {

    /**
     * Must be set before any row binds, since onBindViewHolder passes it to every holder.
     */
    private lateinit var callBackDelete: (Int, GiftCard) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gift_card, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindView(listItems[position], holder.itemView, callBackDelete)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: GiftCard, dataItem: View, clickObject: (Int, GiftCard) -> Unit) {
            dataItem.findViewById<TextViewBold>(R.id.txtPoints).text = "$ ${item.value}"
            dataItem.findViewById<TextView>(R.id.txtCodeGiftCard).text = item.cardNumber
            dataItem.findViewById<ImageView>(R.id.imgDeleteGift).setOnClickListener {
                // adapterPosition is read at click time, so it reflects the row's current place
                // after earlier inserts or removals.
                clickObject(adapterPosition, item)
            }
        }
    }

    /**
     * Returns the adapter's own mutable list, so later addItem or removeItem calls show through
     * it.
     */
    fun getList(): List<GiftCard> {
        return listItems
    }

    fun setCallBackCountry(callBack: (Int, GiftCard) -> Unit) {
        callBackDelete = callBack
    }

    fun addItem(giftCard: GiftCard) {
        if (checkGiftCardNoRepeat(giftCard)) {
            listItems.add(giftCard)
            // The new card is the last element; with two cards already shown it is inserted at
            // index 2.
            notifyItemInserted(listItems.size - 1)
        }
    }

    // A card already in the list gets replaced instead of added again
    private fun checkGiftCardNoRepeat(giftCard: GiftCard): Boolean {
        // return false exits checkGiftCardNoRepeat itself because forEachIndexed is inline, so the
        // scan stops at the first matching card number.
        listItems.forEachIndexed { index, giftCardMark ->
            if (giftCardMark.cardNumber == giftCard.cardNumber) {
                updateGiftCard(giftCard, index)
                return false
            }
        }
        return true
    }

    private fun updateGiftCard(giftCard: GiftCard, position: Int) {
        listItems[position] = giftCard
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        // An index outside the list makes removeAt throw before any notification is sent.
        listItems.removeAt(position)
        notifyItemRemoved(position)
    }
}
