/*
 * Connects an InfoDialogFragment to its view. The message label, close icon and default image are
 * looked up by id into the fragment's fields. Debouncing listeners forward close-icon clicks to
 * onCloseClick and continue-label clicks to onContinueClick. unbind clears those fields, detaches
 * both listeners, and throws if called a second time.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class InfoDialogFragment_ViewBinding implements Unbinder {
  private InfoDialogFragment target;

  private View view7f090105;

  private View view7f09015f;

  @UiThread
  public InfoDialogFragment_ViewBinding(final InfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_update_info, "field 'mLabMessage'", TextView.class);
    // img_close is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onCloseClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    view7f090105 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not dismiss and notify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.mImgDefault = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImgDefault'", ImageView.class);
    // lab_continue is only a click source here; it is not kept in a field.
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueClick'");
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialogFragment target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessage = null;
    target.mImgClose = null;
    target.mImgDefault = null;

    // Detaching the listeners stops clicks from reaching the released fragment.
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
  }
}
