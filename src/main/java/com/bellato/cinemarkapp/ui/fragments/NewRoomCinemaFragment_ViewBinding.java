/*
 * Binds nine views of a NewRoomCinemaFragment's layout to its fields: the chair layouts, the
 * selected-chairs label, the zoom gesture image, the film, theater and date labels, the formats
 * panel and the film image. No click listeners are set, so unbind only nulls target and then the
 * fields. Because target is nulled first, a second unbind throws.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class NewRoomCinemaFragment_ViewBinding implements Unbinder {
  private NewRoomCinemaFragment target;

  @UiThread
  public NewRoomCinemaFragment_ViewBinding(NewRoomCinemaFragment target, View source) {
    this.target = target;

    target.mLinearChairs = Utils.findRequiredViewAsType(source, R.id.linear_chair, "field 'mLinearChairs'", LinearLayout.class);
    target.mLabChairsSelected = Utils.findRequiredViewAsType(source, R.id.lab_chairs, "field 'mLabChairsSelected'", TextView.class);
    target.mImgGesture = Utils.findRequiredViewAsType(source, R.id.img_gesture_zoom, "field 'mImgGesture'", ImageView.class);
    target.mPanelRelativeChairs = Utils.findRequiredViewAsType(source, R.id.relative_chairs, "field 'mPanelRelativeChairs'", RelativeLayout.class);
    // Written out in full because the imported TextView is the platform class. These three labels
    // use the app's own view class, while mLabChairsSelected uses the platform one.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", com.bellato.cinemarkapp.ui.views.TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", com.bellato.cinemarkapp.ui.views.TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", com.bellato.cinemarkapp.ui.views.TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRoomCinemaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the fragment object stays alive.
    target.mLinearChairs = null;
    target.mLabChairsSelected = null;
    target.mImgGesture = null;
    target.mPanelRelativeChairs = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
  }
}
