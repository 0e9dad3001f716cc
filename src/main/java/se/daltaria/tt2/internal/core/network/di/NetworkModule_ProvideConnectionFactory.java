/*
 * Exposes the TT2ConnectionSettings returned by NetworkModule.provideConnection. The API service
 * factory and the central and data client factories take these settings through their providers.
 * Each get calls the module method again.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings;

public final class NetworkModule_ProvideConnectionFactory implements Factory<TT2ConnectionSettings> {
  private final NetworkModule module;

  public NetworkModule_ProvideConnectionFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public TT2ConnectionSettings get() {
    return provideConnection(module);
  }

  public static NetworkModule_ProvideConnectionFactory create(NetworkModule module) {
    return new NetworkModule_ProvideConnectionFactory(module);
  }

  public static TT2ConnectionSettings provideConnection(NetworkModule instance) {
    // A null settings object fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConnection());
  }
}
