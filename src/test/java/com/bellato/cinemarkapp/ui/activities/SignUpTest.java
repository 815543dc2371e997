/*
 * Covers account creation and the forced profile update, each checked both on screen and in what
 * the loyalty server stores afterward. returningUser presets the settings so the activities start
 * as for someone past first run; fill types a full form and taps sign-up; member reads the stored
 * member back through the activity's own retrofit API; message reads the text of a shown dialog.
 * Activities are chained by building each one from the Intent the previous one started, and
 * results are handed back with receiveResult.
 */
package com.bellato.cinemarkapp.ui.activities;

import static com.bellato.cinemarkapp.StandInServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.domain.LoyaltyMember;
import com.bellato.cinemarkapp.domain.ValidateUser;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-up with a loyalty card (the four activation steps), and the required profile update after login. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    private static void returningUser(String country, String theater) {
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, country);
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, theater);
        // The favourite city is saved as a single space, not left unset.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, " ");
    }

    private static void fill(SignUpActivity a, String card, String names, String mail) {
        // values[i] goes into ids[i]; only the card number, first names and e-mail vary between
        // calls, while the other four fields always get the same valid values.
        String[] values = {card, names, "Gomez", "04567890-1", mail, "7123-4567", "clave321"};
        int[] ids = {R.id.editNumberCardCinemaPlus, R.id.editNames, R.id.editLastNames, R.id.editId,
                R.id.editMail, R.id.editPhone, R.id.editPassword};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
        a.findViewById(R.id.lab_signup).performClick();
    }

    /** What the loyalty server now holds for a login (the app's own validate call). */
    private static LoyaltyMember member(CinemarkApi api, String mail, String password) throws Exception {
        // execute() runs the call synchronously on the test thread; a response with no body makes
        // this line throw NullPointerException.
        return api.validateUser(Util.getValidateUserUrl(), new ValidateUser("s1", password, mail, true))
                .execute().body().getLoyaltyMember();
    }

    private static String message(Fragment dialog) {
        // Throws ClassCastException if the fragment is not a DialogFragment, and expects the
        // dialog's layout to contain lab_update_info.
        return ((TextView) ((DialogFragment) dialog).getDialog().findViewById(R.id.lab_update_info)).getText().toString();
    }

    @Test
    public void newCardHolderSignsUpFromMyAccount() throws Exception {
        returningUser("El Salvador", "2101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lab_my_account).performClick();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // pressedOnClick is called directly, with the register panel as the clicked view.
        account.pressedOnClick(account.findViewById(R.id.panel_register));
        Intent next = shadowOf(account).getNextStartedActivity();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        // the bar shows the screen's own title alone
        assertTrue(TextUtils.isEmpty(account.getSupportActionBar().getTitle()));
        assertTrue(TextUtils.isEmpty(signUp.getSupportActionBar().getTitle()));

        fill(signUp, "000100000077", "Rosa", "rosa@example.com");
        waitFor(() -> signUp.getSupportFragmentManager().findFragmentByTag("warning_fragment") != null);
        Fragment done = signUp.getSupportFragmentManager().findFragmentByTag("warning_fragment");
        assertEquals(signUp.getString(R.string.msg_signup_success), message(done));
        // Validating with the new password proves the member was stored with it; the card number
        // and name come back as typed.
        LoyaltyMember member = member(signUp.retrofit, "rosa@example.com", "clave321");
        assertEquals("000100000077", member.getCardNumber());
        assertEquals("Rosa", member.getFirstName());
        // A fresh sign-up is stored with its membership not yet activated.
        assertFalse(member.isMembershipActivated());

        signUp.continuePressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNameAndAnotherMembersMailAreRefused() throws Exception {
        returningUser("El Salvador", "2101");
        Bundle extras = new Bundle();
        extras.putBoolean("com.cmkpe.signup.schedules", true);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, new Intent().putExtras(extras)).setup().get();

        fill(signUp, "000100000078", "", "rosa@example.com");
        assertEquals(signUp.getString(R.string.msg_invalid_name), ((EditText) signUp.findViewById(R.id.editNames)).getError().toString());
        // The blank name is caught on the form itself, before any dialog fragment is added.
        assertTrue(signUp.getSupportFragmentManager().getFragments().isEmpty());

        fill(signUp, "000100000078", "Rosa", "luis@example.com");
        waitFor(() -> !signUp.getSupportFragmentManager().getFragments().isEmpty());
        // The first fragment is the dialog, since no other fragment was added to this activity
        // before it.
        Fragment dialog = signUp.getSupportFragmentManager().getFragments().get(0);
        assertEquals(signUp.getString(R.string.msg_error_mail_already_exists), message(dialog));
        assertTrue(dialog instanceof WarningDialogFragment);
    }

    @Test
    public void flaggedMemberUpdatesTheProfileAfterLogin() throws Exception {
        returningUser("Guatemala", "3101");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent().putExtra(NewLoginActivity.FROM_SPLASH, true)).setup().get();
        ((EditText) login.findViewById(R.id.txt_username)).setText("luis@example.com");
        ((EditText) login.findViewById(R.id.txt_password_login)).setText("clave456");
        login.findViewById(R.id.btn_login).performClick();
        // Login starts the profile update for a result, so the ForResult peek and get are used
        // rather than getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        UpdateProfileActivity update = Robolectric.buildActivity(UpdateProfileActivity.class, next).setup().get();
        assertTrue(TextUtils.isEmpty(update.getSupportActionBar().getTitle()));

        // An ID of five characters is too short.
        update.onDateSet(null, 1990, 4, 12);
        EditText id = update.findViewById(R.id.txt_id_update);
        id.setText("12345");
        update.findViewById(R.id.lab_update).performClick();
        assertEquals(update.getString(R.string.msg_required_id), id.getError().toString());

        update.findViewById(R.id.txt_fav_theater).performClick();
        Intent choose = shadowOf(update).getNextStartedActivityForResult().intent;
        ChooseFavTheaterActivity fav = Robolectric.buildActivity(ChooseFavTheaterActivity.class, choose).setup().get();
        RecyclerView theaters = fav.findViewById(R.id.recycler_theaters);
        waitFor(() -> theaters.getChildCount() == 1);
        theaters.getChildAt(0).findViewById(R.id.item_theater).performClick();
        fav.onContinueClick();
        // The chooser's result Intent is handed back by hand, as the system would deliver it to
        // onActivityResult.
        shadowOf(update).receiveResult(choose, Activity.RESULT_OK, shadowOf(fav).getResultIntent());
        // The label joins the country and the chosen theater's name with a comma.
        assertEquals("Guatemala,Cine - Oakland Guatemala", ((TextView) update.findViewById(R.id.txt_fav_theater)).getText().toString());

        // Thirteen characters, which the update accepts.
        id.setText("1234567890101");
        update.findViewById(R.id.lab_update).performClick();
        waitFor(update::isFinishing);
        LoyaltyMember member = member(update.retrofit, "luis@example.com", "clave456");
        assertEquals("Don3", member.getAddress1());
        // The preferred complex is the theater just chosen, 3101.
        assertEquals(3101, member.getPreferredComplex());
        assertTrue(SharedPreferencesHelper.loadBoolean("com.android.android.isLogged"));
        // the update leaves the card activated
        assertTrue(member.isMembershipActivated());
        assertTrue(SharedPreferencesHelper.loadBoolean("com.android.android.hasCard"));

        // Returning RESULT_OK for the update's Intent lets the login screen go on to the home
        // screen.
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
