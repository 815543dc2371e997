/*
 * Binds the theater RecyclerView of a ChangeFavTheaterActivity to its field and clears it again on
 * unbind. The search starts at the window's decor view unless a source view is given, and a
 * missing or mistyped view makes construction throw IllegalStateException.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChangeFavTheaterActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ChangeFavTheaterActivity target;

  @UiThread
  public ChangeFavTheaterActivity_ViewBinding(ChangeFavTheaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeFavTheaterActivity_ViewBinding(ChangeFavTheaterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeFavTheaterActivity target = this.target;
    // Calling unbind a second time throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTheaters = null;

    super.unbind();
  }
}
