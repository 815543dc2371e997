/*
 * Boots process-wide services when the Android process starts and exposes them through static
 * getters. onCreate runs these steps in order: it opens a greenDAO database and session, updates
 * the security provider, registers the job creator, sets up Rollbar reporting, builds the Dagger
 * component, configures Prefs and creates an Otto event bus. The static fields stay null until
 * onCreate assigns them, so callers must not read them before the application has been created.
 */
package com.bellato.cinemarkapp.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.component.AppComponent;
import com.bellato.cinemarkapp.component.DaggerAppComponent;
import com.bellato.cinemarkapp.domain.DaoMaster;
import com.bellato.cinemarkapp.domain.DaoSession;
import com.bellato.cinemarkapp.job.AppJobCreator;
import com.bellato.cinemarkapp.job.JobCoordinator;
import com.bellato.cinemarkapp.lib.di.LibsModule;
import com.bellato.cinemarkapp.module.AnalyticsModule;
import com.bellato.cinemarkapp.module.AppModule;
import com.bellato.cinemarkapp.module.DaoModule;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.util.CurrencyFormat;
import com.evernote.android.job.JobManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.pixplicity.easyprefs.library.Prefs;
import com.rollbar.android.Rollbar;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.greendao.database.Database;

public class CinemarkApplication extends MultiDexApplication {

    /**
     * Database file name given to the open helper; a different name opens a different database
     * file, not the existing one.
     */
    private static final String DB_NAME = "settingscmkpe-db";

    /**
     * Single Dagger graph for the process, assigned once in onCreate and handed out by
     * getComponent.
     */
    private static AppComponent component;

    private static Bus sEventBus;

    /**
     * Assigned near the end of onCreate, after the component is built, so getInstance returns null
     * before that point.
     */
    private static CinemarkApplication sInstance;

    /**
     * Writable database opened in onCreate; it is package-private and also returned by getDb.
     */
    Database db;

    private DaoSession daoSession;
    private CurrencyFormat currencyFormat;

    /**
     * Last user location stored by callers; it lives only in memory, so it is null after a process
     * restart until it is set again.
     */
    private Location mUserLocation;

    public static CinemarkApplication getInstance() {
        return sInstance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    public static Bus getEventBus() {
        return sEventBus;
    }

    public Location getmUserLocation() {
        return mUserLocation;
    }

    public void setmUserLocation(Location mUserLocation) {
        this.mUserLocation = mUserLocation;
    }

    private boolean mUpdateRequested;

    @Override
    public void onCreate() {
        super.onCreate();

        // When the schema version rises, the stored rows stay: only the tables that the newer
        // schema adds are created.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(
                this,
                DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // Passing true creates each table only if it is absent, so tables that already
                // exist are left untouched instead of causing an error.
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening the writable database runs table creation or onUpgrade now, on the calling
        // thread, before the session below is built on it.
        db = helper.getWritableDb();

        try {
            // Updates the security provider through Google Play services; if that fails, the error
            // is only printed and startup continues with the existing provider.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        // One session for the whole process, built on the database opened above and returned by
        // getDaoSession.
        daoSession = new DaoMaster(db).newSession();

        // Registers the creator that JobManager uses to build jobs from their tags, before the
        // coordinator is started.
        JobManager.create(this).addJobCreator(new AppJobCreator());
        new JobCoordinator().start();

        // Sends reports to Rollbar under the production environment, with the access token read
        // from string resources.
        Rollbar.init(this, getString(R.string.Rollbar_access_token), "production", true);

        //creating component
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .daoModule(new DaoModule())
                .networkModule(new NetworkModule())
                .analyticsModule(new AnalyticsModule(this))
                .libsModule(new LibsModule()).build();

        sInstance = this;

        // Later Prefs calls depend on this setup, so they must not run before onCreate reaches
        // this point.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        // ThreadEnforcer.ANY lets events be posted and subscribers registered from any thread, not
        // only the main thread.
        sEventBus = new Bus(ThreadEnforcer.ANY);

    }

    //Facebook SDK
    private void printHashKey() {
        // Logs a Base64 SHA-1 digest of each signing certificate; flag 0 is Base64.DEFAULT, so
        // each logged value ends with a newline.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("FACEBOOK", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("FACEBOOK", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("FACEBOOK", "printHashKey()", e);
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public Database getDb() {
        return db;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, which precedes onCreate, so classes in secondary dex
        // files can be loaded before any startup code uses them.
        MultiDex.install(this);
    }
}
