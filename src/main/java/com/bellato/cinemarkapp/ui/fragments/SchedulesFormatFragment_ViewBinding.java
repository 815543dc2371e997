/*
 * Binds the fragment's recycler and date group fields to their views by id when a layout is bound,
 * and clears both fields on unbind so the fragment no longer holds the views.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class SchedulesFormatFragment_ViewBinding implements Unbinder {
  private SchedulesFormatFragment target;

  @UiThread
  public SchedulesFormatFragment_ViewBinding(SchedulesFormatFragment target, View source) {
    this.target = target;

    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulesFormatFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTheaters = null;
    target.mDatesGroup = null;
  }
}
