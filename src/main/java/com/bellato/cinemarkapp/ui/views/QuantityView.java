/*
 * Keeps an int count shown between a minus and a plus button, built in code as a horizontal row.
 * Taps change the count through change, which updates the label and tells the listener, while
 * setQuantity sets it silently. Plus stops at mMaxQuantity and reports onLimitReached instead;
 * minus stops at zero.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A count between zero and a maximum, with a minus and a plus button around it.
 */
public class QuantityView extends LinearLayout {

    private final Button mBtnRemove;
    private final Button mBtnAdd;
    private final TextView mLabQuantity;
    private int mQuantity;
    /**
     * No limit until setMaxQuantity is called.
     */
    private int mMaxQuantity = Integer.MAX_VALUE;
    private OnQuantityChangeListener mListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBtnRemove = new Button(context);
        mBtnRemove.setText("-");
        mLabQuantity = new TextView(context);
        mLabQuantity.setGravity(Gravity.CENTER);
        mBtnAdd = new Button(context);
        mBtnAdd.setText("+");
        addView(mBtnRemove);
        addView(mLabQuantity);
        addView(mBtnAdd);
        mBtnRemove.setOnClickListener(v -> {
            // At zero the tap does nothing, and the listener hears nothing.
            if (mQuantity > 0) change(mQuantity - 1);
        });
        mBtnAdd.setOnClickListener(v -> {
            // With a maximum of 4 and a count of 4, plus reports the limit and the count stays at
            // 4.
            if (mQuantity >= mMaxQuantity) {
                if (mListener != null) mListener.onLimitReached();
            } else {
                change(mQuantity + 1);
            }
        });
        // Uses setQuantity, so the listener is not told during construction.
        setQuantity(0);
    }

    private void change(int newQuantity) {
        int oldQuantity = mQuantity;
        mQuantity = newQuantity;
        mLabQuantity.setText(String.valueOf(newQuantity));
        // Taps always report programmatically as false.
        if (mListener != null) mListener.onQuantityChanged(oldQuantity, newQuantity, false);
    }

    /** Sets the count without telling the listener. */
    public void setQuantity(int quantity) {
        // There is no range check; a count set above the maximum makes plus report the limit until
        // minus brings the count below it.
        mQuantity = quantity;
        mLabQuantity.setText(String.valueOf(quantity));
    }

    public void setMaxQuantity(int maxQuantity) {
        // Does not change the current count.
        mMaxQuantity = maxQuantity;
    }

    public void disableButtons() {
        mBtnRemove.setEnabled(false);
        mBtnAdd.setEnabled(false);
    }

    public void enableButtons() {
        mBtnRemove.setEnabled(true);
        mBtnAdd.setEnabled(true);
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        mListener = listener;
    }

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        void onLimitReached();
    }
}
