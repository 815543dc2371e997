package com.bellato.cinemarkapp.ui;

import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.job.SettingsSyncJob;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.ui.activities.ActivityFormatInformation;
import com.bellato.cinemarkapp.ui.activities.DetailProductActivity;
import com.bellato.cinemarkapp.ui.activities.FormatsActivity;
import com.bellato.cinemarkapp.ui.activities.HomeActivity;
import com.bellato.cinemarkapp.ui.activities.NewFilmDetailActivity;
import com.bellato.cinemarkapp.ui.activities.NewTheaterDetailActivity;
import com.bellato.cinemarkapp.ui.activities.ProductsActivity;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The browse jobs against the stand-in server: film detail, theater detail, formats, products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class BrowseJobsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final CinemarkApi api = new NetworkModule().provideRetrofit();
    private ArrayList<Theater> theaters;
    private ArrayList<FilmByCity> films;

    @Before
    public void catalogue() throws Exception {
        SharedPreferencesHelperAppSettings.saveString("com.android.current_country", "El Salvador");
        SettingsSyncJob.sync();
        theaters = api.getCinemas(Util.getCinemasUrl("El Salvador")).execute().body().getValue();
        films = api.getFilmByCity(Util.getFilmsByCity(theaters)).execute().body().getValue();
    }

    private ArrayList<FilmByCity> filmsWhere(java.util.function.Predicate<FilmByCity> test) {
        ArrayList<FilmByCity> out = new ArrayList<>();
        for (FilmByCity film : films) if (test.test(film)) out.add(film);
        return out;
    }

    @Test
    public void filmDetailShowsGenreDatesAndTheaters() {
        ArrayList<FilmByCity> film = filmsWhere(f -> f.getCorporateFilmId().equals("1001"));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("param.list.cities", theaters);
        extras.putParcelableArrayList("param.list.film.selected", film);
        NewFilmDetailActivity activity = Robolectric.buildActivity(NewFilmDetailActivity.class,
                new Intent().putExtras(extras)).setup().get();
        TextView genre = activity.findViewById(R.id.lab_genre);
        waitFor(() -> genre.getText().toString().contains("Aventura"));
        RadioGroup dates = activity.findViewById(R.id.rb_group_dates);
        assertTrue(dates.getChildCount() > 1);
        RecyclerView theatersList = activity.findViewById(R.id.recycler_theaters);
        assertTrue(theatersList.getAdapter().getItemCount() > 1);
    }

    @Test
    public void theaterDetailListsItsFilmsByDayAndItsPrices() {
        Theater theater = theaters.get(0);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("com.android.theater.film_list", filmsWhere(f -> f.getCinemaId().equals(theater.getId())));
        extras.putParcelable("com.android.theater.selected", theater);
        NewTheaterDetailActivity activity = Robolectric.buildActivity(NewTheaterDetailActivity.class,
                new Intent().putExtras(extras)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_theaters);
        RadioGroup dates = activity.findViewById(R.id.rb_group_dates);
        boolean twoFilmsOnADay = false;
        for (int i = 0; i < dates.getChildCount(); i++) {
            ((RadioButton) dates.getChildAt(i)).setChecked(true);
            twoFilmsOnADay |= list.getAdapter().getItemCount() == 2;
        }
        assertTrue(twoFilmsOnADay);
        WebView prices = activity.findViewById(R.id.webview_prices);
        waitFor(() -> shadowOf(prices).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(prices).getLastLoadDataWithBaseURL().data.contains("Adulto $5.50"));
    }

    @Test
    public void aFilmWithNoSessionsYetOffersNotifyMeInsteadOfDates() throws Exception {
        ArrayList<FilmByCity> comingSoon = api.getPreSales(Util.getPresales()).execute().body().getValue();
        ArrayList<FilmByCity> film = new ArrayList<>(comingSoon.subList(0, 1));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("param.list.cities", theaters);
        extras.putParcelableArrayList("param.list.film.selected", film);
        NewFilmDetailActivity activity = Robolectric.buildActivity(NewFilmDetailActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_noschedules).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.release_date).getVisibility());
        assertEquals(0, ((RadioGroup) activity.findViewById(R.id.rb_group_dates)).getChildCount());
    }

    @Test
    public void formatsOpenTheirInformation() {
        ArrayList<String> formats = new ArrayList<>();
        formats.add("XD");
        formats.add("DBOX");
        FormatsActivity activity = Robolectric.buildActivity(FormatsActivity.class,
                new Intent().putStringArrayListExtra("format_list", formats)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_promotions);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityFormatInformation info = Robolectric.buildActivity(ActivityFormatInformation.class, next).setup().get();
        assertEquals("Pantalla gigante.", ((TextView) info.findViewById(R.id.lab_available)).getText().toString());
    }

    @Test
    public void productsOpenTheirDetail() {
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_promotions);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        DetailProductActivity detail = Robolectric.buildActivity(DetailProductActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Recárgala en taquilla o en la app.", ((TextView) detail.findViewById(R.id.lab_body)).getText().toString());
    }

    @Test
    public void billboardOpensTheFilmDetail() {
        // A returning user: favourite theater and city saved by the first run.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", "2101");
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", " ");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView billboard = home.findViewById(R.id.panel_billboard);
        RecyclerView comingSoon = home.findViewById(R.id.panel_coming_soon);
        waitFor(() -> billboard.getChildCount() > 0 && comingSoon.getAdapter().getItemCount() > 0);
        billboard.getChildAt(0).performClick();
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewFilmDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
