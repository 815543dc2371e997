/*
 * Drives the browsing screens against the rule's local server under a Spanish locale: each test
 * opens a home tab or a detail screen with Robolectric, waits for the network callbacks with
 * waitFor, then checks the rows shown and the intent a tap starts. The @Before step loads the
 * settings and fetches the El Salvador theaters and films straight through the API, so tests can
 * build screen extras from the same data the screens receive. The helpers share the steps: item
 * lays a list out before reading a row, next builds the activity the last tap started,
 * pickShowtime and purchase walk a showtime into the purchase screen.
 */
package com.bellato.cinemarkapp.ui;

import static com.bellato.cinemarkapp.StandInServerRule.laidOut;
import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.job.SettingsSyncJob;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.ui.activities.ActivityFormatInformation;
import com.bellato.cinemarkapp.ui.activities.ChangeFavTheaterActivity;
import com.bellato.cinemarkapp.ui.activities.ChangeTheaterActivity;
import com.bellato.cinemarkapp.ui.activities.DetailProductActivity;
import com.bellato.cinemarkapp.ui.activities.DetailPromotionActivity;
import com.bellato.cinemarkapp.ui.activities.FormatDetailActivity;
import com.bellato.cinemarkapp.ui.activities.FormatsActivity;
import com.bellato.cinemarkapp.ui.activities.HomeActivity;
import com.bellato.cinemarkapp.ui.activities.NewFilmDetailActivity;
import com.bellato.cinemarkapp.ui.activities.NewLoginActivity;
import com.bellato.cinemarkapp.ui.activities.NewPurchaseActivity;
import com.bellato.cinemarkapp.ui.activities.NewTheaterDetailActivity;
import com.bellato.cinemarkapp.ui.activities.ProductsActivity;
import com.bellato.cinemarkapp.ui.activities.TrailerActivity;
import com.bellato.cinemarkapp.ui.activities.UpdateProfileActivity;
import com.bellato.cinemarkapp.ui.fragments.FormatsFragment;
import com.bellato.cinemarkapp.ui.fragments.NewTheatersFragment;
import com.bellato.cinemarkapp.ui.fragments.PromotionsFragment;
import com.bellato.cinemarkapp.util.AESCrypt;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The browse jobs against the stand-in server, from the home tabs where the app starts them:
 * billboard, film detail and its showtimes, theaters, formats, promotions, products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class BrowseJobsTest {

    /**
     * A fresh server is started for each test and its address set in the property the app reads.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final CinemarkApi api = new NetworkModule().provideRetrofit();
    private ArrayList<Theater> theaters;
    private ArrayList<FilmByCity> films;

    @Before
    public void catalogue() throws Exception {
        SharedPreferencesHelperAppSettings.saveString("com.android.current_country", "El Salvador");
        SettingsSyncJob.sync();
        // The film request is built from the theater list, so the theaters must be fetched first.
        theaters = api.getCinemas(Util.getCinemasUrl("El Salvador")).execute().body().getValue();
        films = api.getFilmByCity(Util.getFilmsByCity(theaters)).execute().body().getValue();
    }

    /**
     * Returns a new list, so a caller can put it in extras without touching films.
     */
    private ArrayList<FilmByCity> filmsWhere(java.util.function.Predicate<FilmByCity> test) {
        ArrayList<FilmByCity> out = new ArrayList<>();
        for (FilmByCity film : films) if (test.test(film)) out.add(film);
        return out;
    }

    /** A returning user of El Salvador opens the app. */
    private static HomeActivity home(String favourite) {
        // Both favourites are saved before setup() so they are in place when the home screen is
        // created.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", favourite);
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", " ");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Fails with the type's simple name when no attached fragment matches, so a missing tab is
     * named in the error.
     */
    private static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    /** The film detail as the billboard opens it. */
    private NewFilmDetailActivity filmDetail(ArrayList<FilmByCity> film) {
        // The same extra keys the billboard puts in its intent, as the first test reads back.
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("param.list.cities", theaters);
        extras.putParcelableArrayList("param.list.film.selected", film);
        return Robolectric.buildActivity(NewFilmDetailActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    /**
     * A RecyclerView binds no view holders until measured and laid out, so without laidOut the
     * holder lookup would come back null.
     */
    private static View item(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a later call sees the next
     * start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void billboardOpensTheFilmDetail() {
        HomeActivity home = home("2101");
        RecyclerView billboard = home.findViewById(R.id.panel_billboard);
        RecyclerView releases = home.findViewById(R.id.panel_releases);
        RecyclerView comingSoon = home.findViewById(R.id.panel_coming_soon);
        RecyclerView presale = home.findViewById(R.id.panel_presale);
        waitFor(() -> billboard.getAdapter().getItemCount() > 0 && comingSoon.getAdapter().getItemCount() > 0);
        // Robots del Sur opens in five days and has a session on sale
        RecyclerView[] rows = {billboard, releases, comingSoon, presale};
        // The corporate film id expected behind the first poster of each row, in the order of
        // rows.
        String[] shown = {"1002", "1001", "1003", "1003"};
        for (int i = 0; i < 4; i++) {
            // the poster that cannot be had shows the placeholder
            assertNotNull(((ImageView) item(rows[i], 0).findViewById(R.id.img_film)).getDrawable());
            item(rows[i], 0).performClick();
            // Read and removed right after each click, so every row's click is checked on its own.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(NewFilmDetailActivity.class.getName(), next.getComponent().getClassName());
            // the film in each theater that shows it
            ArrayList<FilmByCity> entries = next.getParcelableArrayListExtra("param.list.film.selected");
            // The first two rows open a film shown in two theaters, one entry per theater; the
            // last two are checked only by film id.
            if (i < 2) assertEquals(2, entries.size());
            for (FilmByCity entry : entries) assertEquals(shown[i], entry.getCorporateFilmId());
        }
    }

    @Test
    public void filmDetailShowsGenreDatesAndTheaters() {
        // filmsWhere passes every catalogue entry of film 1001, one per theater that shows it.
        NewFilmDetailActivity activity = filmDetail(filmsWhere(f -> f.getCorporateFilmId().equals("1001")));
        // The genre is filled after setup, so its text marks that the screen has loaded.
        waitFor(() -> text(activity, R.id.lab_genre).contains("Aventura"));
        assertTrue(((RadioGroup) activity.findViewById(R.id.rb_group_dates)).getChildCount() > 1);
        assertTrue(((RecyclerView) activity.findViewById(R.id.recycler_theaters)).getAdapter().getItemCount() > 1);
        // the trailer of the film plays
        activity.findViewById(R.id.play_button).performClick();
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaaa", trailer.getStringExtra(TrailerActivity.URL_VIDEO));
        // The trailer screen must stay open when started with that URL extra.
        assertFalse(Robolectric.buildActivity(TrailerActivity.class, trailer).setup().get().isFinishing());
    }

    @Test
    public void aFilmWithNoSessionsYetOffersNotifyMeInsteadOfDates() throws Exception {
        // A push token is in place, as after a first run.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.gcmToken", "token-1");
        ArrayList<FilmByCity> comingSoon = api.getPreSales(Util.getPresales()).execute().body().getValue();
        // Only film 1004 is kept from the pre-sales feed, and just its first entry is opened.
        comingSoon.removeIf(f -> !f.getCorporateFilmId().equals("1004"));
        NewFilmDetailActivity activity = filmDetail(new ArrayList<>(comingSoon.subList(0, 1)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_noschedules).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.release_date).getVisibility());
        // A film with no sessions yet gets no date buttons at all.
        assertEquals(0, ((RadioGroup) activity.findViewById(R.id.rb_group_dates)).getChildCount());
        // notify me: the device joins the film's push group, and the app keeps the subscription
        waitFor(() -> text(activity, R.id.lab_genre).contains("Drama"));
        activity.findViewById(R.id.btn_subsc_notif).performClick();
        // One stored subscription marks that the call returned and the app saved it.
        waitFor(() -> CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao().count() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_subscribed).getVisibility());
    }

    /** The film detail of El Viaje Largo with the day's first showtime (of the open theater) picked. */
    private NewFilmDetailActivity pickShowtime(int day) {
        NewFilmDetailActivity activity = filmDetail(filmsWhere(f -> f.getCorporateFilmId().equals("1001")));
        ((RadioButton) ((RadioGroup) activity.findViewById(R.id.rb_group_dates)).getChildAt(day)).setChecked(true);
        // The looper is run two seconds ahead so that delayed work after the date change is done
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) item(activity.findViewById(R.id.recycler_theaters), 1).findViewById(R.id.panel_sessions)).getChildAt(0).performClick();
        return activity;
    }

    private static FilmByCity purchase(Activity from, boolean hasAccount, boolean purchase) {
        // The purchase may start only after a network answer, so it is waited for and then taken
        // off the queue.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewPurchaseActivity.class.getName(), next.getComponent().getClassName());
        FilmByCity film = next.getParcelableExtra("film_selected.cmkpe");
        // The two flags tell a logged-in user from a guest and a purchase from a reservation, as
        // the reserve choice below shows.
        assertEquals(hasAccount, film.isHasAccount());
        assertEquals(purchase, film.isPurchase());
        return film;
    }

    private static void logIn(String mail, String password) throws Exception {
        // Leaves behind what a logged-in session keeps, the password encrypted with AESCrypt,
        // without going through the login screen.
        SharedPreferencesHelper.INSTANCE.saveString("com.android.android.username", mail);
        SharedPreferencesHelper.INSTANCE.saveString("com.android.android.password", AESCrypt.encrypt(password));
        SharedPreferencesHelper.INSTANCE.saveBoolean("com.android.android.isLogged", true);
    }

    @Test
    public void aShowtimeOpensThePurchaseAsAGuestOrLoggedIn() throws Exception {
        SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", "2101");
        NewFilmDetailActivity guest = pickShowtime(1);
        // A guest tapping a showtime is sent to the login screen for a result, with request code
        // 100.
        IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
        // Emptied so that purchase() sees only what starts after the result.
        shadowOf(guest).clearNextStartedActivities();
        assertEquals(100, login.requestCode);
        NewLoginActivity loginScreen = Robolectric.buildActivity(NewLoginActivity.class, login.intent).setup().get();
        loginScreen.findViewById(R.id.lab_continue_guest).performClick();
        // Continuing as guest sets the login screen's result, handed back to the film detail as if
        // that screen had closed.
        shadowOf(guest).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
        FilmByCity film = purchase(guest, false, true);
        // Day 1's first showtime is session 1002 at theater 2101.
        assertEquals("1002", film.getSessionSeleceted().getSessionId());
        assertEquals("2101", film.getTheater().getId());

        logIn("ana@example.com", "clave123");
        // Logged in, day 2's first showtime is expected at the other theater, 2102, as session
        // 1005.
        film = purchase(pickShowtime(2), true, true);
        assertEquals("1005", film.getSessionSeleceted().getSessionId());
        assertEquals("2102", film.getTheater().getId());
    }

    @Test
    public void aMemberToUpdateMayReserveAndAChangedPasswordAsksToLogInAgain() throws Exception {
        // This account is one whose profile must be updated before it can book.
        logIn("luis@example.com", "clave456");
        NewFilmDetailActivity activity = pickShowtime(1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult update = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(UpdateProfileActivity.class.getName(), update.intent.getComponent().getClassName());
        // Once the update returns OK, the screen asks whether to buy or reserve.
        shadowOf(activity).receiveResult(update.intent, Activity.RESULT_OK, new Intent());
        String tag = "dialog_fragment_reserve_type_selection";
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment choice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) choice.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button picks the reservation, so the purchase opens with the purchase flag
        // false.
        purchase(activity, true, false);

        shadowOf(activity).clearNextStartedActivities();
        // Changing the stored password makes the saved credentials fail, so the next showtime tap
        // leads to the login screen and clears the logged-in flag.
        SharedPreferencesHelper.INSTANCE.saveString("com.android.android.password", AESCrypt.encrypt("otra"));
        NewFilmDetailActivity again = pickShowtime(1);
        waitFor(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(SharedPreferencesHelper.INSTANCE.loadBoolean("com.android.android.isLogged"));
    }

    @Test
    public void theatersListFavouritesFirstWithTheirDistanceAndOpenTheirDetail() {
        // The device knows where the user is: beside La Gran Via. The first run saved a push token.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting fine location lets GPSTracker pass its permission check and read the last fix
        // simulated below.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.68);
        here.setLongitude(-89.25);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        SharedPreferencesHelperAppSettings.saveString("com.android.android.gcmToken", "token-1");
        HomeActivity home = home("2101");
        RecyclerView list = tab(home, NewTheatersFragment.class).requireView().findViewById(R.id.recycler_theaters);
        // Waits for both theater rows and the billboard's films, which the taps below need.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !home.getmFilmList().isEmpty());
        // the favourite first, though La Gran Via is nearer
        assertEquals("Cine - Metrocentro El Salvador", text(item(list, 0), R.id.lab_theater));
        // 0.19 Km is the distance from the simulated point to La Gran Via, the second row.
        assertEquals("0.19 Km", text(item(list, 1), R.id.lab_distance));

        String fav = "com.android.android.theater_fav";
        item(list, 1).findViewById(R.id.img_fav).performClick();
        // Starring La Gran Via appends its id: the favourite key holds ids joined by commas, here
        // 2101,2102.
        waitFor(() -> "2101,2102".equals(SharedPreferencesHelperAppSettings.loadString(fav)));
        item(list, 0).findViewById(R.id.img_fav).performClick();
        // Unstarring Metrocentro leaves 2102 alone.
        waitFor(() -> "2102".equals(SharedPreferencesHelperAppSettings.loadString(fav)));
        // the only favourite left stays one: no call to the push server (no spinner in the star's place)
        View star = item(list, 1).findViewById(R.id.img_fav);
        star.performClick();
        // Checked right after the click with no wait: the star stays visible and the saved value
        // is unchanged.
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals("2102", SharedPreferencesHelperAppSettings.loadString(fav));

        item(list, 1).findViewById(R.id.panel_theater).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewTheaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening La Gran Via passes only its own films, two of them, all with cinema id 2102.
        ArrayList<FilmByCity> shown = detail.getParcelableArrayListExtra("com.android.theater.film_list");
        assertEquals(2, shown.size());
        for (FilmByCity film : shown) assertEquals("2102", film.getCinemaId());

        // My theaters (from the account): the favourites alone, each opening its detail
        ChangeFavTheaterActivity mine = Robolectric.buildActivity(ChangeFavTheaterActivity.class,
                new Intent().putParcelableArrayListExtra(ChangeFavTheaterActivity.PARAM_LIST_THEATERS, theaters)).setup().get();
        RecyclerView favourites = mine.findViewById(R.id.recycler_theaters);
        // Only the one favourite left, 2102, is listed.
        assertEquals(1, favourites.getAdapter().getItemCount());
        // a tap opens the detail once the theater's films are in
        waitFor(() -> {
            // The click is retried on each pass of waitFor until a start is queued.
            item(favourites, 0).findViewById(R.id.panel_theater).performClick();
            return shadowOf(mine).peekNextStartedActivity() != null;
        });
        assertEquals(2, shadowOf(mine).getNextStartedActivity().getParcelableArrayListExtra("com.android.theater.film_list").size());
    }

    @Test
    public void theSavedFavouriteTheaterStaysWhenTheTheatersLoad() {
        // Loading the theaters and films must not replace a saved favourite of 2102.
        HomeActivity home = home("2102");
        waitFor(() -> !home.getmFilmList().isEmpty());
        assertEquals("2102", SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav"));
    }

    @Test
    public void theaterDetailListsItsFilmsByDayAndItsPrices() {
        Theater theater = theaters.get(0);
        Bundle extras = new Bundle();
        // Only the films of the first theater, with that theater as the selected one.
        extras.putParcelableArrayList("com.android.theater.film_list", filmsWhere(f -> f.getCinemaId().equals(theater.getId())));
        extras.putParcelable("com.android.theater.selected", theater);
        NewTheaterDetailActivity activity = Robolectric.buildActivity(NewTheaterDetailActivity.class,
                new Intent().putExtras(extras)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_theaters);
        RadioGroup dates = activity.findViewById(R.id.rb_group_dates);
        boolean twoFilmsOnADay = false;
        // Each date is checked in turn; at least one day must list two films.
        for (int i = 0; i < dates.getChildCount(); i++) {
            ((RadioButton) dates.getChildAt(i)).setChecked(true);
            twoFilmsOnADay |= list.getAdapter().getItemCount() == 2;
        }
        assertTrue(twoFilmsOnADay);
        WebView prices = activity.findViewById(R.id.webview_prices);
        // The prices are HTML loaded into the WebView; the last loaded data must hold the adult
        // price line.
        waitFor(() -> shadowOf(prices).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(prices).getLastLoadDataWithBaseURL().data.contains("Adulto $5.50"));
    }

    @Test
    public void formatsListTheirSessionsByDayAndTheater() {
        HomeActivity home = home("2101");
        RecyclerView formats = tab(home, FormatsFragment.class).requireView().findViewById(R.id.recyclerview_promotions);
        waitFor(() -> formats.getAdapter().getItemCount() > 0);
        // the formats with a card: XD and 3D (a 3D session of Metrocentro is also XD)
        assertEquals(2, formats.getAdapter().getItemCount());
        // Sessions are counted before the format screens open, to show below that filtering by
        // format left the home's films unchanged.
        int sessions = 0;
        for (FilmByCity film : home.getmFilmList()) sessions += film.getSessions().size();
        String[] info = {"Pantalla gigante.", "Peliculas en 3D."};
        FormatDetailActivity detail = null;
        for (int i = 0; i < 2; i++) {
            item(formats, i).performClick();
            detail = next(home, FormatDetailActivity.class);
            assertEquals(info[i], text(detail, R.id.lab_available));
            // Each format has sessions on one day only.
            assertEquals(1, ((RadioGroup) detail.findViewById(R.id.rb_group_dates)).getChildCount());
            // Metrocentro, open, with its one film in that format
            RecyclerView theatersList = detail.findViewById(R.id.recycler_theaters);
            assertEquals(2, theatersList.getAdapter().getItemCount());
            assertTrue(text(item(theatersList, 0), R.id.lab_theater_name).contains("Metrocentro"));
        }
        // The billboard's films keep all their sessions for the other tabs.
        for (FilmByCity film : home.getmFilmList()) sessions -= film.getSessions().size();
        assertEquals(0, sessions);

        // its showtime, as a guest, opens the purchase of the format
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) item(detail.findViewById(R.id.recycler_theaters), 1).findViewById(R.id.panel_sessions)).getChildAt(0).performClick();
        IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // A result with the guest extra stands for continuing as guest.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("com.cmkpe.signup.as_guest", true));
        Intent purchase = shadowOf(detail).getNextStartedActivity();
        // The category extra marks a purchase that came from the formats.
        assertEquals("FORMATOS", purchase.getStringExtra("film_selected.category"));
        assertEquals("1003", purchase.<FilmByCity>getParcelableExtra("film_selected.cmkpe").getSessionSeleceted().getSessionId());
    }

    @Test
    public void formatsOpenTheirInformation() {
        ArrayList<String> formats = new ArrayList<>();
        formats.add("XD");
        formats.add("DBOX");
        FormatsActivity activity = Robolectric.buildActivity(FormatsActivity.class,
                new Intent().putStringArrayListExtra("format_list", formats)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_promotions);
        // Only the formats passed in the list are shown; the first, XD, opens its information
        // text.
        assertEquals(2, list.getAdapter().getItemCount());
        item(list, 0).performClick();
        assertEquals("Pantalla gigante.", text(next(activity, ActivityFormatInformation.class), R.id.lab_available));
    }

    @Test
    public void promotionsOfTheTheaterOpenTheirDetailAndFollowTheChosenTheater() {
        HomeActivity home = home("2101");
        PromotionsFragment promotions = tab(home, PromotionsFragment.class);
        // The ticket and food promotions are two child fragments of the promotions tab, each with
        // its own list.
        RecyclerView tickets = promotions.mPromotionsTicketFragment.requireView().findViewById(R.id.recyclerview_promotions);
        RecyclerView food = promotions.mPromotionsFoodFragment.requireView().findViewById(R.id.recyclerview_promotions);
        waitFor(() -> tickets.getAdapter().getItemCount() > 0 && food.getAdapter().getItemCount() > 0);
        // each promotion of the theater once
        assertEquals(1, tickets.getAdapter().getItemCount());
        assertEquals(1, food.getAdapter().getItemCount());
        item(tickets, 0).performClick();
        DetailPromotionActivity ticket = next(home, DetailPromotionActivity.class);
        assertEquals("Martes 2x1", text(ticket, R.id.lab_title_promotion));
        assertEquals(ticket.getString(R.string.title_activity_promotions_tickets), text(ticket, R.id.toolbar_title));
        item(food, 0).performClick();
        DetailPromotionActivity combo = next(home, DetailPromotionActivity.class);
        assertEquals("Solo en Metrocentro.", text(combo, R.id.lab_body));
        assertEquals(combo.getString(R.string.title_activity_promotions_food), text(combo, R.id.toolbar_title));

        // Another theater of the country: the combo of Metrocentro is gone, the 2x1 of all stays.
        ((ViewPager) home.findViewById(R.id.pager_home)).setCurrentItem(3);
        promotions.requireView().findViewById(R.id.lab_current_theater).performClick();
        IntentForResult change = shadowOf(home).getNextStartedActivityForResult();
        // The theater chooser is started for a result with request code 300.
        assertEquals(300, change.requestCode);
        ChangeTheaterActivity chooser = Robolectric.buildActivity(ChangeTheaterActivity.class, change.intent).setup().get();
        // Row 1 of the chooser is La Gran Via, as the label check below expects.
        item(chooser.findViewById(R.id.recycler_cities), 1).findViewById(R.id.panel_city).performClick();
        // The chooser's result is handed back to the home as if that screen had closed.
        shadowOf(home).receiveResult(change.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor(() -> food.getAdapter().getItemCount() == 0);
        assertEquals(1, tickets.getAdapter().getItemCount());
        assertTrue(text(promotions.requireView(), R.id.lab_current_theater).contains("La Gran Via"));
    }

    @Test
    public void productsOpenTheirDetail() {
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_promotions);
        // Two products are listed; the second opens its detail with the reload text.
        assertEquals(2, list.getAdapter().getItemCount());
        item(list, 1).performClick();
        assertEquals("Recárgala en taquilla o en la app.", text(next(activity, DetailProductActivity.class), R.id.lab_body));
    }
}
