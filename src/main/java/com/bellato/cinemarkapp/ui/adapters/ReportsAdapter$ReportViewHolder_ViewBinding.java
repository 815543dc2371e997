/*
 * Wires a report row holder to its three label views, found by id in the row layout, and detaches
 * them again on unbind.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class ReportsAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportsAdapter.ReportViewHolder target;

  @UiThread
  public ReportsAdapter$ReportViewHolder_ViewBinding(ReportsAdapter.ReportViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not this TextView type, so the row
    // layout must contain all three.
    target.labCityTheater = Utils.findRequiredViewAsType(source, R.id.lab_city_theater, "field 'labCityTheater'", TextView.class);
    target.labCategory = Utils.findRequiredViewAsType(source, R.id.lab_category, "field 'labCategory'", TextView.class);
    target.labDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'labDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportsAdapter.ReportViewHolder target = this.target;
    // Unbinding works once: the target is nulled first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labCityTheater = null;
    target.labCategory = null;
    target.labDate = null;
  }
}
