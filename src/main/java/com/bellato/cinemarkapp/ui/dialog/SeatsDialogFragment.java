/*
 * Shows the seats and a message in one alert. On continue it logs a Confirmar_Asientos event and
 * then calls the listener. chairs and message are kept in arguments, but analytics and the
 * listener are only fields, so after recreation continue just closes the dialog.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows the chosen seats and asks to confirm them. Confirming logs the selection and goes on
 * with the booking through the listener; going back keeps the seat map.
 */
public class SeatsDialogFragment extends DialogFragment {

    private FirebaseAnalytics analytics;
    private String chairs;
    private String message;
    /**
     * Uses the continue callback interface from CommonDialogFragment; only onContinueClickPressed
     * is called here.
     */
    private CommonDialogFragment.onContinuePressed listener;

    public static SeatsDialogFragment newInstance(FirebaseAnalytics analytics, String chairs, String message,
                                                  CommonDialogFragment.onContinuePressed listener) {
        SeatsDialogFragment fragment = new SeatsDialogFragment();
        fragment.analytics = analytics;
        fragment.chairs = chairs;
        fragment.message = message;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("chairs", chairs);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chairs = getArguments().getString("chairs");
            message = getArguments().getString("message");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelable is left at its default, so back also closes the dialog without logging. The
        // message is the seat list, a blank line, then the text; for example chairs "F7, F8" puts
        // "F7, F8" on top.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_confirm_seats)
                .setMessage(chairs + "\n\n" + message)
                .setPositiveButton(R.string.lab_continue, (dialog, which) -> {
                    if (analytics != null) {
                        Bundle params = new Bundle();
                        params.putString("Asientos", chairs);
                        // Tipo is fixed, so every confirmation logs the same type along with the
                        // seat string.
                        params.putString("Tipo", "press_clicked");
                        analytics.logEvent("Confirmar_Asientos", params);
                    }
                    // Runs after logging; with no listener the event is still logged and the
                    // dialog just closes.
                    if (listener != null) listener.onContinueClickPressed();
                })
                .setNegativeButton(R.string.btn_back, null)
                .create();
    }
}
