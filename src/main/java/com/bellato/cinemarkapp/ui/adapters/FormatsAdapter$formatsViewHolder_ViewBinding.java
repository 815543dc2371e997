/*
 * Binds the image field of a FormatsAdapter.formatsViewHolder to the img_promotion view of an
 * inflated item, and clears it on unbind. The lookup fails if the view is missing or is not an
 * ImageView. A second unbind throws because the target is already null.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class FormatsAdapter$formatsViewHolder_ViewBinding implements Unbinder {
  private FormatsAdapter.formatsViewHolder target;

  @UiThread
  public FormatsAdapter$formatsViewHolder_ViewBinding(FormatsAdapter.formatsViewHolder target,
      View source) {
    this.target = target;

    target.mImgFormat = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgFormat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormatsAdapter.formatsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFormat = null;
  }
}
