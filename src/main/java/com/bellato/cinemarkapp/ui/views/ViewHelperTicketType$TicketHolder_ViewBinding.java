/*
 * Wires a ViewHelperTicketType.TicketHolder to its ticket row layout. It assigns the four view
 * fields and routes clicks on the more-info label to the holder's onMoreClick. On unbind it nulls
 * the fields and detaches that click listener, so the row view no longer calls back into the
 * holder.
 */
package com.bellato.cinemarkapp.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class ViewHelperTicketType$TicketHolder_ViewBinding implements Unbinder {
  private ViewHelperTicketType.TicketHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view after target's fields are
   * cleared.
   */
  private View mLabMoreInfoView;

  @UiThread
  public ViewHelperTicketType$TicketHolder_ViewBinding(final ViewHelperTicketType.TicketHolder target,
      View source) {
    this.target = target;

    target.labTicketTypeName = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_name, "field 'labTicketTypeName'", android.widget.TextView.class);
    View view;
    // The view is found once and used both as the mLabMoreInfo field and as the click source. The
    // message names both, so a missing id reports the two uses.
    view = Utils.findRequiredView(source, R.id.lab_more_info, "field 'mLabMoreInfo' and method 'onMoreClick'");
    target.mLabMoreInfo = Utils.castView(view, R.id.lab_more_info, "field 'mLabMoreInfo'", android.widget.TextView.class);
    mLabMoreInfoView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so onMoreClick is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.labTicketTypeValue = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_value, "field 'labTicketTypeValue'", android.widget.TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantity'", QuantityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHelperTicketType.TicketHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labTicketTypeName = null;
    target.mLabMoreInfo = null;
    target.labTicketTypeValue = null;
    target.mQuantity = null;

    // Removing the listener breaks the reference from the view to the holder held by the anonymous
    // click listener.
    mLabMoreInfoView.setOnClickListener(null);
    mLabMoreInfoView = null;
  }
}
