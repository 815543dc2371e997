/*
 * Lists Promotion items as image cards, each bound through a PromotionViewHolder. The holder loads
 * the promotion's first cover with the adapter's ImageLoader and reports taps to an
 * OnItemClickListener. The list may be null, which shows no rows, and setItems replaces the held
 * reference and redraws everything.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Promotion;
import com.bellato.cinemarkapp.lib.base.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Promotion> promotions;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;
    private Context context;

    /**
     * Starts with an empty list; items arrive later through setItems.
     */
    public PromotionAdapter(ImageLoader imageLoader) {
        this.promotions = new ArrayList<>();
        this.imageLoader = imageLoader;
    }

    /**
     * Uses the given list as is. This constructor does not set imageLoader.
     */
    public PromotionAdapter(List<Promotion> products, Context context) {
        this.promotions = products;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_list_promotion, parent, false);
        // The listener is passed to the holder when it is created, so it must be set before the
        // RecyclerView creates holders.
        return new PromotionViewHolder(v, this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PromotionViewHolder) holder).bind(promotions.get(position), position, imageLoader);
    }

    @Override
    public int getItemCount() {
        return promotions != null ? promotions.size() : 0;
    }

    public void setItems(List<Promotion> promotions) {
        this.promotions = promotions;
        notifyDataSetChanged();
    }

    public Promotion getItem(int position) {
        // Positions at or past the end return null.
        if (this.promotions != null && this.promotions.size() > position) {
            return this.promotions.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onPromotionClick(Promotion promotion);
    }
}
