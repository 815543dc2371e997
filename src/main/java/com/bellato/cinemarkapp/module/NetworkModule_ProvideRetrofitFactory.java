/*
 * Calls NetworkModule.provideRetrofit on each get(). That method builds a new OkHttp client and
 * Retrofit service on every call, so sharing one CinemarkApi depends on the @Singleton scope
 * applied outside this class.
 */
package com.bellato.cinemarkapp.module;

import com.bellato.cinemarkapp.net.CinemarkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<CinemarkApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CinemarkApi get() {
    return provideRetrofit(module);
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRetrofitFactory(module);
  }

  /**
   * A null from the module throws here with the message below.
   */
  public static CinemarkApi provideRetrofit(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
