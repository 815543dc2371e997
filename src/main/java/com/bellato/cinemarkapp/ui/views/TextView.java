/*
 * Base label of the app: each constructor runs init, so labels made in code or inflated from XML
 * get the Poppins Regular font loaded from assets.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * TextView in the Poppins Regular asset font, the app's default label.
 */
public class TextView extends androidx.appcompat.widget.AppCompatTextView {

    public TextView(Context context) {
        super(context);
        init();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A Typeface is read from the asset for every instance; if the file is missing,
        // createFromAsset throws and the view cannot be built.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf"));
    }
}
