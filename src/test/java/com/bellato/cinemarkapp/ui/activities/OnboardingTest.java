/*
 * Drives the first-run screens as separate Robolectric activities, building each one from the
 * Intent the previous one started, and checks what lands in the app settings along the way.
 * StandInServerRule supplies the country and theater lists, so each list is awaited with waitFor
 * before its rows are read or clicked. The single test runs from the country list through the
 * favourite-theater screen to the login screen.
 */
package com.bellato.cinemarkapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** First run: a country, then favourite theaters, then on to login. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void countryThenFavouriteTheatersLeadToLogin() {
        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class).setup().get();
        RecyclerView list = countries.findViewById(R.id.listViewCountry);
        // Rows are bound only after the server answers; testing getAdapter() for null first keeps
        // the condition from throwing while the list has no adapter yet.
        StandInServerRule.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.panelCountry).performClick();
        Intent next = shadowOf(countries).getNextStartedActivity();
        assertEquals(ChooseFavTheaterActivity.class.getName(), next.getComponent().getClassName());
        // The first of the seven rows is El Salvador, and its name travels to the theater screen
        // as the PARAM_COUNTRY_NAME extra.
        assertEquals("El Salvador", next.getStringExtra(ChooseFavTheaterActivity.PARAM_COUNTRY_NAME));

        ChooseFavTheaterActivity fav = Robolectric.buildActivity(ChooseFavTheaterActivity.class, next).setup().get();
        RecyclerView theaters = fav.findViewById(R.id.recycler_theaters);
        // Both theater rows must exist as child views, not only as adapter items, because the taps
        // below reach them through getChildAt(0) and getChildAt(1).
        StandInServerRule.waitFor(() -> theaters.getAdapter().getItemCount() == 2 && theaters.getChildCount() == 2);

        // Continuing with no theater chosen only asks for one.
        fav.onContinueClick();
        assertEquals(fav.getString(R.string.lab_choose_theaterfav), ShadowToast.getTextOfLatestToast());
        // The preference is read by its raw key; null shows that the refused continue saved no
        // favourite.
        assertNull(SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav"));

        // Coming from the country list, one favourite only: the second tap is ignored.
        for (int i = 0; i < 2; i++) theaters.getChildAt(i).findViewById(R.id.item_theater).performClick();
        fav.onContinueClick();
        // Nearest first from the fallback point: La Gran Via (2102) lies south of Metrocentro (2101).
        assertEquals("2102", SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav"));
        // The chosen country is saved at the same time as the favourite theater.
        assertEquals("El Salvador", SharedPreferencesHelperAppSettings.loadString("com.android.current_country"));
        Intent login = shadowOf(fav).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told it was reached from first run through the FROM_SPLASH extra.
        assertEquals(true, login.getBooleanExtra(NewLoginActivity.FROM_SPLASH, false));
    }
}
