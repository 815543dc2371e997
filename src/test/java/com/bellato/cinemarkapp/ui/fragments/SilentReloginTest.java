/*
 * Checks that a saved session is logged in again silently when a showtime is tapped, or is dropped
 * when the server rejects the password, and that a login with no connection reports a failure.
 * Both tests run under Robolectric. pickShowtimeAs seeds the saved credentials, loads theaters and
 * films through the Retrofit API, opens the film detail screen, taps a showtime and returns the
 * activity that screen starts. The first test depends on its call order, because both calls share
 * the same saved preferences.
 */
package com.bellato.cinemarkapp.ui.fragments;

import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.domain.ValidateUser;
import com.bellato.cinemarkapp.job.SettingsSyncJob;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.ui.activities.NewFilmDetailActivity;
import com.bellato.cinemarkapp.ui.activities.NewLoginActivity;
import com.bellato.cinemarkapp.ui.activities.NewPurchaseActivity;
import com.bellato.cinemarkapp.util.AESCrypt;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A saved member who picks a showtime is logged in again silently (LoginHelper) before buying; a
 * saved password the server no longer takes sends the member to the login screen; with no
 * connection the failure is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentReloginTest {

    /**
     * JUnit wraps each test method in this rule. The tests use waitFor, imported from the same
     * rule class, to wait for results that arrive asynchronously.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    /** The film detail of "El Viaje Largo" for a member saved with this password; taps its first showtime. */
    private static Intent pickShowtimeAs(String password) throws Exception {
        // Seeds a saved session: a username, the password in its AESCrypt-encrypted stored form,
        // and the logged-in flag, so that tapping a showtime takes the silent-login path.
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_USERNAME, "ana@example.com");
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_PASSWORD, AESCrypt.encrypt(password));
        SharedPreferencesHelper.saveBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED, true);
        CinemarkApi api = new NetworkModule().provideRetrofit();
        // The calls use execute(), so they are synchronous. body().getValue() assumes a successful
        // response; a missing body throws a NullPointerException here.
        ArrayList<Theater> theaters = api.getCinemas(Util.getCinemasUrl("El Salvador")).execute().body().getValue();
        ArrayList<FilmByCity> film = new ArrayList<>();
        // Keeps only the entries whose corporate film id is "1001", the film whose detail is
        // opened.
        for (FilmByCity f : api.getFilmByCity(Util.getFilmsByCity(theaters)).execute().body().getValue()) {
            if (f.getCorporateFilmId().equals("1001")) film.add(f);
        }
        Bundle extras = new Bundle();
        // These extra keys must match the ones NewFilmDetailActivity reads, or the screen opens
        // with no data.
        extras.putParcelableArrayList("param.list.cities", theaters);
        extras.putParcelableArrayList("param.list.film.selected", film);
        // setup() drives the activity through create, start and resume, so its fragments are
        // attached before the fragment manager is searched.
        NewFilmDetailActivity detail = Robolectric.buildActivity(NewFilmDetailActivity.class, new Intent().putExtras(extras)).setup().get();
        SchedulesFragment schedules = null;
        // If several SchedulesFragments are attached, the last one wins. If none is found,
        // schedules stays null and the tap below throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f instanceof SchedulesFragment) schedules = (SchedulesFragment) f;
        // Uses the first theater when its id equals the cinema id of the first film entry, and
        // otherwise takes the second theater unchecked. For example, a cinema id equal to
        // theaters[1]'s id selects theaters.get(1).
        Theater theater = theaters.get(0).getId().equals(film.get(0).getCinemaId()) ? theaters.get(0) : theaters.get(1);
        schedules.onSessionClick(film.get(0).getSessions().get(0), theater);
        // The login runs asynchronously, so the helper waits until some activity is started. peek
        // leaves that activity queued; getNext then consumes it, so a later call sees only
        // activities started after it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void aSavedMemberIsLoggedInAgainBeforeBuying() throws Exception {
        // The country is saved before the sync and matches the "El Salvador" used for the cinema
        // lookup.
        SharedPreferencesHelperAppSettings.saveString("com.android.current_country", "El Salvador");
        SettingsSyncJob.sync();

        // The password was changed elsewhere: the saved session is dropped and login opens.
        assertEquals(NewLoginActivity.class.getName(), pickShowtimeAs("vieja").getComponent().getClassName());
        // A rejected password must also clear the logged-in flag.
        assertFalse(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));

        // The first call cleared the flag, and pickShowtimeAs sets it again before this call.
        assertEquals(NewPurchaseActivity.class.getName(), pickShowtimeAs("clave123").getComponent().getClassName());
        // A successful silent login saves the member's name and card into preferences.
        assertEquals("Ana", SharedPreferencesHelper.loadString("com.android.android.name"));
        assertEquals("000300000001", SharedPreferencesHelper.loadString("com.android.android.card"));
    }

    @Test
    public void offlineTheSilentLoginReportsAConnectionFailure() {
        // nothing listens on port 1 of this machine, so every call fails as with no connection
        System.setProperty(NetworkModule.LOCAL_SERVER, "127.0.0.1:1");
        // A one-element array lets the anonymous listener write a result. -1 means no failure has
        // been reported yet, and a call to onLoginSuccess leaves it at -1.
        int[] failure = {-1};
        new LoginHelper(new NetworkModule()).doLogin(new LoginHelper.DoLoginListener() {
            @Override public void onLoginSuccess() { }
            @Override public void onLoginFailure(int code) { failure[0] = code; }
        }, new ValidateUser("session-1", "clave123", "ana@example.com", true));
        // The test passes only once the listener receives exactly CODE_SERVICE_FAILURE.
        waitFor(() -> failure[0] == LoginHelper.CODE_SERVICE_FAILURE);
    }
}
