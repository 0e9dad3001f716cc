/*
 * Supplies a WifiAidRepository by calling the module's no-argument provideWifiAidRepository. get
 * goes through the static helper, which throws if the module returns null, and the factory holds
 * nothing but the module.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository;

public final class RepositoryModule_ProvideWifiAidRepositoryFactory implements Factory<WifiAidRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideWifiAidRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public WifiAidRepository get() {
    return provideWifiAidRepository(module);
  }

  public static RepositoryModule_ProvideWifiAidRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideWifiAidRepositoryFactory(module);
  }

  public static WifiAidRepository provideWifiAidRepository(RepositoryModule instance) {
    // Nothing is cached here, so each get invokes the module method again.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiAidRepository());
  }
}
