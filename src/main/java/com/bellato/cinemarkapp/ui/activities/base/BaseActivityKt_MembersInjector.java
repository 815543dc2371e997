/*
 * Fills the three injected fields of a BaseActivityKt (login helper, analytics, API) from Dagger
 * providers. The constructor or create keeps the providers. injectMembers takes one value from
 * each provider and passes it to the matching static setter, which writes the field directly. A
 * caller can also use the static setters alone to set one field.
 */
package com.bellato.cinemarkapp.ui.activities.base;

import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityKt_MembersInjector implements MembersInjector<BaseActivityKt> {
  private final Provider<LoginHelper> mLoginHelperProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<CinemarkApi> retrofitProvider;

  public BaseActivityKt_MembersInjector(
      Provider<LoginHelper> mLoginHelperProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<CinemarkApi> retrofitProvider) {
    this.mLoginHelperProvider = mLoginHelperProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<BaseActivityKt> create(
      Provider<LoginHelper> mLoginHelperProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<CinemarkApi> retrofitProvider) {
    return new BaseActivityKt_MembersInjector(
        mLoginHelperProvider, mFirebaseAnalyticsProvider, retrofitProvider);
  }

  /**
   * Each call asks every provider once, in the order login helper, analytics, API. A provider that
   * builds new objects therefore gives each injected activity its own instance.
   */
  @Override
  public void injectMembers(BaseActivityKt instance) {
    injectMLoginHelper(instance, mLoginHelperProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * The setters assign the fields directly, so those fields cannot be private in BaseActivityKt,
   * and their names must match these assignments.
   */
  public static void injectMLoginHelper(BaseActivityKt instance, LoginHelper mLoginHelper) {
    instance.mLoginHelper = mLoginHelper;
  }

  public static void injectMFirebaseAnalytics(
      BaseActivityKt instance, FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  /**
   * The API instance is stored in the field named retrofit, not in a field named after the API
   * type.
   */
  public static void injectRetrofit(BaseActivityKt instance, CinemarkApi retrofit) {
    instance.retrofit = retrofit;
  }
}
