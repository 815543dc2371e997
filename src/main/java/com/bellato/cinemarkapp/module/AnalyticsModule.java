/*
 * Binds FirebaseAnalytics for injection, built from the Context given to the constructor.
 * @Singleton makes the component keep the first instance it gets.
 */
package com.bellato.cinemarkapp.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AnalyticsModule {

    private final Context mContext;

    public AnalyticsModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    FirebaseAnalytics provideAnalyticsModule() {
        return FirebaseAnalytics.getInstance(mContext);
    }
}
