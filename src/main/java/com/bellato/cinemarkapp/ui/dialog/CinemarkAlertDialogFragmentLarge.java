/*
 * Adds three values to the base alert: showAmex, cancelable and messageType. Like the base texts,
 * they are set in both fields and arguments. super.onCreate restores the base keys first, then
 * this onCreate reads its own keys from the same bundle. The base onCreateDialog picks up the icon
 * through setIcon.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.bellato.cinemarkapp.R;

/**
 * The alert of CinemarkAlertDialogFragment for long texts (ticket and promotion descriptions, seat
 * errors), cancelable or not, with an icon: the American Express logo for Amex offers, else the
 * warning image for message type 1 (an error).
 */
public class CinemarkAlertDialogFragmentLarge extends CinemarkAlertDialogFragment {

    /**
     * When showAmex is false, only this messageType gives an icon; any other value shows none.
     */
    private static final int MESSAGE_TYPE_ERROR = 1;

    private boolean showAmex;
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
        // Starts from the base bundle, so both onCreate methods find their keys in the same
        // arguments object.
        Bundle args = arguments(requestCode, title, message, positive, negative, neutral);
        args.putBoolean("showAmex", showAmex);
        args.putBoolean("cancelable", cancelable);
        args.putInt("messageType", messageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showAmex = getArguments().getBoolean("showAmex");
            // Unlike the base class, cancelable is restored here, so the recreated dialog keeps
            // the same setting.
            cancelable = getArguments().getBoolean("cancelable");
            messageType = getArguments().getInt("messageType");
        }
    }

    @Override
    void setIcon(AlertDialog.Builder builder) {
        // showAmex takes priority over messageType: showAmex true with type 1 still shows the Amex
        // logo.
        if (showAmex) builder.setIcon(R.drawable.lg_amex_payment);
        else if (messageType == MESSAGE_TYPE_ERROR) builder.setIcon(R.drawable.ic_dialog_warning);
    }

    /**
     * Adds no methods. Inside this class the name refers to this sub-interface, so newInstance
     * here needs a listener that implements it, not only the base one.
     */
    public interface CinemarkAlertDialogFragmentListener extends CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {
    }
}
