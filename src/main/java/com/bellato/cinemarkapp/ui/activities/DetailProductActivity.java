/*
 * Shows one Picture passed under BUNDLE_EXTRA_PROMOTION: its image is loaded with Glide and its
 * description is shown as body text, while the title label stays hidden. The image load waits for
 * the ImageView's first global layout, so the view has been measured before loading starts.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Picture;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;

public class DetailProductActivity extends NewBaseActivity {

  public static final String BUNDLE_EXTRA_PROMOTION = "bundle_product";

  @BindView(R.id.img_promotion)
  ImageView mImgPromotion;
  @BindView(R.id.lab_body)
  TextView mLabConditions;
  @BindView(R.id.lab_title_conditions)

  TextView mLabTitle;
  private Picture mPromotion;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the parcelable is absent, mPromotion stays null and setData skips both the image and the
    // text.
    mPromotion = getIntent().getExtras().getParcelable(BUNDLE_EXTRA_PROMOTION);
    setToolbarTitle(getString(R.string.lab_products));
    setData();
  }

  private void setData() {
    // Hidden whether or not a Picture was passed.
    mLabTitle.setVisibility(View.GONE);
    if (mPromotion != null) {
      final String imageUrl = mPromotion.getPicture_url();

      mImgPromotion.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // The listener removes itself first, so the load runs once, on the first layout pass
            // only.
            mImgPromotion.getViewTreeObserver().removeOnGlobalLayoutListener(
                this);

            Glide.with(DetailProductActivity.this).load(imageUrl).into(mImgPromotion);
          }
        });

      mLabConditions.setText(mPromotion.getDescription());
    }
  }

  @Override protected boolean displayHomeAsUp() {
    return true;
  }

  @Override protected int getLayoutResource() {
    return R.layout.activity_detail_promotion;
  }
}
