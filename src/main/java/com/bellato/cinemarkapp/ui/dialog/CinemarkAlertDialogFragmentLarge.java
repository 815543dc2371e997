package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

/**
 * Alert for long texts (ticket and promotion descriptions, seat errors). A null button text
 * leaves its button out; each button reports the request code, then the dialog closes. The
 * American Express logo is shown for Amex offers; message type 1 (an error) shows the warning
 * image.
 */
public class CinemarkAlertDialogFragmentLarge extends DialogFragment {

    private static final int MESSAGE_TYPE_ERROR = 1;

    private boolean showAmex;
    private CinemarkAlertDialogFragmentListener listener;
    private boolean cancelable;
    private int requestCode;
    private String title;
    private String message;
    private String positive;
    private String negative;
    private String neutral;
    private int messageType;

    public static CinemarkAlertDialogFragmentLarge newInstance(boolean showAmex, CinemarkAlertDialogFragmentListener listener,
                                                               boolean cancelable, int requestCode,
                                                               String title, String message,
                                                               String positive, String negative, String neutral,
                                                               int messageType) {
        CinemarkAlertDialogFragmentLarge fragment = new CinemarkAlertDialogFragmentLarge();
        fragment.showAmex = showAmex;
        fragment.listener = listener;
        fragment.cancelable = cancelable;
        fragment.requestCode = requestCode;
        fragment.title = title;
        fragment.message = message;
        fragment.positive = positive;
        fragment.negative = negative;
        fragment.neutral = neutral;
        fragment.messageType = messageType;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (showAmex) builder.setIcon(R.drawable.lg_amex_payment);
        else if (messageType == MESSAGE_TYPE_ERROR) builder.setIcon(R.drawable.ic_dialog_warning);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        if (positive != null) builder.setPositiveButton(positive, (dialog, which) -> {
            if (listener != null) listener.onPositiveClick(requestCode);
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

    public interface CinemarkAlertDialogFragmentListener {
        void onPositiveClick(int requestCode);

        void onNegativeClick(int requestCode);

        void onNeutralClick(int requestCode);
    }
}
