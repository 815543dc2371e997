/*
 * Returns the application held by AppModule on each get(). The module method returns one stored
 * field, so every call yields the same object.
 */
package com.bellato.cinemarkapp.module;

import com.bellato.cinemarkapp.application.CinemarkApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationFactory implements Factory<CinemarkApplication> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CinemarkApplication get() {
    return providesApplication(module);
  }

  public static AppModule_ProvidesApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }

  /**
   * An AppModule built with a null application fails here with NullPointerException, instead of
   * handing null to the classes that inject it.
   */
  public static CinemarkApplication providesApplication(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
