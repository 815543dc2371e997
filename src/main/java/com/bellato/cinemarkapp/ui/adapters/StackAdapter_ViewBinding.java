/*
 * Attaches the adapter's nine view fields to the views of one inflated card, looking each up by id
 * and checking its type, and detaches them all on unbind. Each lookup throws if the card layout
 * lacks the id or holds a view of another type, so the card layout must carry all nine. Because
 * the adapter binds again for every card, the fields end up pointing at whichever card was bound
 * last.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class StackAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private StackAdapter target;

  @UiThread
  public StackAdapter_ViewBinding(StackAdapter target, View source) {
    this.target = target;

    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.labTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'labTotal'", TextView.class);
    target.labticketType = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type, "field 'labticketType'", TextView.class);
    target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabCancelReserve = Utils.findRequiredViewAsType(source, R.id.lab_cancel_reserve, "field 'mLabCancelReserve'", TextView.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabFilmName = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'mLabFilmName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StackAdapter target = this.target;
    // A second unbind throws, since the target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the adapter's references to this card's views.
    target.mPanelFormats = null;
    target.labTotal = null;
    target.labticketType = null;
    target.mLabCode = null;
    target.mLabDate = null;
    target.mLabTheater = null;
    target.mLabCancelReserve = null;
    target.mLabTickets = null;
    target.mLabFilmName = null;
  }
}
