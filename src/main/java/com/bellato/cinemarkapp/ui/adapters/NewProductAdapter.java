/*
 * Lists Picture items as product cards, binding each through a ProductViewHolder that sets its
 * title and loads its image with Glide. The adapter holds the list reference passed to the
 * constructor or setItems directly. That reference may be null, in which case no items are shown.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Picture;

import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<Picture> promotions;
    private Context context;

    public NewProductAdapter(List<Picture> promotions, Context context) {
        this.promotions = promotions;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_list_product, parent, false);
        // The current listener is handed to the holder when it is created, so
        // setOnItemClickListener must be called before holders exist for taps to reach it.
        return new ProductViewHolder(v, this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((ProductViewHolder) holder).bind(promotions.get(position),context);
    }

    @Override
    public int getItemCount() {
        return promotions != null ? promotions.size() : 0;
    }

    public void setItems(List<Picture> products) {
        this.promotions = products;
        notifyDataSetChanged();
    }

    public Picture getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (this.promotions != null && this.promotions.size() > position) {
            return this.promotions.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onPromotionClick(Picture promotion);
    }

}
