/*
 * Binds an order holder's seat image and ticket panel by id and routes taps on the image to the
 * holder's seat-click handler. The image view is kept so that unbind can remove the click listener
 * as well as clear both fields.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class TariffTypesAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private TariffTypesAdapter.OrderViewHolder target;

  private View imgTicketTypeView;

  @UiThread
  public TariffTypesAdapter$OrderViewHolder_ViewBinding(TariffTypesAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so its failure message names both.
    view = Utils.findRequiredView(source, R.id.img_ticket_type, "field 'mImgTicketType' and method 'onSeatClick'");
    target.mImgTicketType = Utils.castView(view, R.id.img_ticket_type, "field 'mImgTicketType'", ImageView.class);
    imgTicketTypeView = view;
    // The debouncing listener collapses rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeatClick();
      }
    });
    target.mPanelTickets = Utils.findRequiredViewAsType(source, R.id.panel_tickets, "field 'mPanelTickets'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TariffTypesAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTicketType = null;
    target.mPanelTickets = null;

    // Removing the listener stops later taps from reaching a holder whose fields are now null.
    imgTicketTypeView.setOnClickListener(null);
    imgTicketTypeView = null;
  }
}
