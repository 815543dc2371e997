/*
 * Stores and reads app settings as strings and booleans in one private SharedPreferences file
 * named by PREFS_APP, which is opened lazily from the application context. Every public method
 * first calls initAppPref, so the file is opened on first use and its handle is then cached in a
 * static field for all later calls. Writes go through apply, which updates the in-memory values at
 * once and saves them to disk in the background.
 */
package com.bellato.cinemarkapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellato.cinemarkapp.application.CinemarkApplication;

/**
 * Helper class used to manage the {@link SharedPreferences}
 * <p>
 * This class can be used through the class constants as keys.
 */

public class SharedPreferencesHelperAppSettings {

    /**
     * Cached handle, null until the first save or load call.
     */
    private static SharedPreferences appSharedPreferences;
    /**
     * Holds the editor from the most recent save; each save creates a new one, so nothing carries
     * over between saves.
     */
    private static SharedPreferences.Editor sEditor;
    private static final String FILE_NAME = "settings";
    private static final String PREFS_APP = "appValuesSettingsPE";

    public static final String GCM_TOKEN = "com.android.android.gcmToken";
    public static final String SENT_TOKEN_TO_SERVER = "com.android.android.sentTokenToServer";
    public static final String PARAM_LAST_UPDATE = "com.android.android.lastUpdate";
    public static final String PARAM_INSTALLATION_ID = "com.android.android.installation";
    public static final String PARAM_MAC_DEVICE = "com.android.android.mac";
    public static final String PARAM_SKIP_MOVIE = "com.android.android.showMessageAccountCreated.movie.promo";
    public static final String PARAM_THEATERS_LOYALTY = "com.android.android.loyalty";
    public static final String PARAM_SKIP_SUGGESTION = "com.android.android.show.suggestion";
    public static final String PARAM_WAS_APP_RATED = "com.android.android.app_rated";
    public static final String PARAM_APP_OUTDATED = "com.android.android.appOutdated";
    public static final String PARAM_LAST_VERSION_REVIEW = "com.android.android.lastVersionReview";
    public static final String PARAM_SHOW_RATE_DIALOG = "com.android.android.show_dialog_to_rate";
    public static final String PARAM_RATE_LATER = "com.android.android.app_rate_later";
    public static final String PARAM_LAST_VERSION_RATE = "com.android.android.last_version_to_rate";
    public static final String PARAM_CITY_FAV = "com.android.android.city_fav";
    public static final String PARAM_THEATERS_FAV = "com.android.android.theater_fav";
    public static final String PARAM_CURRENT_COUNTRY = "com.android.current_country";

    /**
     * Needs CinemarkApplication.getInstance() to return a live instance on first use; the
     * application context is used, so the cached handle does not hold on to any activity.
     */
    private static void initAppPref() {
        if (appSharedPreferences == null) {
            appSharedPreferences = CinemarkApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
        }
    }

    /**
     * Method used to save a new value into the {@link SharedPreferences}
     *
     * @param key   The key
     * @param value The new value
     */
    public static void saveString(String key, String value) {
        initAppPref();
        sEditor = appSharedPreferences.edit();
        sEditor.putString(key, value);
        // apply returns without waiting for the disk write, but a load made right after already
        // sees the new value.
        sEditor.apply();
    }

    public static void saveBoolean(String key, boolean value) {
        initAppPref();
        sEditor = appSharedPreferences.edit();
        sEditor.putBoolean(key, value);
        sEditor.apply();
    }

    /**
     * Method to check the {@link SharedPreferences}
     *
     * @param settingParam setting parameter.
     * @return the stored value, or null if none
     */
    public static String loadString(final String settingParam) {
        initAppPref();
        // Throws ClassCastException if the key holds a value that is not a String.
        return appSharedPreferences.getString(settingParam, null);
    }

    public static Boolean loadBoolean(final String settingParam) {
        initAppPref();
        // The result is autoboxed from a primitive, so it is never null; a key that was never
        // saved reads as false and cannot be told apart from a stored false.
        return appSharedPreferences.getBoolean(settingParam, false);
    }
}
