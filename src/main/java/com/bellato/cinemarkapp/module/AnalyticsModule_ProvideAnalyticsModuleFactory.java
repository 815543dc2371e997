/*
 * Asks AnalyticsModule for FirebaseAnalytics on every get() and keeps nothing itself. Any
 * single-instance behavior for this @Singleton binding must come from whatever wraps this factory.
 */
package com.bellato.cinemarkapp.module;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideAnalyticsModuleFactory implements Factory<FirebaseAnalytics> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideAnalyticsModuleFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideAnalyticsModule(module);
  }

  public static AnalyticsModule_ProvideAnalyticsModuleFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideAnalyticsModuleFactory(module);
  }

  /**
   * This method is static, so a caller that holds a module can get the value without building a
   * factory. A null from the module throws NullPointerException with the message below.
   */
  public static FirebaseAnalytics provideAnalyticsModule(AnalyticsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
