/*
 * Attaches a PromotionViewHolder to its item view by looking up the promotion image by id, failing
 * if it is missing or is not an ImageView. unbind clears that field and throws an
 * IllegalStateException if it is called again.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class PromotionViewHolder_ViewBinding implements Unbinder {
  private PromotionViewHolder target;

  @UiThread
  public PromotionViewHolder_ViewBinding(PromotionViewHolder target, View source) {
    this.target = target;

    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPromotion = null;
  }
}
