/*
 * Shows one promotion passed in the launching intent. onCreate reads a parcelable promotion and an
 * int type from the extras, chooses the toolbar title from the type, then calls setData to fill
 * the bound image, title, conditions and date views. setData runs once and only writes views, so
 * the view fields must already be bound when onCreate reaches it.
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
import com.bellato.cinemarkapp.domain.Promotion;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.Util;

public class DetailPromotionActivity extends NewBaseActivity {


    public static final String BUNDLE_EXTRA_PROMOTION = "bundle_promotion";
    public static final String BUNDLE_EXTRA_PROMOTION_TYPE = "bundle_promotion_type";

    /**
     * These are the values read from BUNDLE_EXTRA_PROMOTION_TYPE. Only TYPE_PROMOTION_FOOD is
     * tested, so any other value gets the tickets title, including a missing extra that getInt
     * reads as 0.
     */
    public static final int TYPE_PROMOTION_TICKET = 1;
    public static final int TYPE_PROMOTION_FOOD = 2;

    @BindView(R.id.lab_header)
    TextView mLabDates;

    @BindView(R.id.lab_body)
    TextView mLabConditions;

    @BindView(R.id.lab_title_promotion)
    TextView mLabTitlePromotion;

    @BindView(R.id.lab_title_conditions)
    TextView mLabTitleConditions;


    @BindView(R.id.img_promotion)
    ImageView mImgPromotion;


    private Promotion mPromotion;
    private int mType;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail_promotion;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so starting the activity with no extras throws
        // NullPointerException. If only the promotion key is absent, mPromotion is null and
        // setData leaves every view untouched.
        mPromotion = getIntent().getExtras().getParcelable(BUNDLE_EXTRA_PROMOTION);
        mType = getIntent().getExtras().getInt(BUNDLE_EXTRA_PROMOTION_TYPE);


        if(mType==TYPE_PROMOTION_FOOD){
            setToolbarTitle(getString(R.string.title_activity_promotions_food));
        }else{
            setToolbarTitle(getString(R.string.title_activity_promotions_tickets));
        }

        setData();

    }



    /**
     * Copies the promotion into the views. Cover, title and dates are null-checked, but conditions
     * are not, so getConditions must return a non-null string.
     */
    private void setData() {

            if (mPromotion != null) {

                // Uses the second cover, at index 1. A list with a single cover shows no image,
                // and the size > 1 check keeps get(1) in range.
                if (mPromotion.getCovers() != null && mPromotion.getCovers().size() > 1) {
                    final String imageUrl = mPromotion.getCovers().get(1);
                    // Load the cover only once the image view has been laid out
                    mImgPromotion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself before loading, so the image loads on
                            // the first layout pass only and not on every later one.
                            mImgPromotion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            Glide.with(getBaseContext()).load(imageUrl).into(mImgPromotion);
                        }
                    });
                }

                if (mPromotion.getTitle() != null) {
                    mLabTitlePromotion.setText(mPromotion.getTitle());
                }

                // An empty conditions string hides the conditions heading and puts the
                // HTML-rendered description in the body. A non-empty string shows the heading and
                // renders the conditions themselves.
                mLabTitleConditions.setVisibility(mPromotion.getConditions().isEmpty() ? View.GONE : View.VISIBLE);
                mLabConditions.setText(Util.fromHtml(mPromotion.getConditions().isEmpty() ? mPromotion.getDescription() : mPromotion.getConditions()));

                // Both dates must be present. If either is null, the header is hidden rather than
                // showing half a range.
                if (mPromotion.getStart_date() != null && mPromotion.getEnd_date() != null) {
                    mLabDates.setText(getString(R.string.lab_dates_range,
                            DateUtils.getDateFormat10(mPromotion.getStart_date()),
                            DateUtils.getDateFormat10(mPromotion.getEnd_date())));
                    mLabDates.setVisibility(View.VISIBLE);
                } else {
                    mLabDates.setVisibility(View.GONE);
                }
            }


    }
}
