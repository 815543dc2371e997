/*
 * Hands out a new NetworkModule on every get(). The factory holds no state, so create() always
 * returns the one shared INSTANCE.
 */
package com.bellato.cinemarkapp.module;

import dagger.internal.Factory;

public final class NetworkModule_Factory implements Factory<NetworkModule> {
  private static final NetworkModule_Factory INSTANCE = new NetworkModule_Factory();

  @Override
  public NetworkModule get() {
    return new NetworkModule();
  }

  public static NetworkModule_Factory create() {
    return INSTANCE;
  }

  public static NetworkModule newInstance() {
    return new NetworkModule();
  }
}
