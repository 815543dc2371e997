/*
 * Connects PurchaseCompletedFragment to its inflated layout. The constructor looks up each
 * required view in source, casts it into the matching fragment field, and wires the QR and finish
 * labels to showQR and onFinishClick through debouncing click listeners. It keeps the target and
 * the two clickable views so that unbind can later null every field and detach both listeners.
 * unbind can succeed only once; a second call throws.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.ExpandableTextView;
import com.bellato.cinemarkapp.ui.views.TextView;

public class PurchaseCompletedFragment_ViewBinding implements Unbinder {
    /**
     * Not null from construction until unbind. unbind uses the null to detect a repeated call.
     */
    private PurchaseCompletedFragment target;

    /**
     * The two views that carry click listeners are kept so unbind can remove those listeners.
     */
    private View view7f09019e;
    private View view7f09016f;

    /**
     * findRequiredViewAsType fails when an id is missing from source or its view has another type.
     * The layout must therefore contain every id listed here with the expected class.
     */
    @UiThread
    public PurchaseCompletedFragment_ViewBinding(final PurchaseCompletedFragment target, View source) {
        this.target = target;

        View view;
        target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
        target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
        target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
        target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
        target.mPanelBanner = Utils.findRequiredViewAsType(source, R.id.panel_banner, "field 'mPanelBanner'", LinearLayout.class);
        target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
        target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
        target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
        target.mLabTotalPayed = Utils.findRequiredViewAsType(source, R.id.lab_total_payed, "field 'mLabTotalPayed'", TextView.class);
        target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
        target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
        target.mLabHeaderConcessions = Utils.findRequiredViewAsType(source, R.id.lab_header_concessions, "field 'mLabHeaderConcessions'", TextView.class);
        target.mLabType = Utils.findRequiredViewAsType(source, R.id.lab_type, "field 'mLabType'", TextView.class);
        target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
        target.mLabIVA = Utils.findRequiredViewAsType(source, R.id.lab_iva, "field 'mLabIVA'", TextView.class);
        target.mLabSteps = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'mLabSteps'", ExpandableTextView.class);
        target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.recyclerConcessions, "field 'mRecyclerConcessions'", RecyclerView.class);
        // This view is looked up only for its click. The description string names the method and
        // appears in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.lab_see_qr, "method 'showQR'");
        view7f09019e = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables on the
        // main thread, so a quick double tap calls showQR once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQR();
            }
        });
        view = Utils.findRequiredView(source, R.id.lab_finish, "method 'onFinishClick'");
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseCompletedFragment target = this.target;
        // Clearing target first makes any later unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the view tree once the bindings
        // are cleared.
        target.mFilmTitle = null;
        target.mLabTheater = null;
        target.mLabDate = null;
        target.mPanelFormat = null;
        target.mPanelBanner = null;
        target.mFilmImage = null;
        target.mLabTickets = null;
        target.mLabTicketsPrices = null;
        target.mLabTotalPayed = null;
        target.mPanelSeats = null;
        target.mLabTax = null;
        target.mLabHeaderConcessions = null;
        target.mLabType = null;
        target.mLabCode = null;
        target.mLabIVA = null;
        target.mLabSteps = null;
        target.mRecyclerConcessions = null;

        // The listeners capture target, so they are removed and the view references dropped,
        // leaving the views with no path back to the fragment.
        view7f09019e.setOnClickListener(null);
        view7f09019e = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
    }
}
