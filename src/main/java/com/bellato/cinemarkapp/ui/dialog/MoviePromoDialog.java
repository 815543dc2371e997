/*
 * Reads the movie id each time the dialog is built and passes that id to the target fragment when
 * the user buys.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.util.Util;

/**
 * Promotes the configured important movie ("important-movie-id" in the settings table). Buying
 * tells the target fragment which movie to open.
 */
public class MoviePromoDialog extends DialogFragment {

    public static MoviePromoDialog newInstance(Context context) {
        return new MoviePromoDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read inside onCreateDialog, so a recreated dialog reads the setting again instead of
        // relying on a saved field.
        final String movieId = Util.getKeyFromDatabase("important-movie-id");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_movie_promo)
                .setMessage(R.string.msg_movie_promo)
                .setPositiveButton(R.string.btn_buy, (dialog, which) -> {
                    // The target fragment is looked up at click time, not stored. If no target is
                    // set, or the target does not implement onPurchaseListener, the click only
                    // closes the dialog.
                    if (getTargetFragment() instanceof onPurchaseListener) {
                        ((onPurchaseListener) getTargetFragment()).onBuyClick(movieId);
                    }
                })
                .setNegativeButton(R.string.btn_close, null)
                .create();
    }

    public interface onPurchaseListener {
        void onBuyClick(String id);
    }
}
