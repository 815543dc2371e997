/*
 * Holds one promotion card. The constructor binds the image view and installs a single click
 * handler, and bind records the current Promotion and loads it through the given ImageLoader. Taps
 * report the promotion last passed to bind, which may be null, and are ignored when no listener
 * was supplied.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Promotion;
import com.bellato.cinemarkapp.lib.base.ImageLoader;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_promotion)
    ImageView imgPromotion;
    PromotionAdapter.OnItemClickListener mOnItemClickListener;
    Promotion promotion;

    public PromotionViewHolder(View view, PromotionAdapter.OnItemClickListener itemClickListener){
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

    public void bind(Promotion promotion, int position, ImageLoader imageLoader) {
        // The promotion is recorded before the null check, so after binding null a tap reports
        // null to the listener.
        this.promotion = promotion;
        // Only the first cover is loaded. With no promotion the image view is left as it was;
        // with null or empty covers it is cleared.
        if (promotion != null) {
            // The image is cleared before any load, so a recycled holder never keeps showing the
            // previous promotion's image.
            imgPromotion.setImageDrawable(null);
            if (promotion.getCovers() != null) {
                if (promotion.getCovers().size() > 0) {
                    String url = promotion.getCovers().get(0);
                    imageLoader.load(imgPromotion,url);
                }
            }
        }
    }
}
