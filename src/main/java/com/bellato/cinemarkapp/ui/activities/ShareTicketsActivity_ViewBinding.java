/*
 * Binds ShareTicketsActivity's two panels and seven labels, and attaches click handlers to
 * lab_tickets and lab_add that call onShareClick and addMoreEmail. The clickable views are kept in
 * fields so that unbind can remove their listeners after nulling the bound fields. The base class
 * binding is set first and cleared last.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;
import com.bellato.cinemarkapp.ui.views.TextView;

public class ShareTicketsActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ShareTicketsActivity target;

  /**
   * Holds the lab_tickets view so unbind can remove its click listener.
   */
  private View view2131296692;

  /**
   * Holds the lab_add view for the same reason.
   */
  private View view2131296584;

  @UiThread
  public ShareTicketsActivity_ViewBinding(ShareTicketsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTicketsActivity_ViewBinding(final ShareTicketsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPanelEmails = Utils.findRequiredViewAsType(source, R.id.panel_mails, "field 'mPanelEmails'", LinearLayout.class);
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.mLabTitleFilm = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mLabTitleFilm'", TextView.class);
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title_code, "field 'mLabTitle'", TextView.class);
    target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    // lab_tickets is both a bound field and a click target, so it is found once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.lab_tickets, "field 'mLabTickets' and method 'onShareClick'");
    target.mLabTickets = Utils.castView(view, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    view2131296692 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted after the first
    // click runs, so a rapid double tap calls onShareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.mLabTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'mLabTotal'", TextView.class);
    // lab_add has a handler but no field, so the only reference kept is view2131296584.
    view = Utils.findRequiredView(source, R.id.lab_add, "method 'addMoreEmail'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMoreEmail();
      }
    });
  }

  @Override
  public void unbind() {
    ShareTicketsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelEmails = null;
    target.mPanelFormats = null;
    target.mLabTitleFilm = null;
    target.mLabTitle = null;
    target.mLabCode = null;
    target.mLabDate = null;
    target.mLabTheater = null;
    target.mLabTickets = null;
    target.mLabTotal = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the unbound activity.
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;

    super.unbind();
  }
}
