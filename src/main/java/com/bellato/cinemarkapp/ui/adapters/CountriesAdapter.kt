/*
 * Lists countries as tappable rows with a name label and a circular flag image, and reports the
 * tapped Country through a callback. The host must call setCallBackCountry before the first row
 * binds. onBindViewHolder reads the lateinit callBackCountry and would throw if it were still
 * unset.
 */
package com.bellato.cinemarkapp.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Country
import com.bellato.cinemarkapp.ui.views.TextView

class CountriesAdapter(
        private var listItems: List<Country> = ArrayList(),
        val context: Context?
) : RecyclerView.Adapter<CountriesAdapter.Holder>() {

    /**
     * Stays uninitialised until setCallBackCountry runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callBackCountry: (Country) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_country, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindView(listItems[position], holder.itemView, callBackCountry)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: Country, dataItem: View, clickObject: (Country) -> Unit) {
            // A country with a null name is left unbound: no label, flag or click handler is set
            // for that row.
            item.name?.let {
                val countryName = Country.CountryName.from(it)
                // Only Panama gets a fixed accented label; every other country shows its name
                // exactly as received.
                if (countryName == Country.CountryName.PANAMA) {
                    dataItem.findViewById<TextView>(R.id.textNameCountry).text = "Panamá"
                } else {
                    dataItem.findViewById<TextView>(R.id.textNameCountry).text = it
                }

                // The flag drawable is the resource mapped to the parsed CountryName, and Glide
                // crops it to a circle.
                Glide
                        .with(dataItem.context)
                        .load(countryName.resource)
                        .apply(RequestOptions.circleCropTransform())
                        .into(dataItem.findViewById<ImageView>(R.id.imgFlag))

                // The whole panel, not just the flag, triggers the callback with the bound
                // Country.
                dataItem.findViewById<ConstraintLayout>(R.id.panelCountry).setOnClickListener {
                    clickObject(item)
                }
            }
        }
    }

    fun setCallBackCountry(callBack: (Country) -> Unit) {
        callBackCountry = callBack
    }
}
