package com.bellato.cinemarkapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.NotificationData;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;

/**
 * One notification of the inbox, opened from NotificationsActivity with "bundle_promotion": its
 * title, message and first picture. A notification names no film, so the schedules button, the
 * "not in your city" label and the video stay hidden.
 */
public class NotificationDetailActivity extends NewBaseActivity {

    TextView labHeader;
    TextView labBody;
    ImageView mImgPromotion;
    Button buttonViewSchedules;
    View labelMovieNotAvailable;
    VideoView videoPromotion;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lab_notifications));
        NotificationData notification = getIntent().getParcelableExtra("bundle_promotion");
        if (notification == null) {
            finish();
            return;
        }
        labHeader.setText(notification.getTitle());
        labBody.setText(notification.getMessage());
        if (notification.getPictures() != null && !notification.getPictures().isEmpty()) {
            imageLoader.load(mImgPromotion, notification.getPictures().get(0).getPicture_url());
        } else {
            mImgPromotion.setVisibility(View.GONE);
        }
    }
}
