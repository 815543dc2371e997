/*
 * Binds PricesTheaterFragment's WebView field to the inflated view and clears it on unbind.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class PricesTheaterFragment_ViewBinding implements Unbinder {
  private PricesTheaterFragment target;

  @UiThread
  public PricesTheaterFragment_ViewBinding(PricesTheaterFragment target, View source) {
    this.target = target;

    // Throws if the layout has no webview_prices or it is not a WebView.
    target.mWebviewPrices = Utils.findRequiredViewAsType(source, R.id.webview_prices, "field 'mWebviewPrices'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PricesTheaterFragment target = this.target;
    // Unbinding twice throws rather than quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebviewPrices = null;
  }
}
