/*
 * Fills ChooseFavTheaterActivity's two @Inject fields for Dagger, taking a value from each
 * Provider every time injectMembers runs. The static inject methods assign the package-visible
 * fields directly, which requires this class to share the activity's package.
 */
package com.bellato.cinemarkapp.ui.activities;

import com.bellato.cinemarkapp.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseFavTheaterActivity_MembersInjector implements MembersInjector<ChooseFavTheaterActivity> {
  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<CinemarkApi> mCinemarkApiProvider;

  public ChooseFavTheaterActivity_MembersInjector(
      Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<CinemarkApi> mCinemarkApiProvider) {
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mCinemarkApiProvider = mCinemarkApiProvider;
  }

  public static MembersInjector<ChooseFavTheaterActivity> create(
      Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<CinemarkApi> mCinemarkApiProvider) {
    return new ChooseFavTheaterActivity_MembersInjector(mAnalyticsProvider, mCinemarkApiProvider);
  }

  @Override
  public void injectMembers(ChooseFavTheaterActivity instance) {
    // Analytics is assigned before the API client, each from its own Provider.get() call.
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMCinemarkApi(instance, mCinemarkApiProvider.get());
  }

  public static void injectMAnalytics(ChooseFavTheaterActivity instance,
      FirebaseAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMCinemarkApi(ChooseFavTheaterActivity instance,
      CinemarkApi mCinemarkApi) {
    instance.mCinemarkApi = mCinemarkApi;
  }
}
