/*
 * Builds an AppCompat AlertDialog that asks the user to confirm, and reports the answer to a
 * listener, passing back the caller's actionId on yes. newInstance stores the texts both in fields
 * and in the arguments bundle, and onCreateDialog reloads them from the arguments, so they survive
 * recreation. The listener lives only in a field. When it is missing after recreation, the parent
 * fragment is used, or else the activity, if either implements OnConfirmDialogListener.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Allows asking in a generic way for user confirmation presenting a dialog.
 */

public class ConfirmDialogFragment extends DialogFragment {

    // The actionId is to be returned to identify which dialog the user said yes.


    int actionId;
    /**
     * A null text field leaves the matching part out of the dialog; see onCreateDialog.
     */
    String title;
    String message;
    String positiveButtonText;
    String negativeButtonText;
    /**
     * Not in the arguments bundle; after recreation it is refilled only from the parent fragment
     * or the activity.
     */
    OnConfirmDialogListener onConfirmDialogListener;

    /**
     * Initialize our  new instance of this dialog fragment class.
     */
    public static ConfirmDialogFragment newInstance(int actionId
            , String title
            , String message
            , String positiveButtonText
            , String negativeButtonText
            , OnConfirmDialogListener listener) {

        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        confirmDialogFragment.actionId = actionId;
        confirmDialogFragment.title = title;
        confirmDialogFragment.message = message;
        confirmDialogFragment.positiveButtonText = positiveButtonText;
        confirmDialogFragment.negativeButtonText = negativeButtonText;
        confirmDialogFragment.onConfirmDialogListener = listener;

        // The same values go into the arguments, so an instance the framework recreates without
        // this factory still gets them.
        Bundle args = new Bundle();
        args.putInt("actionId", actionId);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);
        confirmDialogFragment.setArguments(args);

        return confirmDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button lambdas read fields through this reference when clicked, so they see the
        // listener as it is at click time.
        final ConfirmDialogFragment fragment = this;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Arguments override the fields. With null arguments, the values set by newInstance are
        // used as they are.
        Bundle args = getArguments();
        if (args != null) {
            this.actionId = args.getInt("actionId");
            this.title = args.getString("title");
            this.message = args.getString("message");
            this.positiveButtonText = args.getString("positiveButtonText");
            this.negativeButtonText = args.getString("negativeButtonText");
        }
        // The fallback runs only on recreation, meaning a non-null saved state, and only when no
        // listener is set. The parent fragment is checked before the activity. If neither
        // implements the interface, both buttons just dismiss.
        if (this.onConfirmDialogListener == null && savedInstanceState != null) {
            if (getParentFragment() instanceof OnConfirmDialogListener) {
                this.onConfirmDialogListener = (OnConfirmDialogListener) getParentFragment();
            } else if (getActivity() instanceof OnConfirmDialogListener) {
                this.onConfirmDialogListener = (OnConfirmDialogListener) getActivity();
            }
        }

        if (this.title != null) {
            builder.setTitle(this.title);
        }
        if (this.message != null) {
            builder.setMessage(this.message);
        }
        // A null button text leaves that button out; with both texts null the dialog has no
        // buttons.
        if (this.positiveButtonText != null) {
            builder.setPositiveButton(this.positiveButtonText,(dialog, which) -> {
                        if(fragment.onConfirmDialogListener!=null) {
                            // Example: after newInstance(7, ...), tapping the positive button
                            // calls onConfirmDialog(7).
                            fragment.onConfirmDialogListener.onConfirmDialog(fragment.actionId);
                        }
                        fragment.dismiss();
                    }
            );
        }
        if (this.negativeButtonText != null) {

            // onCancelDialog takes no argument; actionId is reported only on confirm.
            builder.setNegativeButton(this.negativeButtonText,(dialog, which) -> {
                        if (fragment.onConfirmDialogListener != null) {
                            fragment.onConfirmDialogListener.onCancelDialog();
                        }
                        fragment.dismiss();
                    }
            );
        }

        return builder.create();
    }

    /**
     * Interface that manage the presets of the dialog button.
     */
    public interface OnConfirmDialogListener {
        /**
         * Method that handle the positive button.
         * @param actionId
         */
        void onConfirmDialog(int actionId);

        /**
         * Method that handle the negative button.
         */
        void onCancelDialog();
    }
}
