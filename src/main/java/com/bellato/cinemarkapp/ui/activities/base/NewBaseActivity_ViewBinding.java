/*
 * Holds the activity as the binding target until unbind clears it, which can happen once.
 */
package com.bellato.cinemarkapp.ui.activities.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * NewBaseActivity binds no view of its own; the screens' bindings extend this one.
 */
public class NewBaseActivity_ViewBinding implements Unbinder {
  private NewBaseActivity target;

  @UiThread
  public NewBaseActivity_ViewBinding(NewBaseActivity target) {
    // Uses the window's decor view as the source view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBaseActivity_ViewBinding(NewBaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
