/*
 * Binds NotificationDetailActivity's labels, promotion image, schedules button, not-available
 * label and promotion video to views in its layout, and clears them on unbind. Base class fields
 * are bound first and cleared last.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;

public class NotificationDetailActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private NotificationDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing one
    // of these ids fails at bind time.
    target.labHeader = Utils.findRequiredViewAsType(source, R.id.lab_header, "field 'labHeader'", TextView.class);
    target.labBody = Utils.findRequiredViewAsType(source, R.id.lab_body, "field 'labBody'", TextView.class);
    target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);
    target.buttonViewSchedules = Utils.findRequiredViewAsType(source, R.id.button_view_schedules, "field 'buttonViewSchedules'", Button.class);
    // Bound without a type check, as a plain View.
    target.labelMovieNotAvailable = Utils.findRequiredView(source, R.id.lab_movie_not_available_in_current_city, "field 'labelMovieNotAvailable'");
    target.videoPromotion = Utils.findRequiredViewAsType(source, R.id.videoPromotion, "field 'videoPromotion'", VideoView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Nulling target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labHeader = null;
    target.labBody = null;
    target.mImgPromotion = null;
    target.buttonViewSchedules = null;
    target.labelMovieNotAvailable = null;
    target.videoPromotion = null;

    super.unbind();
  }
}
