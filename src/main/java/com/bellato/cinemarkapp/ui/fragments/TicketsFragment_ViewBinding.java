/*
 * Looks up the tickets fragment's required RecyclerView from its layout and assigns it to the
 * fragment. unbind clears that field, and a second call throws because the first call nulls the
 * target reference.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class TicketsFragment_ViewBinding implements Unbinder {
  private TicketsFragment target;

  @UiThread
  public TicketsFragment_ViewBinding(TicketsFragment target, View source) {
    this.target = target;

    target.mRecyclerTickets = Utils.findRequiredViewAsType(source, R.id.recycler_ticket, "field 'mRecyclerTickets'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTickets = null;
  }
}
