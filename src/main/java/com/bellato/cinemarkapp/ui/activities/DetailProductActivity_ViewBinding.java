/*
 * Binds DetailProductActivity's body, title and image views from a root view on top of the base
 * activity's bindings, and clears them again in unbind.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;

public class DetailProductActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private DetailProductActivity target;

  @UiThread
  public DetailProductActivity_ViewBinding(DetailProductActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailProductActivity_ViewBinding(DetailProductActivity target, View source) {
    // Base bindings are made first. unbind clears this class's fields before calling super.
    super(target, source);

    this.target = target;

    target.mLabConditions = Utils.findRequiredViewAsType(source, R.id.lab_body, "field 'mLabConditions'", TextView.class);
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title_conditions, "field 'mLabTitle'", TextView.class);
    target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailProductActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabConditions = null;
    target.mLabTitle = null;
    target.mImgPromotion = null;

    super.unbind();
  }
}
