/*
 * Radio button that swaps its typeface for a font loaded from the app assets, whichever
 * constructor creates it.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RadioButtonCMK extends AppCompatRadioButton {

    public RadioButtonCMK(Context context) {
        super(context);

        init();
    }

    public RadioButtonCMK(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // A new Typeface is created from the asset file for every button instance, and the file
        // must exist at this assets path.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf"));
    }

    public RadioButtonCMK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
}
