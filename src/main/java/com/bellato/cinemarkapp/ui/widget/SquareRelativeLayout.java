/*
 * RelativeLayout that measures itself and its children against the width spec in both directions,
 * so it comes out as tall as it is wide.
 */
package com.bellato.cinemarkapp.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(final Context context) {
        super(context);
    }

    public SquareRelativeLayout(final Context context, final AttributeSet attribute) {
        super(context, attribute);
    }

    public SquareRelativeLayout(final Context context, final AttributeSet attribute, final int defaultStyle) {
        super(context, attribute, defaultStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareRelativeLayout(final Context context, final AttributeSet attributeset, final int defaultStyle, final int defaultStyles) {
        super(context, attributeset, defaultStyle, defaultStyles);
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        // Passing widthSpec as the height spec makes the height follow the width constraint, and
        // the real heightSpec is ignored.
        super.onMeasure(widthSpec, widthSpec);
    }
}
