/*
 * Declares the singleton Dagger graph built from five modules. It exposes a NetworkModule and the
 * shared LoginHelper. Its member-injection methods fill the injected fields of the base
 * activities, the favourite-theater activity and the base fragment.
 */
package com.bellato.cinemarkapp.component;

import com.bellato.cinemarkapp.lib.di.LibsModule;
import com.bellato.cinemarkapp.module.AnalyticsModule;
import com.bellato.cinemarkapp.module.AppModule;
import com.bellato.cinemarkapp.module.DaoModule;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.ui.activities.ChooseFavTheaterActivity;
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    DaoModule.class,
    AppModule.class,
    NetworkModule.class,
    AnalyticsModule.class,
    LibsModule.class
})
public interface AppComponent {

    // The shown implementation returns a new module on every call, not a shared instance.
    NetworkModule networkModule();

    LoginHelper loginHelper();

    //injections
    void inject(BaseActivityKt baseActivity);

    void injectFav(ChooseFavTheaterActivity activity);

    void injectBaseActivity(NewBaseActivity activity);

    void inject(BaseFragment baseFragment);

}
