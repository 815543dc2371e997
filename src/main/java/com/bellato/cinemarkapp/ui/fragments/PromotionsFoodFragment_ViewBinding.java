/*
 * Binds PromotionsFoodFragment's recycler field to the inflated view and clears it on unbind.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class PromotionsFoodFragment_ViewBinding implements Unbinder {
  private PromotionsFoodFragment target;

  @UiThread
  public PromotionsFoodFragment_ViewBinding(PromotionsFoodFragment target, View source) {
    this.target = target;

    // Throws if recyclerview_promotions is missing or is not a RecyclerView.
    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsFoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above.
    this.target = null;

    target.mRecyclerItems = null;
  }
}
