package com.bellato.cinemarkapp.lib;

import android.content.Context;
import android.widget.ImageView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * ImageLoader on Glide. setLoaderContext must be called before the first load. An image that is
 * loading or cannot be had shows the plain placeholder.
 */
public class GlideImageLoader implements ImageLoader {

    private RequestManager mGlide;

    public void setLoaderContext(Context context) {
        mGlide = Glide.with(context);
    }

    @Override
    public void load(ImageView imageView, String url) {
        mGlide.load(url).placeholder(R.drawable.placeholder_film_page).into(imageView);
    }

    @Override
    public void load(ImageView imageView, int resourceId) {
        mGlide.load(resourceId).into(imageView);
    }
}
