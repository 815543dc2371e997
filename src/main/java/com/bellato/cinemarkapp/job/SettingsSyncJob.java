/*
 * Downloads the remote settings and replaces the local Configuration and Picture tables with them.
 * onRunJob runs sync on the job's thread and asks for a retry when it fails; code can also call
 * sync directly.
 */
package com.bellato.cinemarkapp.job;

import androidx.annotation.NonNull;

import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Configuration;
import com.bellato.cinemarkapp.domain.DaoSession;
import com.bellato.cinemarkapp.domain.Picture;
import com.bellato.cinemarkapp.net.Endpoints;
import com.bellato.cinemarkapp.net.responses.ConfigurationsCinemark;
import com.bellato.cinemarkapp.util.Util;
import com.evernote.android.job.Job;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fills the settings database (Configuration and Picture), that the screens read through Util,
 * from the Nottifica settings.
 */
public class SettingsSyncJob extends Job {

    public static final String TAG = "settings_sync";

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        // RESCHEDULE makes the JobManager run the job again later, so a failed download is retried
        // rather than dropped.
        return sync() ? Result.SUCCESS : Result.RESCHEDULE;
    }

    /** Replaces the stored settings with the server's; false when they could not be had. */
    public static boolean sync() {
        Response<ConfigurationsCinemark> response;
        try {
            // execute() blocks until the reply arrives, so sync must not run on the main thread.
            response = CinemarkApplication.getComponent().networkModule().provideRetrofit()
                    .getConfigurations("YOUR_NOTTIFICA_API_KEY", Util.getConfigurationsUrl(),
                            "YOUR_NOTTIFICA_APP_IDENTIFIER", Endpoints.getNottificaCompanyId())
                    .execute();
        } catch (IOException e) {
            return false;
        }
        ConfigurationsCinemark body = response.body();
        // An HTTP error, an empty body or a missing settings list leaves the stored settings
        // untouched.
        if (!response.isSuccessful() || body == null || body.getSettings() == null) {
            return false;
        }
        DaoSession session = CinemarkApplication.getInstance().getDaoSession();
        // Deleting and inserting in one transaction replaces the old settings all at once, or
        // keeps them if an insert throws.
        session.runInTx(() -> {
            session.getPictureDao().deleteAll();
            session.getConfigurationDao().deleteAll();
            for (ConfigurationsCinemark.Setting setting : body.getSettings()) {
                Configuration configuration = new Configuration(null, setting.getName(), setting.getValue());
                long id = session.getConfigurationDao().insert(configuration);
                if (setting.getPictures() == null) continue;
                for (Picture picture : setting.getPictures()) {
                    // Clearing the id lets the DAO assign a new row id, and configurationId ties
                    // the picture to the Configuration whose id insert just returned.
                    picture.setId(null);
                    picture.setConfigurationId(id);
                    session.getPictureDao().insert(picture);
                }
            }
        });
        return true;
    }
}
