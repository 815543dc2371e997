/*
 * Wires the three views of a theater favorite row into TheatersAdapter.itemViewHolder and clears
 * them again: the constructor runs when the holder calls ButterKnife.bind, and unbind reverses it
 * once.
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
import com.bellato.cinemarkapp.ui.views.TextViewLight;

public class TheatersAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private TheatersAdapter.itemViewHolder target;

  @UiThread
  public TheatersAdapter$itemViewHolder_ViewBinding(TheatersAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_theater_name, "field 'mLabTitle'", TextViewLight.class);
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_theater, "field 'mItem'", LinearLayout.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheatersAdapter.itemViewHolder target = this.target;
    // A second unbind call lands here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mItem = null;
    target.mImgFav = null;
  }
}
