/*
 * Hands Dagger the ApiKeyManager made by NetworkModule.provideApiKeyManager. The module instance
 * is fixed at create, and each get calls the module method again through the static helper.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager;

public final class NetworkModule_ProvideApiKeyManagerFactory implements Factory<ApiKeyManager> {
  private final NetworkModule module;

  public NetworkModule_ProvideApiKeyManagerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ApiKeyManager get() {
    return provideApiKeyManager(module);
  }

  public static NetworkModule_ProvideApiKeyManagerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideApiKeyManagerFactory(module);
  }

  public static ApiKeyManager provideApiKeyManager(NetworkModule instance) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideApiKeyManager());
  }
}
