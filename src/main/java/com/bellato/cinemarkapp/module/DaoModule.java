package com.bellato.cinemarkapp.module;

import dagger.Module;

/**
 * Named by AppComponent; no binding comes from it (the DAO session is reached through
 * CinemarkApplication.getDaoSession()).
 */
@Module
public class DaoModule {
}
