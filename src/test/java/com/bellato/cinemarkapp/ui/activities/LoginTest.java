/*
 * Drives the e-mail login screen under Robolectric against the local server that the rule
 * provides, with three submissions in a fixed order. After the settings sync and the saved
 * country, one activity gets an empty password, which must add no fragment, and then a wrong one,
 * which must bring up the warning dialog and leave the logged-in flag false. A second activity
 * gets the right password and must store the mail and the flag, finish, and start the home screen.
 * Shared preferences carry the state from step to step, so the order matters.
 */
package com.bellato.cinemarkapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.job.SettingsSyncJob;
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E-mail and password login: a refusal from the server, then a member who gets in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit applies this rule around each test method, and its static waitFor is what the test
     * uses to let server replies arrive.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    private NewLoginActivity login() {
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // before submit looks up its fields.
        Intent intent = new Intent().putExtra(NewLoginActivity.FROM_SPLASH, true);
        return Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
    }

    private static void submit(NewLoginActivity activity, String mail, String password) {
        ((EditText) activity.findViewById(R.id.txt_username)).setText(mail);
        ((EditText) activity.findViewById(R.id.txt_password_login)).setText(password);
        // The click runs the button's listener at once on the test thread; any server answer comes
        // later, which is why the wrong and the right password are each followed by a wait.
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneLogsIn() {
        // The settings the app syncs at start (the loyalty clubs by country are read at login).
        assertTrue(SettingsSyncJob.sync());
        SharedPreferencesHelperAppSettings.saveString("com.android.current_country", "El Salvador");
        NewLoginActivity activity = login();
        submit(activity, "ana@example.com", "");
        // This is checked at once, with no wait, so the empty password must be turned away before
        // any server reply could add a dialog.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        submit(activity, "ana@example.com", "otra");
        StandInServerRule.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof WarningDialogFragment);
        assertFalse(SharedPreferencesHelper.loadBoolean("com.android.android.isLogged"));

        NewLoginActivity again = login();
        submit(again, "ana@example.com", "clave123");
        StandInServerRule.waitFor(again::isFinishing);
        assertEquals("ana@example.com", SharedPreferencesHelper.loadString("com.android.android.mail"));
        assertTrue(SharedPreferencesHelper.loadBoolean("com.android.android.isLogged"));
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
