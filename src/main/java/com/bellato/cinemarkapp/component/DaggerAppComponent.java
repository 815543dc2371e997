/*
 * Implements AppComponent by wiring module factories into cached providers and copying their
 * values into the fields of activities and fragments. Builder collects the module instances, build
 * creates the component, and initialize creates each provider once. A DoubleCheck provider creates
 * its object on the first get and returns that same instance afterwards, so the API client,
 * analytics, login helper and image loader are shared by everything this component injects.
 */
package com.bellato.cinemarkapp.component;

import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.lib.di.LibsModule;
import com.bellato.cinemarkapp.lib.di.LibsModule_ProvidesImageLoaderFactory;
import com.bellato.cinemarkapp.module.AnalyticsModule;
import com.bellato.cinemarkapp.module.AnalyticsModule_ProvideAnalyticsModuleFactory;
import com.bellato.cinemarkapp.module.AppModule;
import com.bellato.cinemarkapp.module.AppModule_ProvidesApplicationFactory;
import com.bellato.cinemarkapp.module.DaoModule;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.module.LoginHelper_Factory;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.module.NetworkModule_Factory;
import com.bellato.cinemarkapp.module.NetworkModule_ProvideRetrofitFactory;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.ui.activities.ChooseFavTheaterActivity;
import com.bellato.cinemarkapp.ui.activities.ChooseFavTheaterActivity_MembersInjector;
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt;
import com.bellato.cinemarkapp.ui.activities.base.BaseActivityKt_MembersInjector;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_MembersInjector;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {

  private Provider<LoginHelper> loginHelperProvider;

  private Provider<CinemarkApi> provideRetrofitProvider;

  private Provider<FirebaseAnalytics> provideAnalyticsModuleProvider;

  private Provider<CinemarkApplication> providesApplicationProvider;

  private Provider<ImageLoader> providesImageLoaderProvider;

  /**
   * Private: instances come only from Builder.build, which has already checked or defaulted every
   * module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters where one provider feeds another: the image loader provider takes the
   * application provider, so the application provider is assigned first.
   */
  private void initialize(final Builder builder) {

    // LoginHelper gets its NetworkModule from NetworkModule_Factory, not from the module passed to
    // the builder.
    this.loginHelperProvider =
        DoubleCheck.provider(LoginHelper_Factory.create(NetworkModule_Factory.create()));

    this.provideRetrofitProvider =
        DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule));

    this.provideAnalyticsModuleProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsModuleFactory.create(builder.analyticsModule));

    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    this.providesImageLoaderProvider =
        DoubleCheck.provider(
            LibsModule_ProvidesImageLoaderFactory.create(
                builder.libsModule, providesApplicationProvider));
  }

  @Override
  public void inject(BaseActivityKt baseActivity) {
    injectBaseActivityKt(baseActivity);
  }

  @Override
  public void injectFav(ChooseFavTheaterActivity activity) {
    injectChooseFavTheaterActivity(activity);
  }

  @Override
  public void injectBaseActivity(NewBaseActivity activity) {
    injectNewBaseActivity(activity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public LoginHelper loginHelper() {
    // Returns the same LoginHelper on every call, because the provider caches it.
    return loginHelperProvider.get();
  }

  @Override
  public NetworkModule networkModule() {
    // Unlike the other accessors, this one is not cached: each call returns a new NetworkModule.
    return new NetworkModule();
  }

  @CanIgnoreReturnValue
  private BaseActivityKt injectBaseActivityKt(BaseActivityKt instance) {
    // Sets the three injected fields of a BaseActivityKt from the shared providers and returns the
    // same instance.
    BaseActivityKt_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    BaseActivityKt_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    BaseActivityKt_MembersInjector.injectMFirebaseAnalytics(
        instance, provideAnalyticsModuleProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ChooseFavTheaterActivity injectChooseFavTheaterActivity(
      ChooseFavTheaterActivity instance) {
    ChooseFavTheaterActivity_MembersInjector.injectMAnalytics(
        instance, provideAnalyticsModuleProvider.get());
    ChooseFavTheaterActivity_MembersInjector.injectMCinemarkApi(
        instance, provideRetrofitProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NewBaseActivity injectNewBaseActivity(NewBaseActivity instance) {
    // Getting the image loader below also resolves the application provider first, if it has not
    // been resolved yet.
    NewBaseActivity_MembersInjector.injectMCinemarkApi(instance, provideRetrofitProvider.get());
    NewBaseActivity_MembersInjector.injectMAnalytics(instance, provideAnalyticsModuleProvider.get());
    NewBaseActivity_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    NewBaseActivity_MembersInjector.injectImageLoader(instance, providesImageLoaderProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    BaseFragment_MembersInjector.injectMCinemarkApi(instance, provideRetrofitProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, provideAnalyticsModuleProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, providesImageLoaderProvider.get());
    // The network module is the only dependency injected here as a fresh object instead of through
    // a cached provider.
    BaseFragment_MembersInjector.injectNetworkModule(instance, new NetworkModule());
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AnalyticsModule analyticsModule;

    private AppModule appModule;

    private LibsModule libsModule;

    private Builder() {}

    public AppComponent build() {
      // NetworkModule and LibsModule default to new instances when unset; AnalyticsModule and
      // AppModule have no default, so leaving either unset throws IllegalStateException.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (analyticsModule == null) {
        throw new IllegalStateException(AnalyticsModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (libsModule == null) {
        this.libsModule = new LibsModule();
      }
      return new DaggerAppComponent(this);
    }

    @Deprecated
    public Builder daoModule(DaoModule daoModule) {
      // The module is only null-checked and never stored, so passing it affects nothing beyond
      // rejecting null.
      Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails here rather than
      // later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder libsModule(LibsModule libsModule) {
      this.libsModule = Preconditions.checkNotNull(libsModule);
      return this;
    }
  }
}
