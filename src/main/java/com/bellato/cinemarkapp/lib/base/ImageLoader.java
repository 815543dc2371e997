package com.bellato.cinemarkapp.lib.base;

import android.widget.ImageView;

/**
 * Loads an image, from an URL or a drawable resource, into an ImageView.
 */
public interface ImageLoader {

    void load(ImageView imageView, String url);

    void load(ImageView imageView, int resourceId);
}
