/*
 * Shows the given message in an alert whose close button calls onFinishApp and, when retry is
 * true, adds a retry button that calls onRetryServerConnection. newInstance writes the message and
 * the retry flag into the arguments and onCreate restores them, so they outlive a recreation. The
 * listener stays in a plain field, and each handler checks it for null.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

/**
 * Tells that the server failed. With retry it offers to try again (onRetryServerConnection);
 * closing calls onFinishApp.
 */
public class ServerErrorDialog extends DialogFragment {

    private onServerError listener;
    private String message;
    private boolean retry;

    public static ServerErrorDialog newInstance(onServerError listener, String message, boolean retry) {
        ServerErrorDialog fragment = new ServerErrorDialog();
        fragment.listener = listener;
        fragment.message = message;
        fragment.retry = retry;
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("retry", retry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString("message");
            retry = getArguments().getBoolean("retry");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close it, so it leaves the screen only through
        // one of its buttons.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setNegativeButton(R.string.btn_close, (dialog, which) -> {
                    if (listener != null) listener.onFinishApp();
                });
        // Without retry, close is the sole choice.
        if (retry) {
            builder.setPositiveButton(R.string.btn_retry, (dialog, which) -> {
                if (listener != null) listener.onRetryServerConnection();
            });
        }
        return builder.create();
    }

    public interface onServerError {
        void onRetryServerConnection();

        void onFinishApp();
    }
}
