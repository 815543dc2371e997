/*
 * Binds FormatDetailActivity's tab layout, pager and banner image by id from a root view and nulls
 * them on unbind. The base binding covers the inherited views.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class FormatDetailActivity_ViewBinding extends NewBaseActivity_ViewBinding {

    private FormatDetailActivity target;

    @UiThread
    public FormatDetailActivity_ViewBinding(FormatDetailActivity target) {
        // With only the activity given, lookups search its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FormatDetailActivity_ViewBinding(FormatDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with a message naming the field when the id is missing from the layout
        // or the view's type does not match.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_format, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.mImgFormat = Utils.findRequiredViewAsType(source, R.id.img_format, "field 'mImgFormat'", ImageView.class);
    }

    @Override
    public void unbind() {
        FormatDetailActivity target = this.target;
        // A repeated unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.pager = null;
        target.mImgFormat = null;
        super.unbind();
    }
}
