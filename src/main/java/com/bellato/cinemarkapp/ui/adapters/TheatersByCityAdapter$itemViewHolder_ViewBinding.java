/*
 * Connects the seven views of a theater-by-city row to TheatersByCityAdapter.itemViewHolder when
 * the holder binds itself, and sets them to null in unbind. The ids must exist in the row layout
 * inflated by that adapter, with matching view types. lab_theater, lab_phone, lab_distance and
 * lab_address must be the app's own TextView class, not the platform one.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class TheatersByCityAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private TheatersByCityAdapter.itemViewHolder target;

  @UiThread
  public TheatersByCityAdapter$itemViewHolder_ViewBinding(TheatersByCityAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception that quotes the field name given
    // here.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTitle'", TextView.class);
    target.mPanelTheater = Utils.findRequiredViewAsType(source, R.id.panel_theater, "field 'mPanelTheater'", LinearLayout.class);
    target.mLabPhone = Utils.findRequiredViewAsType(source, R.id.lab_phone, "field 'mLabPhone'", TextView.class);
    target.mLabDistance = Utils.findRequiredViewAsType(source, R.id.lab_distance, "field 'mLabDistance'", TextView.class);
    target.mLabAddress = Utils.findRequiredViewAsType(source, R.id.lab_address, "field 'mLabAddress'", TextView.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
    target.mImgTheater = Utils.findRequiredViewAsType(source, R.id.img_theater, "field 'mImgTheater'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheatersByCityAdapter.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.mLabTitle = null;
    target.mPanelTheater = null;
    target.mLabPhone = null;
    target.mLabDistance = null;
    target.mLabAddress = null;
    target.mImgFav = null;
    target.mImgTheater = null;
  }
}
