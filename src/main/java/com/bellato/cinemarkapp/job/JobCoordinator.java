package com.bellato.cinemarkapp.job;

import com.evernote.android.job.JobRequest;

/**
 * Schedules the app's jobs at start: the settings are loaded again at each start.
 */
public class JobCoordinator {

    public void start() {
        new JobRequest.Builder(SettingsSyncJob.TAG)
                .startNow()
                .build()
                .schedule();
    }
}
