/*
 * Builds an AlertDialog from texts that are kept both in fields and in the arguments bundle, so
 * they survive when the system recreates the fragment. newInstance sets both. onCreate reads the
 * bundle back over the fields. onCreateDialog builds the dialog from the fields and lets
 * subclasses add an icon through setIcon. The listener is not in the bundle, so it is null after
 * recreation and the buttons then only close the dialog.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Alert with up to three buttons; a null text leaves its button out. Each button tells the
 * listener which dialog it was by the request code, then the dialog closes.
 */
public class CinemarkAlertDialogFragment extends DialogFragment {

    /**
     * Not kept in the arguments; it is null after recreation, and each click handler checks for
     * that.
     */
    CinemarkAlertDialogFragmentListener listener;
    /**
     * Package-private so the large variant can set it; nothing in this class sets it, so here it
     * stays false.
     */
    boolean cancelable;
    int requestCode;
    String title;
    String message;
    String positive;
    String negative;
    String neutral;

    public static CinemarkAlertDialogFragment newInstance(CinemarkAlertDialogFragmentListener listener, int requestCode,
                                                          String title, String message,
                                                          String positive, String negative, String neutral) {
        CinemarkAlertDialogFragment fragment = new CinemarkAlertDialogFragment();
        fragment.listener = listener;
        fragment.requestCode = requestCode;
        fragment.title = title;
        fragment.message = message;
        fragment.positive = positive;
        fragment.negative = negative;
        fragment.neutral = neutral;
        fragment.setArguments(arguments(requestCode, title, message, positive, negative, neutral));
        return fragment;
    }

    /** The values onCreate reads back when the system recreates the dialog. */
    static Bundle arguments(int requestCode, String title, String message,
                            String positive, String negative, String neutral) {
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putString("neutral", neutral);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent.
            requestCode = getArguments().getInt("requestCode");
            title = getArguments().getString("title");
            message = getArguments().getString("message");
            positive = getArguments().getString("positive");
            negative = getArguments().getString("negative");
            neutral = getArguments().getString("neutral");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Applied each time the dialog is built; false stops back presses and outside taps from
        // closing it.
        setCancelable(cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // Hook for subclasses, called before the title and message are set.
        setIcon(builder);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        // A button is added only when its text is not null; for example "OK" with null negative
        // and neutral texts gives a one-button alert.
        if (positive != null) builder.setPositiveButton(positive, (dialog, which) -> {
            if (listener != null) listener.onPositiveClick(requestCode);
            // Runs after the listener call, and also when there is no listener.
            dismiss();
        });
        if (negative != null) builder.setNegativeButton(negative, (dialog, which) -> {
            if (listener != null) listener.onNegativeClick(requestCode);
            dismiss();
        });
        if (neutral != null) builder.setNeutralButton(neutral, (dialog, which) -> {
            if (listener != null) listener.onNeutralClick(requestCode);
            dismiss();
        });
        return builder.create();
    }

    /** None here; the large alert shows one. */
    void setIcon(AlertDialog.Builder builder) {
    }

    /**
     * Each callback gets the request code, so one listener can serve several alerts and tell them
     * apart by code.
     */
    public interface CinemarkAlertDialogFragmentListener {
        void onPositiveClick(int requestCode);

        void onNegativeClick(int requestCode);

        void onNeutralClick(int requestCode);
    }
}
