/*
 * Wires a MoviesAdapter.ViewHolder to its inflated item view. The constructor looks up the image
 * and card views by id and loads the placeholder drawable from the view's context. unbind releases
 * the two view references.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class MoviesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoviesAdapter.ViewHolder target;

  @UiThread
  public MoviesAdapter$ViewHolder_ViewBinding(MoviesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mCardMovie = Utils.findRequiredViewAsType(source, R.id.card_film, "field 'mCardMovie'", CardView.class);
    Context context = source.getContext();
    target.placeHolder = ContextCompat.getDrawable(context, R.drawable.placeholder_film_page);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviesAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFilm = null;
    target.mCardMovie = null;
  }
}
