/*
 * Shows text in the regular Poppins font and formats plain decimal numbers as currency, while
 * keeping the raw string for getText. Each constructor calls init, which gets the shared
 * CurrencyFormat and loads the typeface. setText then tests each new value against a numeric
 * pattern and formats only values that match.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bellato.cinemarkapp.util.CurrencyFormat;

public class TextViewCurrency extends androidx.appcompat.widget.AppCompatTextView {

    CurrencyFormat currencyFormat;

    public TextViewCurrency(Context context) {
        super(context);
        init();
    }

    public TextViewCurrency(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        currencyFormat = CurrencyFormat.Companion.getInstance();
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf"));
    }


    public TextViewCurrency(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    String textCurrent;


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is stored as an empty string, so getText never returns null. setText can run inside
        // the superclass constructor before init has set currencyFormat, and such text is shown
        // unformatted.
        textCurrent = text == null ? "" : text.toString();
        // Plain numeric text is shown formatted as currency
        if (currencyFormat != null && textCurrent.matches("-?\\d+(\\.\\d+)?")) {
            // "-12.5" matches and is parsed to -12.5 before formatting, while "12,50" or "12."
            // fail the pattern and are shown as given.
            final String empty = currencyFormat.format(Double.valueOf(textCurrent));
            super.setText(empty, type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public CharSequence getText() {
        return textCurrent;
    }
}
