/*
 * Inflates the country screen's layout under Robolectric and checks that it holds the list view
 * with the id listViewCountry.
 */
package com.bellato.cinemarkapp.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bellato.cinemarkapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is configured, so the layout is inflated from a context that does not run
 * the app's own Application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void countryLayoutInflatesWithItsList() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_country, null);
        RecyclerView list = root.findViewById(R.id.listViewCountry);
        assertNotNull(list);
    }
}
