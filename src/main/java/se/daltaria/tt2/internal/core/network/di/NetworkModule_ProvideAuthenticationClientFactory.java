/*
 * Provides the authentication OkHttpClient by calling NetworkModule.provideAuthenticationClient.
 * Unlike the central and data server client factories, this one takes no interceptors,
 * authenticator or connection settings.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAuthenticationClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideAuthenticationClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthenticationClient(module);
  }

  public static NetworkModule_ProvideAuthenticationClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAuthenticationClientFactory(module);
  }

  public static OkHttpClient provideAuthenticationClient(NetworkModule instance) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationClient());
  }
}
