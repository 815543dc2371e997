/*
 * Builds a titled alert with a buy button that calls onBuySelected and, when reserves are
 * accepted, a reserve button that calls onReserveSelected. newInstance writes the reserve flag
 * into the arguments bundle and onCreate reads it back, so it survives the system recreating the
 * fragment. The listener is held only in a field, which is why each button checks it for null
 * before calling.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

/**
 * Asks whether to buy the tickets or to reserve them. The reserve choice is offered only when the
 * session accepts reserves.
 */
public class SelectPurchaseOrReserveDialogFragment extends DialogFragment {

    private BuyOrReserveListener listener;
    private boolean acceptReserves;

    public static SelectPurchaseOrReserveDialogFragment newInstance(BuyOrReserveListener listener, boolean acceptReserves) {
        SelectPurchaseOrReserveDialogFragment fragment = new SelectPurchaseOrReserveDialogFragment();
        fragment.listener = listener;
        fragment.acceptReserves = acceptReserves;
        Bundle args = new Bundle();
        args.putBoolean("acceptReserves", acceptReserves);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            acceptReserves = getArguments().getBoolean("acceptReserves");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_purchase_or_reserve)
                .setPositiveButton(R.string.btn_buy, (dialog, which) -> {
                    if (listener != null) listener.onBuySelected();
                });
        // When false the dialog offers buying only; for example, a session that takes no reserves
        // shows a single button.
        if (acceptReserves) {
            builder.setNegativeButton(R.string.btn_reserve, (dialog, which) -> {
                if (listener != null) listener.onReserveSelected();
            });
        }
        return builder.create();
    }

    public interface BuyOrReserveListener {
        void onBuySelected();

        void onReserveSelected();
    }
}
