/*
 * Connects a PurchaseTariffFragment to the views in its layout and later disconnects it. The
 * constructor looks up seven views by resource ID under the given root and stores each one in a
 * field of the fragment. unbind then sets those fields and the stored target to null. Construction
 * must come first, and unbind may run only once: a second call finds the target already null and
 * throws.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.google.android.material.tabs.TabLayout;

public class PurchaseTariffFragment_ViewBinding implements Unbinder {
  private PurchaseTariffFragment target;

  @UiThread
  public PurchaseTariffFragment_ViewBinding(PurchaseTariffFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent under source or the view is not of
    // the expected type, so any layout change must keep these IDs and view types.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_format, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseTariffFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.tabLayout = null;
    target.pager = null;
  }
}
