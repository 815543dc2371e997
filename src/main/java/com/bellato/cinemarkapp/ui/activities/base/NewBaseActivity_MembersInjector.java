/*
 * Fills the four injected fields of a NewBaseActivity from Dagger providers. The providers are
 * stored at construction, or through the static create factory, and each is asked for a value only
 * when injectMembers runs. Whether that value is new or shared depends on how the provider is
 * bound. Each static inject method writes one field directly and can be called on its own.
 * injectMembers calls them in a fixed order: API, analytics, login helper, image loader.
 */
package com.bellato.cinemarkapp.ui.activities.base;

import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewBaseActivity_MembersInjector implements MembersInjector<NewBaseActivity> {
  private final Provider<CinemarkApi> mCinemarkApiProvider;

  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<LoginHelper> mLoginHelperProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public NewBaseActivity_MembersInjector(
      Provider<CinemarkApi> mCinemarkApiProvider,
      Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<LoginHelper> mLoginHelperProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.mCinemarkApiProvider = mCinemarkApiProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mLoginHelperProvider = mLoginHelperProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<NewBaseActivity> create(
      Provider<CinemarkApi> mCinemarkApiProvider,
      Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<LoginHelper> mLoginHelperProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new NewBaseActivity_MembersInjector(
        mCinemarkApiProvider, mAnalyticsProvider, mLoginHelperProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(NewBaseActivity instance) {
    // Each get() happens at injection time, not when this injector is built, so the providers only
    // need to be able to supply values once the activity is injected.
    injectMCinemarkApi(instance, mCinemarkApiProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMLoginHelper(instance, mLoginHelperProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private in NewBaseActivity; the same holds
   * for the three methods below.
   */
  public static void injectMCinemarkApi(NewBaseActivity instance, CinemarkApi mCinemarkApi) {
    instance.mCinemarkApi = mCinemarkApi;
  }

  public static void injectMAnalytics(NewBaseActivity instance, FirebaseAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMLoginHelper(NewBaseActivity instance, LoginHelper mLoginHelper) {
    instance.mLoginHelper = mLoginHelper;
  }

  public static void injectImageLoader(NewBaseActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
