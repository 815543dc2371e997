/*
 * Supplies an ImageLoader to the dependency graph. Each get() takes the CinemarkApplication from
 * its provider and passes it to LibsModule.providesImageLoader. This factory caches nothing, so
 * whether callers share one loader depends on that module method and on the scope given to the
 * binding.
 */
package com.bellato.cinemarkapp.lib.di;

import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.lib.base.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibsModule_ProvidesImageLoaderFactory implements Factory<ImageLoader> {
  private final LibsModule module;

  private final Provider<CinemarkApplication> applicationProvider;

  public LibsModule_ProvidesImageLoaderFactory(
      LibsModule module, Provider<CinemarkApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageLoader get() {
    return providesImageLoader(module, applicationProvider.get());
  }

  public static LibsModule_ProvidesImageLoaderFactory create(
      LibsModule module, Provider<CinemarkApplication> applicationProvider) {
    return new LibsModule_ProvidesImageLoaderFactory(module, applicationProvider);
  }

  public static ImageLoader providesImageLoader(LibsModule instance, CinemarkApplication application) {
    // A null from the module method fails here with the message below, instead of reaching the
    // field that is injected.
    return Preconditions.checkNotNull(
        instance.providesImageLoader(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
