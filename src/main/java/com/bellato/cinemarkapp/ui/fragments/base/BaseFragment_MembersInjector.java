/*
 * Dagger members injector that fills the five @Inject fields of a BaseFragment. It holds one
 * provider per field, fixed at construction. injectMembers pulls a value from each provider and
 * hands it to a static setter that assigns the field directly. The setters can reach the protected
 * fields because this class shares BaseFragment's package. BaseFragment receives these values when
 * onAttach calls inject on the application component.
 */
package com.bellato.cinemarkapp.ui.fragments.base;

import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<LoginHelper> mLoginHelperProvider;

  private final Provider<CinemarkApi> mCinemarkApiProvider;

  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<NetworkModule> networkModuleProvider;

  public BaseFragment_MembersInjector(
      Provider<LoginHelper> mLoginHelperProvider, 
      Provider<CinemarkApi> mCinemarkApiProvider, 
      Provider<FirebaseAnalytics> mAnalyticsProvider, 
      Provider<ImageLoader> imageLoaderProvider, 
      Provider<NetworkModule> networkModuleProvider) {
    this.mLoginHelperProvider = mLoginHelperProvider;
    this.mCinemarkApiProvider = mCinemarkApiProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.networkModuleProvider = networkModuleProvider;
  }

  /**
   * Factory for the injector; it only stores the providers, and nothing is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<LoginHelper> mLoginHelperProvider, 
      Provider<CinemarkApi> mCinemarkApiProvider, 
      Provider<FirebaseAnalytics> mAnalyticsProvider, 
      Provider<ImageLoader> imageLoaderProvider, 
      Provider<NetworkModule> networkModuleProvider) {
    return new BaseFragment_MembersInjector(
        mLoginHelperProvider, mCinemarkApiProvider, mAnalyticsProvider, imageLoaderProvider, networkModuleProvider);
  }

  /**
   * Calls get() once per field on every injection, so whether fragments share instances depends on
   * each provider's scope; no field depends on another, so the assignment order carries no
   * meaning.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    injectMLoginHelper(instance, mLoginHelperProvider.get());
    injectMCinemarkApi(instance, mCinemarkApiProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectNetworkModule(instance, networkModuleProvider.get());
  }

  /**
   * Each static setter assigns one field without touching the others, so a single dependency can
   * be set on its own.
   */
  public static void injectMLoginHelper(BaseFragment instance, LoginHelper mLoginHelper) {
    instance.mLoginHelper = mLoginHelper;
  }

  public static void injectMCinemarkApi(BaseFragment instance, CinemarkApi mCinemarkApi) {
    instance.mCinemarkApi = mCinemarkApi;
  }

  public static void injectMAnalytics(BaseFragment instance, FirebaseAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectImageLoader(BaseFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectNetworkModule(BaseFragment instance, NetworkModule networkModule) {
    instance.networkModule = networkModule;
  }
}
