/*
 * Wires a BillboardFragment to its layout: four RecyclerViews, a banner ViewPager with its page
 * indicator, three CardViews and eight arrow images, one back and one next arrow for each of the
 * four lists. Each arrow image is stored in a fragment field and also gets a debounced click
 * listener that calls the matching fragment method. unbind reverses both steps, and a second call
 * throws.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BillboardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, which is how a second unbind is rejected.
   */
  private BillboardFragment target;

  /**
   * This field and the seven like it below each keep one arrow image so unbind can remove its
   * listener; the names are used as they stand.
   */
  private View view2131296511;

  private View view2131296512;

  private View view2131296513;

  private View view2131296514;

  private View view2131296536;

  private View view2131296537;

  private View view2131296538;

  private View view2131296539;

  @UiThread
  public BillboardFragment_ViewBinding(final BillboardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, and it names the
    // field from the quoted text.
    target.mRecyclerReleases = Utils.findRequiredViewAsType(source, R.id.panel_releases, "field 'mRecyclerReleases'", RecyclerView.class);
    target.mRecyclerBillboard = Utils.findRequiredViewAsType(source, R.id.panel_billboard, "field 'mRecyclerBillboard'", RecyclerView.class);
    target.mRecyclerPresale = Utils.findRequiredViewAsType(source, R.id.panel_presale, "field 'mRecyclerPresale'", RecyclerView.class);
    target.mRecyclerComingSoon = Utils.findRequiredViewAsType(source, R.id.panel_coming_soon, "field 'mRecyclerComingSoon'", RecyclerView.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", ViewPager.class);
    // Only the field is set here; nothing in this binding connects the indicator to mBannerPager.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.mCardPresale = Utils.findRequiredViewAsType(source, R.id.cardpresale, "field 'mCardPresale'", CardView.class);
    target.mCardBillboard = Utils.findRequiredViewAsType(source, R.id.card_billboard, "field 'mCardBillboard'", CardView.class);
    target.mCardReleases = Utils.findRequiredViewAsType(source, R.id.card_releases, "field 'mCardReleases'", CardView.class);
    // A view that is both a field and a click target is looked up once, untyped. That one lookup
    // serves the listener, and castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.img_back_billboard, "field 'mImgBackBillboard' and method 'onBackClickBillboard'");
    target.mImgBackBillboard = Utils.castView(view, R.id.img_back_billboard, "field 'mImgBackBillboard'", ImageView.class);
    view2131296511 = view;
    // The debounced listener drops clicks in quick succession, so a fast double tap calls
    // onBackClickBillboard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickBillboard();
      }
    });
    // The field says ComingSoon but the method says Comingsoon. Renaming either one in the
    // fragment needs the same change here.
    view = Utils.findRequiredView(source, R.id.img_back_comingsoon, "field 'mImgBackComingSoon' and method 'onBackClickComingsoon'");
    target.mImgBackComingSoon = Utils.castView(view, R.id.img_back_comingsoon, "field 'mImgBackComingSoon'", ImageView.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickComingsoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_presale, "field 'mImgBackPresale' and method 'onBackClickPresales'");
    target.mImgBackPresale = Utils.castView(view, R.id.img_back_presale, "field 'mImgBackPresale'", ImageView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickPresales();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_release, "field 'mImgBackRelease' and method 'onBackClickReleases'");
    target.mImgBackRelease = Utils.castView(view, R.id.img_back_release, "field 'mImgBackRelease'", ImageView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickReleases();
      }
    });
    // The next arrows repeat the back-arrow steps, and each one calls its own next method.
    view = Utils.findRequiredView(source, R.id.img_next_billboard, "field 'mImgNextBillboard' and method 'onNextClickBillboard'");
    target.mImgNextBillboard = Utils.castView(view, R.id.img_next_billboard, "field 'mImgNextBillboard'", ImageView.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickBillboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_comingsoon, "field 'mImgNextComingSoon' and method 'onNextClickComingSoon'");
    target.mImgNextComingSoon = Utils.castView(view, R.id.img_next_comingsoon, "field 'mImgNextComingSoon'", ImageView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickComingSoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_presale, "field 'mImgNextPresale' and method 'onNextClickPresale'");
    target.mImgNextPresale = Utils.castView(view, R.id.img_next_presale, "field 'mImgNextPresale'", ImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickPresale();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_release, "field 'mImgNextRelease' and method 'onNextClickRelease'");
    target.mImgNextRelease = Utils.castView(view, R.id.img_next_release, "field 'mImgNextRelease'", ImageView.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so its fields can still be cleared after this.target is
    // nulled.
    BillboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be freed with their layout even while the
    // fragment object lives on.
    target.mRecyclerReleases = null;
    target.mRecyclerBillboard = null;
    target.mRecyclerPresale = null;
    target.mRecyclerComingSoon = null;
    target.mBannerPager = null;
    target.indicator = null;
    target.mCardPresale = null;
    target.mCardBillboard = null;
    target.mCardReleases = null;
    target.mImgBackBillboard = null;
    target.mImgBackComingSoon = null;
    target.mImgBackPresale = null;
    target.mImgBackRelease = null;
    target.mImgNextBillboard = null;
    target.mImgNextComingSoon = null;
    target.mImgNextPresale = null;
    target.mImgNextRelease = null;

    // Each arrow loses its listener before its field is cleared, because the anonymous listeners
    // hold the fragment.
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
  }
}
