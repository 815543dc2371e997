package com.bellato.cinemarkapp.ui.activities;

import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.views.QuantityView;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The ticket wizard on session 1002 of the stand-in server: tariffs from the server, two tickets
 * chosen, then the seat plan; continuing with no ticket keeps the wizard on the tariffs, and with
 * no seat on the seat plan.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPurchaseActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void tariffsThenSeatPlanAfterTwoTickets() {
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, "El Salvador");
        Gson gson = new Gson();
        FilmByCity film = gson.fromJson("{\"ID\":\"HO00001\",\"Title\":\"Robots del Sur\",\"CorporateFilmId\":\"HO00001\","
                + "\"Sessions\":[{\"SessionId\":\"1002\",\"CinemaId\":\"2101\",\"Showtime\":\"2030-05-01T18:30:00\",\"ScreenNumber\":1,"
                + "\"Attributes\":[{\"ID\":\"a\",\"ShortName\":\"2D\",\"Description\":\"2D\"}]}]}", FilmByCity.class);
        film.setSessionSeleceted(film.getSessions().get(0));
        film.setTheater(gson.fromJson("{\"ID\":\"2101\",\"Name\":\"Cinemark Metrocentro\",\"CurrencyCode\":\"USD\"}", Theater.class));
        film.setPurchase(true);
        Intent intent = new Intent().putExtra(NewPurchaseActivity.PARAM_FILM, film);
        NewPurchaseActivity activity = Robolectric.buildActivity(NewPurchaseActivity.class, intent).setup().get();

        RecyclerView tickets = activity.findViewById(R.id.recycler_ticket);
        waitFor(() -> tickets != null && tickets.getAdapter() != null && tickets.getAdapter().getItemCount() > 0);

        // no ticket chosen: the wizard stays on the tariffs
        activity.onContinueClick();
        assertEquals(activity.getString(R.string.lab_select_reserves), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PANTALLA SALA"));

        tickets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tickets.layout(0, 0, 1080, 1920);
        QuantityView adult = firstQuantity(tickets);
        adult.getChildAt(2).performClick();
        adult.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onContinueClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PANTALLA SALA"));
        ViewGroup rows = activity.findViewById(R.id.linear_chair);
        waitFor(() -> rows.getChildCount() > 0);

        // no seat chosen for the two tickets: the wizard stays on the seat plan
        activity.onContinueClick();
        assertEquals(activity.getString(R.string.msg_missing_locations), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
    }

    private static QuantityView firstQuantity(View view) {
        if (view instanceof QuantityView) return (QuantityView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QuantityView found = firstQuantity(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
