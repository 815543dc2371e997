/*
 * Binds FormatsActivity's RecyclerView by id from a root view and nulls it on unbind, after the
 * base binding has handled the inherited views.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;

public class FormatsActivity_ViewBinding extends NewBaseActivity_ViewBinding {

    private FormatsActivity target;

    @UiThread
    public FormatsActivity_ViewBinding(FormatsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FormatsActivity_ViewBinding(final FormatsActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails with a message naming mRecyclerItems if the layout lacks this id or the
        // view is not a RecyclerView.
        target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FormatsActivity target = this.target;
        // Calling unbind a second time throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerItems = null;
        super.unbind();
    }
}
