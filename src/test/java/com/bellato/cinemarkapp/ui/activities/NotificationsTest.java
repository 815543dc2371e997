/*
 * Checks push registration, theater groups, the notification inbox and push-opened films under
 * Robolectric against the rule's local server. Each test starts as a returning user with a country
 * and favorite theater 2101 saved, and registerDevice feeds a token to the messaging service and
 * waits until it is stored. starGranVia stars theater 2102 on the home theaters tab; before
 * registration the star stays off and the favorites are unchanged, and after it they hold both
 * ids. The inbox test follows home to account to inbox to detail through the intents each screen
 * starts, then deletes a notification and checks the server kept the deletion. The last test
 * checks that a push's film id opens that film only when it is on the billboard.
 */
package com.bellato.cinemarkapp.ui.activities;

import static com.bellato.cinemarkapp.StandInServerRule.laidOut;
import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.service.PushMessagingService;
import com.bellato.cinemarkapp.ui.adapters.FavTheatersAdapter;
import com.bellato.cinemarkapp.ui.fragments.NewTheatersFragment;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

/**
 * Push registration and theater groups, the inbox with its unread badge, and a film opened from a
 * push, from the launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * JUnit applies this rule around each test; waitFor and laidOut are its static helpers.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    /**
     * Runs before each test, so every screen starts with a country and favorite theater 2101
     * saved.
     */
    @Before
    public void returningUser() {
        SharedPreferencesHelperAppSettings.saveString("com.android.current_country", "El Salvador");
        SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", "2101");
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", " ");
    }

    private static void registerDevice() {
        // The messaging service hands the app a token: the service the manifest registers registers it.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("token-1");
        // Storing the token happens after a server round trip, so the test waits until the saved
        // key holds it.
        waitFor(() -> "token-1".equals(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")));
    }

    /** Taps the star of La Gran Via on the theaters tab and waits for the push server's answer. */
    private static Theater starGranVia(HomeActivity home) {
        // The theaters tab is read only after the film list is loaded.
        waitFor(() -> !home.getmFilmList().isEmpty());
        NewTheatersFragment tab = null;
        // The tab is found by type among the fragments; if none exists, tab stays null and the
        // next line throws.
        for (Object f : home.getSupportFragmentManager().getFragments()) if (f instanceof NewTheatersFragment) tab = (NewTheatersFragment) f;
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_theaters);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        ArrayList<Theater> theaters = ((FavTheatersAdapter) list.getAdapter()).getmListTheaters();
        // The adapter's order is not fixed, so the row is chosen by the id "2102".
        int row = theaters.get(0).getId().equals("2102") ? 0 : 1;
        // laidOut creates the row views; findViewHolderForAdapterPosition returns null for a
        // position that has no view yet.
        View star = laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_fav);
        star.performClick();
        // The star's visibility is awaited as the sign that the push server's answer came in.
        waitFor(() -> star.getVisibility() == View.VISIBLE);
        // The Theater is taken from the adapter's list, whose isSelect the callers check after the
        // tap.
        return theaters.get(row);
    }

    @Test
    public void theDeviceRegistersAndJoinsTheGroupOfATheaterStarred() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Not registered yet: the push server knows no device, and the star stays off.
        assertFalse(starGranVia(home).isSelect());
        // Without registration the tap adds nothing, and the favorites still hold only "2101".
        assertEquals("2101", SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav"));

        registerDevice();
        // Registration stores an installation id starting with "inst-".
        assertTrue(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation").startsWith("inst-"));
        assertTrue(starGranVia(home).isSelect());
        // The starred id is appended after a comma to the favorites already saved.
        assertEquals("2101,2102", SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav"));
    }

    @Test
    public void theInboxShowsUnreadBadgeOpensAndDeletes() {
        // Not registered yet: the inbox has nothing to show.
        NotificationsActivity none = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView noneList = none.findViewById(R.id.recycler_cities);
        // With no device registered, the list is hidden rather than shown empty.
        waitFor(() -> noneList.getVisibility() == View.GONE);

        registerDevice();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The device is registered and theater 2102 starred before the account screen, whose badge
        // then counts 2 unread.
        assertTrue(starGranVia(home).isSelect());
        home.findViewById(R.id.lab_my_account).performClick();
        // Each screen is built from the intent the one before it started, so the extras travel as
        // the app would send them.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView badge = account.findViewById(R.id.lab_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        account.pressedOnClick(account.findViewById(R.id.panel_notifications));
        NotificationsActivity inbox = Robolectric.buildActivity(NotificationsActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        RecyclerView list = inbox.findViewById(R.id.recycler_cities);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The second row opens the detail screen, whose body text is checked.
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.panel_notification).performClick();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, shadowOf(inbox).getNextStartedActivity()).setup().get();
        assertEquals("Nuevas funciones en La Gran Via", ((TextView) detail.findViewById(R.id.lab_body)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_more).performClick();
        // The popup menu's delete item is passed straight to the activity's menu callback.
        inbox.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_delete));
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Deleted on the server: a new inbox lists only the theater's notification.
        NotificationsActivity again = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView againList = again.findViewById(R.id.recycler_cities);
        // A new inbox reloads from the server, which shows that the deletion was kept there.
        waitFor(() -> againList.getAdapter().getItemCount() == 1);
        assertEquals("Tu cine favorito", ((TextView) laidOut(againList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lab_title)).getText().toString());
        // The server marked it read when the first inbox listed it.
        assertEquals(View.GONE, againList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgStatus).getVisibility());
    }

    @Test
    public void aPushOpensItsFilmOnceTheBillboardLoads() {
        // word_id names the film by its corporate id, and notification_name is stored once the
        // film opens.
        Intent push = new Intent().putExtra("word_id", "1002").putExtra("notification_name", "Estreno");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        // The film is opened only after the billboard has loaded, so the check waits for it.
        waitFor(() -> !home.getmFilmList().isEmpty());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewFilmDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the chosen film in a list under this key.
        ArrayList<FilmByCity> film = next.getParcelableArrayListExtra("param.list.film.selected");
        assertEquals("1002", film.get(0).getCorporateFilmId());
        assertEquals("Estreno", SharedPreferencesHelper.loadString("key_notification_name"));

        // A push naming a film not on the billboard leaves the user at home.
        Intent unknown = new Intent().putExtra("word_id", "9999").putExtra("notification_name", "Otro");
        HomeActivity other = Robolectric.buildActivity(HomeActivity.class, unknown).setup().get();
        waitFor(() -> !other.getmFilmList().isEmpty());
        // Null means the unknown id started no activity.
        assertNull(shadowOf(other).getNextStartedActivity());
        // The stored name is still the first push's, so a push whose film is not on the billboard
        // does not store its name.
        assertEquals("Estreno", SharedPreferencesHelper.loadString("key_notification_name"));
    }
}
