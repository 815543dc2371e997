/*
 * Binds the single RecyclerView of a FormatsFragment's layout to its mRecyclerItems field and
 * clears it in unbind, which throws if called twice.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class FormatsFragment_ViewBinding implements Unbinder {
  private FormatsFragment target;

  @UiThread
  public FormatsFragment_ViewBinding(FormatsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;
  }
}
