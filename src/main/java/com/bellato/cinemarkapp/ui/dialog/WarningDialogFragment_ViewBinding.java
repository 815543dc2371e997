/*
 * Binds a WarningDialogFragment's image and message views and two clickable views, the continue
 * button and the close image, and undoes all of it in unbind. The constructor needs the dialog's
 * inflated view as source. unbind may run only once.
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

public class WarningDialogFragment_ViewBinding implements Unbinder {
  private WarningDialogFragment target;

  /**
   * Kept only so unbind can remove the continue button's listener; the field name is used as it
   * stands.
   */
  private View view2131296607;

  private View view2131296517;

  @UiThread
  public WarningDialogFragment_ViewBinding(final WarningDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view has another type, and the quoted
    // text names the field in that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_update_info, "field 'mLabMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    view2131296607 = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // calls onContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningDialogFragment target = this.target;
    // Nulling target below makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mLabMessage = null;

    // The anonymous listeners capture target, so removing them frees the views' hold on the
    // dialog.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
  }
}
