/*
 * Full-screen, translucent, title-less dialog that shows the dialog_progress layout, cannot be
 * cancelled by the user, and lets callers set a centered message.
 */
package com.bellato.cinemarkapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bellato.cinemarkapp.R;

public class CinemarkProgressDialog extends Dialog {

    public CinemarkProgressDialog(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        initView();
    }

    public CinemarkProgressDialog(final Context context, final int mTheme) {
        super(context, mTheme);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_progress);
        // Back presses and outside touches do not dismiss it, so the owner must call dismiss.
        setCancelable(false);
    }

    public void setText(final CharSequence text) {
        // The layout must hold a TextView with id text1, which is looked up again on every call.
        final TextView textView = (TextView) findViewById(android.R.id.text1);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
    }

    public void setText(final int resid) {
        this.setText(getContext().getResources().getString(resid));
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false ignores the search key while the dialog is showing.
        return false;
    }
}
