/*
 * Builds one concession category block: a capitalised title above a horizontal list of that
 * category's products, shown through ConcessionsNoBuyAdapter.
 */
package com.bellato.cinemarkapp.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.ProductCategory
import com.bellato.cinemarkapp.ui.adapters.ConcessionsNoBuyAdapter

object ConcessionsViewHelper {

    fun buildProductViews(item: ProductCategory, ctx: Context): View {

        val inflater = LayoutInflater.from(ctx)
        // Inflating with a null parent drops the root's XML layout params and leaves the view
        // unattached. The caller must add the returned view to a container.
        val concessionView = inflater.inflate(R.layout.item_concession, null)

        concessionView.findViewById<TextView>(R.id.lab_title_category)
            .apply { text = item.title.capitalize() }

        val layoutManager = LinearLayoutManager(ctx)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        concessionView.findViewById<RecyclerView>(R.id.rv_concessions).apply {
            this.layoutManager = layoutManager
        }

        // The layout manager is set before the adapter, because a RecyclerView without one lays
        // out no items.
        concessionView.findViewById<RecyclerView>(R.id.rv_concessions)
            .apply { adapter = ConcessionsNoBuyAdapter(ctx, item.products) }

        return concessionView
    }

}
