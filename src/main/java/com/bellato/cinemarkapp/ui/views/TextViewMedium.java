/*
 * A text view that draws its text in the medium Poppins weight, loaded from the app assets
 * whenever any of the three constructors runs.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewMedium extends androidx.appcompat.widget.AppCompatTextView {

    public TextViewMedium(Context context) {
        super(context);
        init();
    }

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A new Typeface is created from the asset file for every instance, after the superclass has
     * finished building the view.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Medium.ttf"));
    }

    public TextViewMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

}
