/*
 * Binds the purchase wizard's views into NewPurchaseActivity's fields and wires three clickable
 * views to its methods. The two-argument constructor does the work and the one-argument form
 * passes the window's decor view. unbind undoes all of it and may run only once, because a second
 * call throws. Field binding must happen before the activity touches any of these fields, and
 * after unbind they are null again.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.views.TextViewCurrency;
import com.bellato.cinemarkapp.ui.views.TextviewBadge;
import com.bellato.cinemarkapp.ui.widget.ProgressStepsView;

/**
 * Binds the purchase wizard's steps bar, timer, kart and toolbar views, and its three click
 * handlers: the kart, continue and close.
 */
public class NewPurchaseActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private NewPurchaseActivity target;

  private View viewKart;

  private View viewContinue;

  private View viewClose;

  @UiThread
  public NewPurchaseActivity_ViewBinding(NewPurchaseActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPurchaseActivity_ViewBinding(final NewPurchaseActivity target, View source) {
    // The base binding sets up the views shared by every NewBaseActivity first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text only names the
    // member in that error.
    view = Utils.findRequiredView(source, R.id.id_kart, "method 'openKart'");
    viewKart = view;
    // The debouncing listener drops a second tap that follows too closely, so a double tap does
    // not open the kart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKart();
      }
    });
    target.mProgressNewPurchase = Utils.findRequiredViewAsType(source, R.id.new_purchase_progress, "field 'mProgressNewPurchase'", ProgressStepsView.class);
    target.mLabTimer = Utils.findRequiredViewAsType(source, R.id.lab_timer, "field 'mLabTimer'", TextView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.img_kart, "field 'mBadge'", TextviewBadge.class);
    target.mLabPrice = Utils.findRequiredViewAsType(source, R.id.lab_kart_price, "field 'mLabPrice'", TextViewCurrency.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // lab_Continue is both a field and a click target, so it is looked up once and then cast to
    // the field's type.
    view = Utils.findRequiredView(source, R.id.lab_Continue, "field 'mLabContinue' and method 'onContinueClick'");
    target.mLabContinue = Utils.castView(view, R.id.lab_Continue, "field 'mLabContinue'", TextView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    // close_purchase is bound the same way, serving as both the mImgCloseAndShare field and the
    // closePurchase handler.
    view = Utils.findRequiredView(source, R.id.close_purchase, "field 'mImgCloseAndShare' and method 'closePurchase'");
    target.mImgCloseAndShare = Utils.castView(view, R.id.close_purchase, "field 'mImgCloseAndShare'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePurchase();
      }
    });
    target.mPanelKart = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mPanelKart'", CardView.class);
  }

  @Override
  public void unbind() {
    // A null target marks a binding that was already cleared.
    NewPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressNewPurchase = null;
    target.mLabTimer = null;
    target.mBadge = null;
    target.mLabPrice = null;
    target.mTitle = null;
    target.mLabContinue = null;
    target.mImgCloseAndShare = null;
    target.mPanelKart = null;

    // Removing the listeners releases their references to the activity, and nulling the views
    // releases the views themselves.
    viewKart.setOnClickListener(null);
    viewKart = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // The base class clears its own bindings last, mirroring the constructor's order.
    super.unbind();
  }
}
