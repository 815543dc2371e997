/*
 * Shows a fixed alert that cannot be cancelled, with two buttons, and reports the choice to a
 * listener kept only in a field.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

/**
 * Explains the cinema mode (the phone goes silent during the movie) before it is turned on.
 * Continuing turns it on; closing leaves it off.
 */
public class CinemodeDialogFragment extends DialogFragment {

    /**
     * Not saved in arguments; after recreation it is null and both buttons just close the dialog.
     */
    private onContinuePressed listener;

    public static CinemodeDialogFragment newInstance(onContinuePressed listener) {
        CinemodeDialogFragment fragment = new CinemodeDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close it, so the only ways out are the two buttons.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_cinemode)
                .setMessage(R.string.msg_cinemode)
                .setPositiveButton(R.string.lab_continue, (dialog, which) -> {
                    if (listener != null) listener.onContinueClickPressed();
                })
                .setNegativeButton(R.string.btn_close, (dialog, which) -> {
                    if (listener != null) listener.onClose();
                })
                .create();
    }

    /**
     * onClose is called for the close button and onContinueClickPressed for continue; the alert
     * closes itself after either.
     */
    public interface onContinuePressed {
        void onClose();

        void onContinueClickPressed();
    }
}
