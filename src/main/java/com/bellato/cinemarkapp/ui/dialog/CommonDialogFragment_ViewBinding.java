/*
 * Connects a CommonDialogFragment to its inflated view. The constructor looks up the image, title
 * and two label views by id, stores them in the fragment's fields, and attaches debouncing click
 * listeners that forward to onCloseClick, onContinueClick and onCloseClicked. The three clicked
 * views are kept so that unbind can detach their listeners. unbind clears the fragment's fields
 * and may run only once.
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

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  private View view7f090159;

  private View view7f09015f;

  private View view7f090105;

  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the id is not found in source, so
    // every bound view must exist in the inflated layout.
    target.mImgDialog = Utils.findRequiredViewAsType(source, R.id.img_dialog, "field 'mImgDialog'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lab_close, "field 'mLabClose' and method 'onCloseClick'");
    target.mLabClose = Utils.castView(view, R.id.lab_close, "field 'mLabClose'", TextView.class);
    view7f090159 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mLabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lab_continue, "field 'mLabContinue' and method 'onContinueClick'");
    target.mLabContinue = Utils.castView(view, R.id.lab_continue, "field 'mLabContinue'", TextView.class);
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    // img_close is not stored in a field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogFragment target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgDialog = null;
    target.mLabClose = null;
    target.mLabTitle = null;
    target.mLabContinue = null;

    // Removing the listeners stops clicks on these views from reaching the released fragment.
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
  }
}
