/*
 * Wires NewTheatersFragment's two bound fields and its label click to the inflated view, and
 * undoes both on unbind.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class NewTheatersFragment_ViewBinding implements Unbinder {
  private NewTheatersFragment target;

  private View view7f0901ad;

  @UiThread
  public NewTheatersFragment_ViewBinding(final NewTheatersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks lab_theater; the same view serves as both the
    // field and the click target.
    view = Utils.findRequiredView(source, R.id.lab_theater, "field 'mLabTheater' and method 'onTheaterClick'");
    target.mLabTheater = Utils.castView(view, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    view7f0901ad = view;
    // The debouncing listener drops repeated clicks in quick succession before calling
    // onTheaterClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTheaterClick();
      }
    });
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTheatersFragment target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTheater = null;
    target.mRecyclerTheaters = null;

    // Removing the listener drops the click closure's reference to the fragment.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
