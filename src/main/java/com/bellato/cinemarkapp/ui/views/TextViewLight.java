/*
 * Follows the pattern of the other labels with the Poppins Light asset; every constructor calls
 * init, so code-built and inflated instances match.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * TextView for secondary labels, in the Poppins Light asset font.
 */
public class TextViewLight extends androidx.appcompat.widget.AppCompatTextView {

    public TextViewLight(Context context) {
        super(context);
        init();
    }

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Applied after the superclass constructor, so it overrides any typeface from XML
        // attributes; a missing asset throws at construction.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf"));
    }
}
