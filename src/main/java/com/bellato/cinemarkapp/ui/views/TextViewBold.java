/*
 * Follows the pattern of TextView but uses the Poppins Medium asset; it extends AppCompatTextView
 * directly, so it does not take the regular font first.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * TextView for highlighted labels, in the Poppins Medium asset font.
 */
public class TextViewBold extends androidx.appcompat.widget.AppCompatTextView {

    public TextViewBold(Context context) {
        super(context);
        init();
    }

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs after the superclass constructor, so this typeface replaces any set through style
        // attributes; a missing asset makes createFromAsset throw.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Medium.ttf"));
    }
}
