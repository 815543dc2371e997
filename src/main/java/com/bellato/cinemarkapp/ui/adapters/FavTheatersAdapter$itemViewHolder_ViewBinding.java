/*
 * Binds the eight views of a theater row, the labels for name, phone, distance and address, the
 * favourite star, the row panel, the thumbnail and the loading spinner, onto the holder fields,
 * and clears them again. The constructor looks each up by id in the row view and unbind nulls
 * every field and drops the holder reference.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class FavTheatersAdapter$itemViewHolder_ViewBinding implements Unbinder {
    private FavTheatersAdapter.itemViewHolder target;

    @UiThread
    public FavTheatersAdapter$itemViewHolder_ViewBinding(FavTheatersAdapter.itemViewHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another class,
        // naming the field from the quoted text.
        target.mLabTitle = Utils.findRequiredViewAsType(view, R.id.lab_theater, "field 'mLabTitle'", TextView.class);
        target.mLabPhone = Utils.findRequiredViewAsType(view, R.id.lab_phone, "field 'mLabPhone'", TextView.class);
        target.mLabDistance = Utils.findRequiredViewAsType(view, R.id.lab_distance, "field 'mLabDistance'", TextView.class);
        target.mLabAddress = Utils.findRequiredViewAsType(view, R.id.lab_address, "field 'mLabAddress'", TextView.class);
        target.mImgFav = Utils.findRequiredViewAsType(view, R.id.img_fav, "field 'mImgFav'", ImageView.class);
        target.mPanel = Utils.findRequiredViewAsType(view, R.id.panel_theater, "field 'mPanel'", LinearLayout.class);
        target.mImgTheater = Utils.findRequiredViewAsType(view, R.id.img_theater, "field 'mImgTheater'", ImageView.class);
        target.progressLoading = Utils.findRequiredViewAsType(view, R.id.progress_loading, "field 'progressLoading'", ProgressBar.class);
    }

    @CallSuper
    public void unbind() {
        FavTheatersAdapter.itemViewHolder itemViewHolder = this.target;
        if (itemViewHolder != null) {
            // target is cleared first, so this binding no longer keeps the holder alive.
            this.target = null;
            itemViewHolder.mLabTitle = null;
            itemViewHolder.mLabPhone = null;
            itemViewHolder.mLabDistance = null;
            itemViewHolder.mLabAddress = null;
            itemViewHolder.mImgFav = null;
            itemViewHolder.mPanel = null;
            itemViewHolder.mImgTheater = null;
            itemViewHolder.progressLoading = null;
            return;
        }
        // Thrown on a second unbind, once target has already been set to null by the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
