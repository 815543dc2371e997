/*
 * Binds a NotificationsAdapter.itemViewHolder to its item layout. The constructor fills each of
 * the holder's eight view fields by looking up its id in the source view and casting it to the
 * declared type, and unbind sets those same fields back to null. Utils.findRequiredViewAsType
 * throws if a view is absent or has another type, so the layout must contain all eight ids.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class NotificationsAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.itemViewHolder target;

  @UiThread
  public NotificationsAdapter$itemViewHolder_ViewBinding(NotificationsAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    target.mImgPromo = Utils.findRequiredViewAsType(source, R.id.img_promo, "field 'mImgPromo'", ImageView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    // The text fields use the app's TextView class from ui.views, so the views with these ids must
    // be of that type.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mLabTitle'", TextView.class);
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelNotification = Utils.findRequiredViewAsType(source, R.id.panel_notification, "field 'mPanelNotification'", LinearLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.textDateNotification = Utils.findRequiredViewAsType(source, R.id.textDateNotification, "field 'textDateNotification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.itemViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPromo = null;
    target.mImgMore = null;
    target.mLabTitle = null;
    target.mLabMessage = null;
    target.mLabDate = null;
    target.mPanelNotification = null;
    target.imgStatus = null;
    target.textDateNotification = null;
  }
}
