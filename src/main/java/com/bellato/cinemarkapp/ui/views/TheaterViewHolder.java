/*
 * Binds one theater row of an expandable list: the theater name, an optional favourite icon and
 * the distance from the user. It also turns the row's arrow when the group opens or closes.
 * ButterKnife fills the view fields in the constructor. The expand and collapse callbacks from the
 * list library run the matching rotation.
 */
package com.bellato.cinemarkapp.ui.views;

import android.location.Location;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.util.Util;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TheaterViewHolder extends GroupViewHolder {


    @BindView(R.id.lab_theater_name)
    TextView mLabTheaterName;

    @BindView(R.id.lab_distance)
    TextView mLabDistance;

    @BindView(R.id.item_theater)
    ImageView mImageArrow;

    @BindView(R.id.img_fav)
    ImageView mImgFav;


    public TheaterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * The favourite icon is hidden with GONE, not INVISIBLE, so it takes no space. The distance is
     * shown only when the application holds a user location. The theater's latitude and longitude
     * are stored as strings and parsed with parseDouble, so non-numeric values throw
     * NumberFormatException.
     */
    public void setTheaterName(ExpandableGroup group, FilmByCity item) {

        mImgFav.setVisibility(Util.isFavTheater(item.getTheater().getId()) ? View.VISIBLE : View.GONE);
        final Location mUserLocation = CinemarkApplication.getInstance().getmUserLocation();

        mLabTheaterName.setText(Util.separatByLine(group.getTitle()));
        if (mUserLocation != null) {
            mLabDistance.setText(Util.distance(mUserLocation.getLatitude(),
                    mUserLocation.getLongitude(),
                    Double.parseDouble(item.getTheater().getLatitude()),
                    Double.parseDouble(item.getTheater().getLongitude()))
            );
            mLabDistance.setVisibility(View.VISIBLE);

        } else {
            mLabDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Rotates the arrow about its centre from 360 to 180 degrees over 300 ms. fillAfter keeps
        // it at 180 once the animation ends.
        RotateAnimation rotate = new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        mImageArrow.setAnimation(rotate);
    }

    private void animateCollapse() {
        // Reverses the expand turn, from 180 back to 360 degrees, so the arrow returns to its
        // resting angle.
        RotateAnimation rotate = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        mImageArrow.setAnimation(rotate);
    }
}
