/*
 * Supplies a JwtTokenManager by calling NetworkModule.provideJwtTokenManager, which takes no
 * inputs. get() and the static method follow the same path through Dagger's null check.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;

public final class NetworkModule_ProvideJwtTokenManagerFactory implements Factory<JwtTokenManager> {
  private final NetworkModule module;

  public NetworkModule_ProvideJwtTokenManagerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public JwtTokenManager get() {
    return provideJwtTokenManager(module);
  }

  public static NetworkModule_ProvideJwtTokenManagerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideJwtTokenManagerFactory(module);
  }

  public static JwtTokenManager provideJwtTokenManager(NetworkModule instance) {
    // A null from the module becomes a NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideJwtTokenManager());
  }
}
