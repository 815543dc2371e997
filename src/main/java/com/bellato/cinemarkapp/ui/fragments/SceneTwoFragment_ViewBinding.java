/*
 * Binds the single lab_value text view of a SceneTwoFragment into its mLabMessageValues field on
 * construction, and sets that field to null on unbind. A second unbind call throws because the
 * stored target has already been cleared.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class SceneTwoFragment_ViewBinding implements Unbinder {
  private SceneTwoFragment target;

  @UiThread
  public SceneTwoFragment_ViewBinding(SceneTwoFragment target, View source) {
    this.target = target;

    target.mLabMessageValues = Utils.findRequiredViewAsType(source, R.id.lab_value, "field 'mLabMessageValues'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessageValues = null;
  }
}
