/*
 * Connects a SchedulesFragment to the views of its inflated layout. The constructor looks up each
 * required view, stores it in the fragment's package-visible fields and sets three debounced click
 * handlers that forward to fragment methods. unbind undoes this by nulling those fields and
 * removing the listeners. The two are meant to be paired: the constructor first, on the UI thread,
 * then unbind once. The three clickable views are kept in this object only so that unbind can
 * reach them.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class SchedulesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private SchedulesFragment target;

  private View viewFilmRanking;

  private View viewPlayButton;

  private View viewBtnSubscNotif;

  @UiThread
  public SchedulesFragment_ViewBinding(final SchedulesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mFilmDuration = Utils.findRequiredViewAsType(source, R.id.lab_duration, "field 'mFilmDuration'", TextView.class);
    target.mPanelNoSchedules = Utils.findRequiredViewAsType(source, R.id.panel_noschedules, "field 'mPanelNoSchedules'", LinearLayout.class);
    target.mPanelSchedules = Utils.findRequiredViewAsType(source, R.id.panel_schedules, "field 'mPanelSchedules'", LinearLayout.class);
    target.mPanelSubscribed = Utils.findRequiredViewAsType(source, R.id.panel_subscribed, "field 'mPanelSubscribed'", LinearLayout.class);
    target.mFilmGenre = Utils.findRequiredViewAsType(source, R.id.lab_genre, "field 'mFilmGenre'", TextView.class);
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    // The ranking view is both a field and a click target, so it is found once untyped, cast for
    // the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mFilmRanking' and method 'onRankingClic'");
    target.mFilmRanking = Utils.castView(view, R.id.film_ranking, "field 'mFilmRanking'", TextView.class);
    viewFilmRanking = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingClic(p0);
      }
    });
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
    // The play and subscribe views have no fragment field; only this binder holds them.
    view = Utils.findRequiredView(source, R.id.play_button, "method 'playTrailer'");
    viewPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playTrailer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subsc_notif, "method 'subscribeNotifications'");
    viewBtnSubscNotif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeNotifications();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are.
    SchedulesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a repeated unbind throws instead of touching fields that are already
    // null.
    this.target = null;

    target.mImgFilm = null;
    target.mFilmTitle = null;
    target.mFilmDuration = null;
    target.mPanelNoSchedules = null;
    target.mPanelSchedules = null;
    target.mPanelSubscribed = null;
    target.mFilmGenre = null;
    target.mRecyclerTheaters = null;
    target.mFilmRanking = null;
    target.mDatesGroup = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    viewFilmRanking.setOnClickListener(null);
    viewFilmRanking = null;
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewBtnSubscNotif.setOnClickListener(null);
    viewBtnSubscNotif = null;
  }
}
