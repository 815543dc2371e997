/*
 * Binds a ChooseCityActivity's RecyclerView and two labels to its fields and routes clicks on the
 * change-country label to onClickChangeCountry. Unbind clears the fields and that listener, then
 * the base binding. Lookups start at the decor view unless a source is given, and every view is
 * required.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;
import com.bellato.cinemarkapp.ui.views.TextViewLight;

public class ChooseCityActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ChooseCityActivity target;

  private View labChangeCountryView;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cities, "field 'mRecyclerView'", RecyclerView.class);
    // The change-country view is looked up once and then cast, because it serves both as a field
    // and as the click source. The description names both uses, so a failure message points to
    // either one.
    view = Utils.findRequiredView(source, R.id.lab_change_country, "field 'labChangeCountry' and method 'onClickChangeCountry'");
    target.labChangeCountry = Utils.castView(view, R.id.lab_change_country, "field 'labChangeCountry'", TextViewLight.class);
    labChangeCountryView = view;
    // Debouncing drops clicks that arrive before the listener re-enables itself, so a double tap
    // opens the countries screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCountry();
      }
    });
    target.labCountry = Utils.findRequiredViewAsType(source, R.id.lab_country, "field 'labCountry'", TextViewLight.class);
  }

  @Override
  public void unbind() {
    ChooseCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.labChangeCountry = null;
    target.labCountry = null;

    // Removing the listener means the view no longer references the activity after unbind.
    labChangeCountryView.setOnClickListener(null);
    labChangeCountryView = null;

    super.unbind();
  }
}
