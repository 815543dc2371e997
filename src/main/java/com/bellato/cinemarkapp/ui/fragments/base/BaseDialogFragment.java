/*
 * Tracks whether this dialog is attached (onAttach to onDetach) and resumed (onResume to onPause).
 * Those two flags decide how dialogs stacked over it are shown and dismissed. While it is not
 * resumed, dismissal uses the state-loss variant, so it does not throw after the state has been
 * saved.
 */
package com.bellato.cinemarkapp.ui.fragments.base;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
    private boolean fragmentIsVisible;
    private boolean fragmentIsAttached;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentIsAttached = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentIsVisible = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentIsAttached = false;
    }

    /**
     * Adds the dialog untagged and commits allowing state loss when this dialog is resumed or
     * attached. Otherwise the transaction is never committed and the dialog never appears.
     */
    protected final void showDialogOnTop(DialogFragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().add(fragment, null);
        if (fragmentIsVisible) {
            fragmentTransaction.commitAllowingStateLoss();
        } else if (fragmentIsAttached) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    protected final void dismissDialogOnTop(DialogFragment fragment) {
        if (fragmentIsVisible) {
            fragment.dismiss();
        } else {
            fragment.dismissAllowingStateLoss();
        }
    }
}
