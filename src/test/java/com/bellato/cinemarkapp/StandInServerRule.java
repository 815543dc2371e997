package com.bellato.cinemarkapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellato.cinemarkapp.job.SettingsSyncJob;
import com.bellato.cinemarkapp.ui.activities.NewLoginActivity;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * Starts the stand-in server (fresh data) for a test and points the app at it through the
 * setting NetworkModule reads; {@link #waitFor} runs the main looper until the app's network
 * callbacks have done their work.
 */
public class StandInServerRule extends ExternalResource {

    /** NetworkModule.LOCAL_SERVER */
    private static final String LOCAL_SERVER = "cinemark.local.server";

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        // The app keeps its settings file in a static field: a new test gets a new one.
        Field settings = SharedPreferencesHelperAppSettings.class.getDeclaredField("appSharedPreferences");
        settings.setAccessible(true);
        settings.set(null, null);
        server = StandInServer.start(0);
        System.setProperty(LOCAL_SERVER, "127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        System.clearProperty(LOCAL_SERVER);
        server.stop();
    }

    /** The e-mails the stand-in server has queued, for a test to read what it received. */
    public java.util.List<com.google.gson.JsonObject> mails() {
        return server.mails();
    }

    /** The transactions the stand-in notification backend keeps. */
    public java.util.Collection<com.google.gson.JsonObject> transactions() {
        return server.transactions();
    }

    /** The amounts the stand-in card gateway was asked to authorize. */
    public java.util.List<String> charged() {
        return server.charged();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A member of El Salvador, with the settings loaded, logs in at the login screen. */
    public static void logIn(String mail, String password) {
        if (!SettingsSyncJob.sync()) throw new AssertionError("settings");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CURRENT_COUNTRY, "El Salvador");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent().putExtra(NewLoginActivity.FROM_SPLASH, true)).setup().get();
        ((TextView) login.findViewById(R.id.txt_username)).setText(mail);
        ((TextView) login.findViewById(R.id.txt_password_login)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Taps the field with the window in touch mode, as a finger on a phone does, and types the
     * digits key by key through the activity's window, as the keyboard does.
     */
    public static void type(Activity activity, int fieldId, String digits) {
        View field = activity.findViewById(fieldId);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        if (!field.isFocused()) throw new AssertionError("the tap left the field unfocused");
        for (char digit : digits.toCharArray()) {
            int key = KeyEvent.KEYCODE_0 + digit - '0';
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    /** Lays a view out on a phone-wide screen tall enough for its rows, so that its rows can be tapped. */
    public static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }
}
