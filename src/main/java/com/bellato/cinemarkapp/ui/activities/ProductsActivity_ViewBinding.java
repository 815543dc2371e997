/*
 * Binds ProductsActivity's recyclerview_promotions view into mRecyclerItems and clears it on
 * unbind. The base class binding is set first and cleared last.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;

public class ProductsActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ProductsActivity target;

  @UiThread
  public ProductsActivity_ViewBinding(ProductsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductsActivity_ViewBinding(ProductsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductsActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;

    super.unbind();
  }
}
