package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for net.cachapa's ExpandableLayout (no registry serves it): a FrameLayout that shows its content
 * at full height when expanded and folds it to no height when collapsed, sliding between the two. It starts
 * collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    private static final long DURATION_MS = 300;

    /** 0 = collapsed, 1 = expanded; in between while sliding. */
    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        slideTo(true);
    }

    public void collapse() {
        slideTo(false);
    }

    private void slideTo(boolean open) {
        if (animator != null) animator.cancel();
        expanded = open;
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(expansion, open ? 1f : 0f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            expansion = (float) a.getAnimatedValue();
            setVisibility(expansion == 0f && !expanded ? GONE : VISIBLE);
            requestLayout();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
