/*
 * Exposes the CinemarkApplication passed to the constructor as an injectable singleton. Every
 * request returns that same object.
 */
package com.bellato.cinemarkapp.module;

import com.bellato.cinemarkapp.application.CinemarkApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final CinemarkApplication mApplication;

    public AppModule(CinemarkApplication application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    CinemarkApplication providesApplication() {
        return mApplication;
    }
}
