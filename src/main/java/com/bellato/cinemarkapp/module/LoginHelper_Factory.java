/*
 * Builds a new LoginHelper on every get(), taking a NetworkModule from its provider each time.
 * newInstance does the same with a module already in hand and skips the provider.
 */
package com.bellato.cinemarkapp.module;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelper_Factory implements Factory<LoginHelper> {
  private final Provider<NetworkModule> networkModuleProvider;

  public LoginHelper_Factory(Provider<NetworkModule> networkModuleProvider) {
    this.networkModuleProvider = networkModuleProvider;
  }

  @Override
  public LoginHelper get() {
    // Nothing is cached here, so two get() calls produce two helpers.
    return new LoginHelper(networkModuleProvider.get());
  }

  public static LoginHelper_Factory create(Provider<NetworkModule> networkModuleProvider) {
    return new LoginHelper_Factory(networkModuleProvider);
  }

  public static LoginHelper newInstance(NetworkModule networkModule) {
    return new LoginHelper(networkModule);
  }
}
