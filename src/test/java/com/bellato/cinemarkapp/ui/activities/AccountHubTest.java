/*
 * Drives the account screens under Robolectric with StandInServerRule in place, building each
 * screen from the intent the previous one started. Setup syncs settings and saves a country and
 * favourites so HomeActivity stays open, then keeps a controller for the hub so a test can pause
 * and resume it. Helpers log in and reach the profile, read the card number straight from the
 * server through the hub's retrofit, and click inside a dialog fragment found by tag. The tests
 * cover the virtual card, card replacement and logout, profile editing, cine mode's ringer
 * changes, and the about and policy screens.
 */
package com.bellato.cinemarkapp.ui.activities;

import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.CompoundButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.ValidateUser;
import com.bellato.cinemarkapp.job.SettingsSyncJob;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account hub reached from HomeActivity: login, profile, lost card, edit, virtual card, cine mode, about, policy. */
@RunWith(RobolectricTestRunner.class)
public class AccountHubTest {

    /**
     * A public field annotated as a JUnit rule, so it applies around each test; its waitFor is
     * given each condition a test must see before it goes on.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    /**
     * Built in setup for each test and kept as a controller rather than the activity, so
     * loginAndOpenProfile can pause and resume it.
     */
    private ActivityController<MyAccountActivity> hub;

    @Before
    public void openTheHubFromHome() {
        // Setup fails unless the settings sync reports success, so every test starts from synced
        // settings.
        assertTrue(SettingsSyncJob.sync());
        // With a country, favourite theater and city saved, HomeActivity stays open instead of
        // finishing into the country list as it does on a first run in HomeActivityTest.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, "El Salvador");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "2101");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, " ");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click on the home screen's account label starts the hub; that intent is read back
        // and used to build the hub, so it gets the same extras it would in the app.
        home.findViewById(R.id.lab_my_account).performClick();
        hub = Robolectric.buildActivity(MyAccountActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * Reads the next intent started by from, which Robolectric hands out only once, checks that it
     * targets type and builds that activity through setup; if from started nothing the intent is
     * null and the test fails on getComponent.
     */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Logs Ana in through the hub's login panel and opens her profile. */
    private MyProfileActivity loginAndOpenProfile() {
        MyAccountActivity account = hub.get();
        // pressedOnClick is called directly with the panel as the clicked view.
        account.pressedOnClick(account.findViewById(R.id.panel_login));
        NewLoginActivity login = open(account, NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.txt_username)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.txt_password_login)).setText("clave123");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the signal that the credentials were accepted.
        waitFor(login::isFinishing);
        // The hub is paused and resumed as when returning from the login screen, so the checks
        // below read what it shows after a resume.
        hub.pause().resume();
        assertEquals("ana@example.com", ((TextView) account.findViewById(R.id.lab_email)).getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.panel_login).getVisibility());
        account.pressedOnClick(account.findViewById(R.id.panel_profile));
        MyProfileActivity profile = open(account, MyProfileActivity.class);
        // the bar shows the screen's own title alone
        assertTrue(TextUtils.isEmpty(profile.getSupportActionBar().getTitle()));
        return profile;
    }

    /**
     * Validates the credentials again through the hub's retrofit with execute, which blocks, so
     * the result is the card number the server holds now, not the one the app stored.
     */
    private String serverCard() throws Exception {
        return hub.get().retrofit.validateUser(Util.getValidateUserUrl(), new ValidateUser("s1", "clave123", "ana@example.com", true))
                .execute().body().getLoyaltyMember().getCardNumber();
    }

    /**
     * Looks up the DialogFragment by tag in the activity's support fragment manager and clicks the
     * view with the given id inside its dialog; if no fragment has that tag the test fails with a
     * null pointer.
     */
    private static void clickInDialog(Activity a, String tag, int id) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(id).performClick();
        // The condition is already true, so this call only gives the click's follow-up work its
        // turn before the test goes on.
        waitFor(() -> true);
    }

    @Test
    public void virtualCardShowsTheMembersCardCashbackAndBenefits() {
        MyProfileActivity profile = loginAndOpenProfile();
        profile.findViewById(R.id.panel_my_cards).performClick();
        MyVirtualCardActivity card = open(profile, MyVirtualCardActivity.class);
        TextView benefits = card.findViewById(R.id.labPointsAvailable);
        // The card's data arrives after the screen opens, so the test waits for the benefits label
        // to read 1 before it checks the other labels.
        waitFor(() -> "1".equals(benefits.getText().toString()));
        assertEquals("25.00", ((TextView) card.findViewById(R.id.labValueCashBack)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.labMember)).getText().toString().contains("000300000001"));
        assertEquals("Ana Lopez", ((TextView) card.findViewById(R.id.labUsername)).getText().toString());
        // once the login is renewed the bar code is drawn as high as its view
        ImageView barCode = card.findViewById(R.id.imgBarCode);
        waitFor(() -> ((BitmapDrawable) barCode.getDrawable()).getBitmap().getHeight() > 1);
        assertEquals(barCode.getHeight(), ((BitmapDrawable) barCode.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void lostCardIsReplacedThenTheMemberLogsOut() throws Exception {
        MyProfileActivity profile = loginAndOpenProfile();
        // Reporting the card opens a confirmation dialog tagged dialog_fragment; the always-true
        // wait lets it be added so clickInDialog can find it.
        profile.findViewById(R.id.panel_reportcard).performClick();
        waitFor(() -> true);
        clickInDialog(profile, "dialog_fragment", R.id.lab_continue);
        // The warning fragment appearing marks the end of the replacement, after which the server
        // reports a new card number.
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("warning_fragment") != null);
        assertEquals("000300000001007", serverCard());

        // Logging out clears the logged-in flag and starts HomeActivity.
        profile.findViewById(R.id.panel_logout).performClick();
        assertFalse(SharedPreferencesHelper.loadBoolean("com.android.android.isLogged"));
        assertEquals(HomeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileNeedsTheCurrentPasswordThenSavesTheName() throws Exception {
        MyProfileActivity profile = loginAndOpenProfile();
        profile.findViewById(R.id.panel_edit_profile).performClick();
        ActivityEditProfile edit = open(profile, ActivityEditProfile.class);
        ((EditText) edit.findViewById(R.id.txt_name_edit)).setText("Anabel");
        ((EditText) edit.findViewById(R.id.txt_password_current)).setText("otra");
        // A wrong current password stops the save and shows the check-password toast.
        edit.OnSaveChanges();
        assertEquals(edit.getString(R.string.msg_check_password), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.txt_password_current)).setText("clave123");
        // With the right password the save goes through: the warning fragment marks its end, the
        // new name is stored locally, the card flag stays set and a fresh validation returns the
        // new first name from the server.
        edit.OnSaveChanges();
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("warning_fragment") != null);
        assertEquals("Anabel", SharedPreferencesHelper.loadString("com.android.android.name"));
        assertTrue(SharedPreferencesHelper.loadBoolean("com.android.android.hasCard"));
        assertEquals("Anabel", hub.get().retrofit.validateUser(Util.getValidateUserUrl(),
                new ValidateUser("s2", "clave123", "ana@example.com", true)).execute().body().getLoyaltyMember().getFirstName());
    }

    @Test
    public void cineModeAsksForAccessThenSilencesThePhone() {
        MyAccountActivity account = hub.get();
        CompoundButton cineMode = account.findViewById(R.id.switch_cinemode);
        // Turning cine mode on first shows a dialog; its positive button, android.R.id.button1,
        // opens the notification policy access settings, started for a result.
        cineMode.setChecked(true);
        waitFor(() -> true);
        clickInDialog(account, "dialog_fragment", android.R.id.button1);
        Intent settings = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, settings.getAction());

        // Access is granted in the shadow NotificationManager before the result is delivered, so
        // the activity can change the ringer when it handles RESULT_OK.
        shadowOf((NotificationManager) account.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        shadowOf(account).receiveResult(settings, Activity.RESULT_OK, null);
        AudioManager audio = (AudioManager) account.getSystemService(Context.AUDIO_SERVICE);
        // With access granted the phone is silenced, and turning the switch off sets the ringer to
        // normal.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        cineMode.setChecked(false);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void aboutShowsTheVersionAndThePolicyTheCountrysText() {
        MyAccountActivity account = hub.get();
        account.pressedOnClick(account.findViewById(R.id.panel_about));
        AboutActivity about = open(account, AboutActivity.class);
        // Only the prefix of the version label is checked.
        assertTrue(((TextView) about.findViewById(R.id.lab_version)).getText().toString().startsWith("Versión"));

        // The register panel leads to sign-up, whose terms label opens the policy screen; the
        // two-line text expected there is the policy for the saved country, El Salvador.
        account.pressedOnClick(account.findViewById(R.id.panel_register));
        SignUpActivity signUp = open(account, SignUpActivity.class);
        signUp.findViewById(R.id.lab_terms).performClick();
        ActivityPolicyDataManagement policy = open(signUp, ActivityPolicyDataManagement.class);
        assertEquals("Terminos de compra.\nPolitica de datos.", ((TextView) policy.findViewById(R.id.lab_policy)).getText().toString());
    }
}
