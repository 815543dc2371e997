/*
 * Wires ChooseFavTheaterActivity to its layout for Butter Knife. It finds the toolbar, the
 * recycler and two labels under a root view, and routes taps on the country label and the Continue
 * button through debouncing listeners to onCityClick and onContinueClick. unbind reverses all of
 * this and may run only once.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextViewLight;

public class ChooseFavTheaterActivity_ViewBinding implements Unbinder {
  private ChooseFavTheaterActivity target;

  private View viewLabCountrySelected;
  private View viewContinue;

  @UiThread
  public ChooseFavTheaterActivity_ViewBinding(ChooseFavTheaterActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFavTheaterActivity_ViewBinding(final ChooseFavTheaterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the found view is cast
    // separately.
    view = Utils.findRequiredView(source, R.id.lab_country_selected, "field 'mLabCitySelected' and method 'onCityClick'");
    target.mLabCitySelected = Utils.castView(view, R.id.lab_country_selected, "field 'mLabCitySelected'", TextViewLight.class);
    viewLabCountrySelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClick();
      }
    });
    target.labCity = Utils.findRequiredViewAsType(source, R.id.lab_city, "field 'labCity'", TextViewLight.class);
    // The button has no field. Only the view is kept so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFavTheaterActivity target = this.target;
    // target is nulled here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerTheaters = null;
    target.mLabCitySelected = null;
    target.labCity = null;

    viewLabCountrySelected.setOnClickListener(null);
    viewLabCountrySelected = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
