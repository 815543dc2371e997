/*
 * Binds the cities RecyclerView of a ChangeTheaterActivity to its mRecyclerView field, looking it
 * up from the decor view by default. On unbind it clears the field before letting the base binding
 * clear its own.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChangeTheaterActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ChangeTheaterActivity target;

  @UiThread
  public ChangeTheaterActivity_ViewBinding(ChangeTheaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTheaterActivity_ViewBinding(ChangeTheaterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cities, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeTheaterActivity target = this.target;
    // Unbind runs only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
