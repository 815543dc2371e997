/*
 * Opens the login screen as if from first run, taps the forgotten-password link, and drives the
 * RecoverPasswordDialog that appears, reading the dialog's own views after each answer from the
 * StandInServerRule server. The same dialog instance serves both attempts, so a refused e-mail
 * leaves it open for the second.
 */
package com.bellato.cinemarkapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.StandInServerRule;
import com.bellato.cinemarkapp.ui.dialog.InfoDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.RecoverPasswordDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The forgotten-password dialog: an unknown e-mail is refused, a member's gets the reset. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {

    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void unknownMailIsRefusedAndMemberGetsReset() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent().putExtra(NewLoginActivity.FROM_SPLASH, true)).setup().get();
        activity.findViewById(R.id.lab_forgot_password).performClick();
        StandInServerRule.waitFor(() -> true);
        RecoverPasswordDialog fragment = (RecoverPasswordDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_fragment_recover_password");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The field and the error label are looked up once and reused for both submissions.
        EditText mail = dialog.findViewById(R.id.txt_recover_email);
        TextView error = dialog.findViewById(R.id.lab_recover_error);

        mail.setText("nadie@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInServerRule.waitFor(() -> error.getText().length() > 0);
        // The refusal text comes back from the server and is shown inside the dialog, not as a
        // toast.
        assertEquals("Usuario no encontrado", error.getText().toString());

        mail.setText("ana@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A known member's request ends with an InfoDialogFragment added under the
        // warning_fragment tag.
        StandInServerRule.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("warning_fragment") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("warning_fragment") instanceof InfoDialogFragment);
    }
}
