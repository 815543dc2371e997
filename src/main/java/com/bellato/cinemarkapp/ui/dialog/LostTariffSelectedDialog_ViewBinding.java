/*
 * Binds LostTariffSelectedDialog's message view and wires its OK, cancel and close views to
 * onContinueSelected, onDismiss and onClose. Each clicked view is kept so unbind can detach its
 * listener; unbind also nulls the message field and throws if called twice.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class LostTariffSelectedDialog_ViewBinding implements Unbinder {
  private LostTariffSelectedDialog target;

  /**
   * Each of the three clickable views is held only so unbind can clear its listener.
   */
  private View continueView;

  private View cancelView;

  private View imgCloseView;

  @UiThread
  public LostTariffSelectedDialog_ViewBinding(final LostTariffSelectedDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if lab_message is missing or is not this TextView type.
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lab_ok, "method 'onContinueSelected'");
    continueView = view;
    // Debouncing listeners ignore rapid repeat clicks, so one tap cannot report a choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_cancel, "method 'onDismiss'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClose'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LostTariffSelectedDialog target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessage = null;

    continueView.setOnClickListener(null);
    continueView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
