/*
 * Binds DetailPromotionActivity's five view fields by id from a root view and clears them again on
 * unbind. The base binding handles the inherited fields first on bind and last on unbind.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;

public class DetailPromotionActivity_ViewBinding extends NewBaseActivity_ViewBinding {

    private DetailPromotionActivity target;

    @UiThread
    public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target) {
        // When only the activity is given, the window's decor view serves as the root that is
        // searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is absent from
        // the layout or the view has a different type.
        target.mLabDates = Utils.findRequiredViewAsType(source, R.id.lab_header, "field 'mLabDates'", TextView.class);
        target.mLabConditions = Utils.findRequiredViewAsType(source, R.id.lab_body, "field 'mLabConditions'", TextView.class);
        target.mLabTitlePromotion = Utils.findRequiredViewAsType(source, R.id.lab_title_promotion, "field 'mLabTitlePromotion'", TextView.class);
        target.mLabTitleConditions = Utils.findRequiredViewAsType(source, R.id.lab_title_conditions, "field 'mLabTitleConditions'", TextView.class);
        target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);

    }

    @Override
    public void unbind() {
        DetailPromotionActivity target = this.target;
        // Clearing target on the first unbind makes any second call throw here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The subclass fields are nulled before super.unbind so that the base class clears its own
        // fields last.
        target.mLabDates = null;
        target.mLabConditions = null;
        target.mLabTitlePromotion = null;
        target.mLabTitleConditions = null;
        target.mImgPromotion = null;
        super.unbind();
    }
}
