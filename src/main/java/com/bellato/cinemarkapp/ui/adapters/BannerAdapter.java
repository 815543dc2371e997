/*
 * Feeds a ViewPager with one banner page per image URL in the list, inflating the banner layout
 * and letting Glide load the URL into its image view. Each page view is added to the container
 * when created and removed when destroyed, and that same view is returned as the page key, which
 * is why isViewFromObject compares view and object directly.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bellato.cinemarkapp.R;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> images;

    public BannerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public int getCount() {
        return this.images.size();
    }

    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.slider_banner, container, false);
        Glide.with(this.context).load(this.images.get(position)).into((ImageView)view.findViewById(R.id.image));
        container.addView(view);
        return view;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
