/*
 * Supplies UpdateCurrentAccessPointUseCase objects to Dagger. get() takes a WifiAidRepository from
 * its provider and passes it, with the held UseCaseModule, to the static provide method, which
 * calls the module. The factory keeps no instance, so each get() calls the module again.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository;
import se.daltaria.tt2.internal.core.domain.usecase.wifi.UpdateCurrentAccessPointUseCase;

public final class UseCaseModule_ProvideUpdateCurrentAccessPointUseCaseFactory implements Factory<UpdateCurrentAccessPointUseCase> {
  private final UseCaseModule module;

  private final Provider<WifiAidRepository> wifiAidRepositoryProvider;

  public UseCaseModule_ProvideUpdateCurrentAccessPointUseCaseFactory(UseCaseModule module,
      Provider<WifiAidRepository> wifiAidRepositoryProvider) {
    this.module = module;
    // The provider is stored unresolved, so the repository is first requested when get() runs, not
    // when the factory is built.
    this.wifiAidRepositoryProvider = wifiAidRepositoryProvider;
  }

  @Override
  public UpdateCurrentAccessPointUseCase get() {
    return provideUpdateCurrentAccessPointUseCase(module, wifiAidRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUpdateCurrentAccessPointUseCaseFactory create(UseCaseModule module,
      Provider<WifiAidRepository> wifiAidRepositoryProvider) {
    return new UseCaseModule_ProvideUpdateCurrentAccessPointUseCaseFactory(module, wifiAidRepositoryProvider);
  }

  public static UpdateCurrentAccessPointUseCase provideUpdateCurrentAccessPointUseCase(UseCaseModule instance, WifiAidRepository wifiAidRepository) {
    // A null from the module method surfaces here as a NullPointerException instead of being
    // injected into a dependant.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateCurrentAccessPointUseCase(wifiAidRepository));
  }
}
