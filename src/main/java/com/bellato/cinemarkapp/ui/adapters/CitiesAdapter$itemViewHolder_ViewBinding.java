/*
 * Binds the city name label and the row panel of a city row onto the holder fields and clears them
 * again; each lookup throws if its id is missing or has another view type, and unbind may run only
 * once, a second call throwing because target is already null.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextViewLight;

public class CitiesAdapter$itemViewHolder_ViewBinding implements Unbinder {
    private CitiesAdapter.itemViewHolder target;

    @UiThread
    public CitiesAdapter$itemViewHolder_ViewBinding(CitiesAdapter.itemViewHolder target, View view) {
        this.target = target;
        target.mLabTitle = Utils.findRequiredViewAsType(view, R.id.lab_city_name, "field 'mLabTitle'", TextViewLight.class);
        target.mPanelCity = Utils.findRequiredViewAsType(view, R.id.panel_city, "field 'mPanelCity'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        CitiesAdapter.itemViewHolder itemViewHolder = this.target;
        if (itemViewHolder != null) {
            this.target = null;
            itemViewHolder.mLabTitle = null;
            itemViewHolder.mPanelCity = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
