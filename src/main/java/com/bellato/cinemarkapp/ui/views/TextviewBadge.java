package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Label that shows a count, such as the items in the purchase kart.
 */
public class TextviewBadge extends TextView {

    public TextviewBadge(Context context) {
        super(context);
    }

    public TextviewBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextviewBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBadgeCount(int count) {
        setBadgeCount(count, false);
    }

    /**
     * Shows the count; with goneWhenZero a count of zero or less hides the badge.
     */
    public void setBadgeCount(int count, boolean goneWhenZero) {
        setText(String.valueOf(count));
        setVisibility(goneWhenZero && count <= 0 ? View.GONE : View.VISIBLE);
    }
}
