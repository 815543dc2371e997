/*
 * Wires SynopsisFragment's labels to its layout and routes taps on the ranking label to
 * onRankingClic. The constructor resolves six required views and installs a click listener on the
 * ranking view. unbind clears the fields and that listener in one pass, and rejects a second call.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class SynopsisFragment_ViewBinding implements Unbinder {
  private SynopsisFragment target;

  private View viewFilmRanking;

  @UiThread
  public SynopsisFragment_ViewBinding(final SynopsisFragment target, View source) {
    this.target = target;

    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mLabTitle'", TextView.class);
    View view;
    // One lookup serves both the mLabRanking field and the click handler. The view is kept so
    // unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mLabRanking' and method 'onRankingClic'");
    target.mLabRanking = Utils.castView(view, R.id.film_ranking, "field 'mLabRanking'", TextView.class);
    viewFilmRanking = view;
    // The debouncing listener drops rapid repeat taps before calling onRankingClic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingClic(p0);
      }
    });
    target.mLabGenre = Utils.findRequiredViewAsType(source, R.id.lab_genre, "field 'mLabGenre'", TextView.class);
    target.mLabDuration = Utils.findRequiredViewAsType(source, R.id.lab_duration, "field 'mLabDuration'", TextView.class);
    target.mLabReleaseDate = Utils.findRequiredViewAsType(source, R.id.release_date, "field 'mLabReleaseDate'", TextView.class);
    target.mLabSynopsis = Utils.findRequiredViewAsType(source, R.id.lab_synopsis, "field 'mLabSynopsis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SynopsisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mLabRanking = null;
    target.mLabGenre = null;
    target.mLabDuration = null;
    target.mLabReleaseDate = null;
    target.mLabSynopsis = null;

    // Detaching the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    viewFilmRanking.setOnClickListener(null);
    viewFilmRanking = null;
  }
}
