/*
 * Binds the five views of a card row onto the matching holder fields and clears them again. The
 * constructor looks each view up by id in the row view, and unbind nulls every field and drops the
 * holder reference, so it may run only once per binding.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class CardsAdapter$itemViewHolder_ViewBinding implements Unbinder {
    private CardsAdapter.itemViewHolder target;

    @UiThread
    public CardsAdapter$itemViewHolder_ViewBinding(CardsAdapter.itemViewHolder target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing from the row or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mLabCardName = Utils.findRequiredViewAsType(view, R.id.lab_card_name, "field 'mLabCardName'", TextView.class);
        target.mLabCardNumber = Utils.findRequiredViewAsType(view, R.id.lab_card_number, "field 'mLabCardNumber'", TextView.class);
        target.mImgCard = Utils.findRequiredViewAsType(view, R.id.img_card, "field 'mImgCard'", ImageView.class);
        target.mChkCardSelected = Utils.findRequiredViewAsType(view, R.id.chk_card_selected, "field 'mChkCardSelected'", CheckBox.class);
        target.mPanelCard = Utils.findRequiredViewAsType(view, R.id.panel_card, "field 'mPanelCard'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        CardsAdapter.itemViewHolder itemViewHolder = this.target;
        if (itemViewHolder != null) {
            this.target = null;
            itemViewHolder.mLabCardName = null;
            itemViewHolder.mLabCardNumber = null;
            itemViewHolder.mImgCard = null;
            itemViewHolder.mChkCardSelected = null;
            itemViewHolder.mPanelCard = null;
            return;
        }
        // Reached when target is already null, that is on a second call to unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
