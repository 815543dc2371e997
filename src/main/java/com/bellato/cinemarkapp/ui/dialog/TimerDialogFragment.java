/*
 * Shows the time warning message in an alert whose continue button calls onClose and whose
 * cancel-purchase button calls finishActivity. The listener is set in newInstance and kept only in
 * a field, with no arguments, so each handler checks it for null.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

/**
 * Warns that five minutes are left to finish the purchase. Continuing closes the warning
 * (onClose); cancelling leaves the purchase (finishActivity).
 */
public class TimerDialogFragment extends DialogFragment {

    private onFinishPresed listener;

    public static TimerDialogFragment newInstance(onFinishPresed listener) {
        TimerDialogFragment fragment = new TimerDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches are blocked, so the user has to pick one of the two
        // outcomes.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.msg_time_warning)
                .setPositiveButton(R.string.lab_continue, (dialog, which) -> {
                    if (listener != null) listener.onClose();
                })
                .setNegativeButton(R.string.btn_cancel_purchase, (dialog, which) -> {
                    if (listener != null) listener.finishActivity();
                })
                .create();
    }

    public interface onFinishPresed {
        void onClose();

        void finishActivity();
    }
}
