/*
 * Looks up each view that TheaterViewHolder needs in the row layout and assigns it to the holder's
 * fields, then clears them again on unbind. A binding is tied to one holder, and after unbind it
 * cannot be used again.
 */
package com.bellato.cinemarkapp.ui.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class TheaterViewHolder_ViewBinding implements Unbinder {
  private TheaterViewHolder target;

  @UiThread
  public TheaterViewHolder_ViewBinding(TheaterViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing or the view is not of the
    // given class, naming the field in the message.
    target.mLabTheaterName = Utils.findRequiredViewAsType(source, R.id.lab_theater_name, "field 'mLabTheaterName'", TextView.class);
    target.mLabDistance = Utils.findRequiredViewAsType(source, R.id.lab_distance, "field 'mLabDistance'", TextView.class);
    target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.item_theater, "field 'mImageArrow'", ImageView.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheaterViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTheaterName = null;
    target.mLabDistance = null;
    target.mImageArrow = null;
    target.mImgFav = null;
  }
}
