package com.bellato.cinemarkapp.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Makes the app's jobs from their tags for the JobManager.
 */
public class AppJobCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        if (SettingsSyncJob.TAG.equals(tag)) {
            return new SettingsSyncJob();
        }
        return null;
    }
}
