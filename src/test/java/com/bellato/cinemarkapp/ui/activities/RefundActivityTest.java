/*
 * Starts RefundActivity and checks that its WebView was last asked to load
 * RefundActivity.URL_REFUND and that the toolbar shows the refund title.
 */
package com.bellato.cinemarkapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.bellato.cinemarkapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {

    @Test
    public void opensTheSupportRefundForm() {
        RefundActivity activity = Robolectric.setupActivity(RefundActivity.class);
        // getLastLoadedUrl reports what Robolectric's WebView shadow recorded; no page is actually
        // fetched.
        assertEquals(RefundActivity.URL_REFUND, shadowOf((WebView) activity.findViewById(R.id.webview_refund)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.title_refund_activity), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
