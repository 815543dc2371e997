/*
 * Checks the two ways HomeActivity starts under Robolectric with StandInServerRule in place. With
 * no saved country it finishes and starts CountriesActivity, whose list fills to seven rows; with
 * a country, theater and city saved it shows five tabs and a billboard that is listed again after
 * the activity is recreated.
 */
package com.bellato.cinemarkapp.ui.activities;

import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void firstRunOpensTheCountryListFilledByTheServer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Nothing has been saved in this test, so the home screen finishes at once and hands over
        // to the country list.
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CountriesActivity.class.getName(), next.getComponent().getClassName());

        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class, next).setup().get();
        RecyclerView list = countries.findViewById(R.id.listViewCountry);
        // The list's adapter is set and filled after the screen opens, so the test waits for rows
        // before it checks the exact count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void returningUserSeesTheHomeTabsWithTheBillboard() {
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, "Costa Rica");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "6101");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, "Escazu");
        // The controller is kept so the same activity can be recreated below, as on a screen turn.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.pager_home);
        assertEquals(5, pager.getAdapter().getCount());
        // The film list fills after setup, so it is waited on before the activity is recreated.
        waitFor(() -> !home.getmFilmList().isEmpty());

        // the screen turns: the restored billboard lists the films again and the tabs that get the
        // activity's results are the ones shown
        HomeActivity turned = controller.recreate().get();
        waitFor(() -> !turned.getmFilmList().isEmpty());
        assertTrue(((PagerAdapter) ((ViewPager) turned.findViewById(R.id.pager_home)).getAdapter()).getItem(4).isAdded());
    }
}
