/*
 * Shows a retry alert that cannot be cancelled. Its only setting is kept in arguments so it
 * survives recreation. At click time the host is chosen from fromFragment and is called only if it
 * implements noInternetConnection.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

/**
 * Tells that there is no connection and offers to retry. The retry goes to the target fragment
 * when the dialog was opened from a fragment, else to the host activity.
 */
public class NoInternetConnection extends DialogFragment {

    /**
     * true sends the retry to getTargetFragment(), false sends it to the activity.
     */
    private boolean fromFragment;

    public static NoInternetConnection newInstance(boolean fromFragment) {
        NoInternetConnection fragment = new NoInternetConnection();
        fragment.fromFragment = fromFragment;
        Bundle args = new Bundle();
        args.putBoolean("fromFragment", fromFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromFragment = getArguments().getBoolean("fromFragment");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retry is the only way out, because back presses and outside taps cannot close it.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_no_internet)
                .setMessage(R.string.msg_no_internet)
                .setPositiveButton(R.string.btn_retry, (dialog, which) -> {
                    // Resolved at click time, so it reaches whichever activity or target fragment
                    // is current. With fromFragment true and no target set, host is null, the
                    // instanceof test fails and nothing is called.
                    Object host = fromFragment ? getTargetFragment() : getActivity();
                    if (host instanceof noInternetConnection) {
                        ((noInternetConnection) host).onRetryConnection();
                    }
                })
                .create();
    }

    public interface noInternetConnection {
        void onRetryConnection();
    }
}
