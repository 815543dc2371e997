/*
 * Holds one product card. The constructor binds the image and name views and installs a click
 * handler once. bind stores the current Picture, sets its title, and loads its picture URL with
 * Glide using the given context. Taps report whichever Picture was bound last, and are dropped
 * when no listener was supplied.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Picture;
import com.bellato.cinemarkapp.ui.views.TextView;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_promotion)
    ImageView imgPromotion;
    @BindView(R.id.lab_name)
    TextView mLabName;
    NewProductAdapter.OnItemClickListener mOnItemClickListener;
    Picture promotion;

    public ProductViewHolder(View view, NewProductAdapter.OnItemClickListener itemClickListener){
        super(view);
        ButterKnife.bind(this, view);
        this.mOnItemClickListener = itemClickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPromotionClick(promotion);
                }
            }
        });
    }

    public void bind(Picture promotion, Context context) {
        // The Picture is stored so that the click handler, installed only once in the constructor,
        // reports the item a recycled holder is showing now.
        this.promotion = promotion;
        mLabName.setText(promotion.getTitle());
        Glide.with(context).load(promotion.getPicture_url()).into(imgPromotion);
    }
}
