/*
 * Binds the four view fields of a FilmsInTheaterAdapter.itemViewHolder to child views of an
 * inflated row, and clears them again. The constructor looks up each view by resource id through
 * ButterKnife's Utils, which fails if a view is missing or has the wrong type. unbind nulls the
 * fields and may run only once per binding.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class FilmsInTheaterAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private FilmsInTheaterAdapter.itemViewHolder target;

  @UiThread
  public FilmsInTheaterAdapter$itemViewHolder_ViewBinding(FilmsInTheaterAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the lookup for this id fails.
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mLabRating = Utils.findRequiredViewAsType(source, R.id.lab_rating, "field 'mLabRating'", TextView.class);
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'mLabTitle'", TextView.class);
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmsInTheaterAdapter.itemViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFilm = null;
    target.mLabRating = null;
    target.mLabTitle = null;
    target.mPanelFormats = null;
  }
}
