/*
 * Input field for a TextInputLayout that applies the Poppins Regular asset font from each of its
 * three constructors, matching the app's labels and plain edit texts.
 */
package com.bellato.cinemarkapp.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Edit text for a TextInputLayout, in the Poppins Regular asset font.
 */
public class CustomTextInputEditText extends TextInputEditText {

    public CustomTextInputEditText(Context context) {
        super(context);
        init();
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Called once the parent constructor has finished, so this typeface replaces any from
        // attributes; createFromAsset throws if the font file is absent.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf"));
    }
}
