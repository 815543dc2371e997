/*
 * Shows dialog fragments on a bare AppCompatActivity and clicks their buttons to check which
 * callbacks run, in what order and with what arguments. The @Config application is the plain
 * Android Application, so the app's own Application class is not involved.
 */
package com.bellato.cinemarkapp.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bellato.cinemarkapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogListenersTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void infoContinueEndsTheTimerBeforeContinuing() {
        List<String> calls = new ArrayList<>();
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(() -> calls.add("continue"), "Tiempo agotado");
        dialog.listener = () -> calls.add("timer");
        dialog.show(activity.getSupportFragmentManager(), InfoDialogFragment.TAG);
        // Idling the looper commits the show transaction, so getDialog() returns the built dialog.
        ShadowLooper.idleMainLooper();

        dialog.getDialog().findViewById(R.id.lab_continue).performClick();

        // The listener field runs before the continue callback given to newInstance.
        assertEquals(Arrays.asList("timer", "continue"), calls);
    }

    @Test
    public void alertButtonReportsItsRequestCode() {
        List<Integer> neutral = new ArrayList<>();
        CinemarkAlertDialogFragment dialog = CinemarkAlertDialogFragment.newInstance(new CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener() {
            @Override public void onPositiveClick(int requestCode) { }
            @Override public void onNegativeClick(int requestCode) { }
            @Override public void onNeutralClick(int requestCode) { neutral.add(requestCode); }
        }, 7, null, "Error en el pago", null, null, "Cerrar");
        dialog.show(activity.getSupportFragmentManager(), "dialog_fragment_cinemark");
        ShadowLooper.idleMainLooper();

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        // The request code given to newInstance, 7, reaches onNeutralClick exactly once.
        assertEquals(Arrays.asList(7), neutral);
    }
}
