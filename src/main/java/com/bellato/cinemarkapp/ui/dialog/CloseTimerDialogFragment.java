/*
 * Shows an alert that cannot be cancelled, with one accept button that calls finishTimer on the
 * listener.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

/**
 * Tells that the time to finish the purchase ran out. Its only button ends the purchase through
 * finishTimer.
 */
public class CloseTimerDialogFragment extends DialogFragment {

    /**
     * Kept only in this field; after recreation it is null and the button just closes the dialog.
     */
    private onFinishPresed listener;

    public static CloseTimerDialogFragment newInstance(onFinishPresed listener) {
        CloseTimerDialogFragment fragment = new CloseTimerDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With back presses and outside taps disabled, accept is the only way out, so finishTimer
        // runs whenever a listener is set.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.msg_time_over)
                .setPositiveButton(R.string.lab_accept, (dialog, which) -> {
                    if (listener != null) listener.finishTimer();
                })
                .create();
    }

    public interface onFinishPresed {
        void finishTimer();
    }
}
