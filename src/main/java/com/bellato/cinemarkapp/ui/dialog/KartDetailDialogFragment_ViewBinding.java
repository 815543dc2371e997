/*
 * Binds KartDetailDialogFragment's view fields to views found by ID in the inflated layout, and
 * wires the close icon's click to closeKartDetail. unbind reverses this: it nulls every field,
 * detaches the click listener and blocks a second unbind.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class KartDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value here marks the bindings as already cleared.
   */
  private KartDetailDialogFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View imgCloseView;

  @UiThread
  public KartDetailDialogFragment_ViewBinding(final KartDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is of a different type; the
    // quoted text names the field in that error.
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.recylcer_concessions, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mPanelConcessions = Utils.findRequiredViewAsType(source, R.id.panel_concessions, "field 'mPanelConcessions'", LinearLayout.class);
    target.mPanelTax = Utils.findRequiredViewAsType(source, R.id.panel_tax, "field 'mPanelTax'", RelativeLayout.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mLabTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'mLabTotal'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
    target.mPanelSeatsSelected = Utils.findRequiredViewAsType(source, R.id.panel_seats_selected, "field 'mPanelSeatsSelected'", LinearLayout.class);
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeKartDetail'");
    imgCloseView = view;
    // The debouncing listener drops clicks that come too quickly after one already handled, so a
    // double tap does not call closeKartDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeKartDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KartDetailDialogFragment target = this.target;
    // A second call throws, since the fields and listener were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelSeats = null;
    target.mRecyclerConcessions = null;
    target.mPanelConcessions = null;
    target.mPanelTax = null;
    target.mLabTickets = null;
    target.mLabTax = null;
    target.mLabTotal = null;
    target.mLabTicketsPrices = null;
    target.mPanelSeatsSelected = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;

    // Detaching the listener stops a late click from calling into a fragment whose views have been
    // released.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
