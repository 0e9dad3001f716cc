/*
 * Builds a GetAccessPointMatchingBssidUseCase for the Dagger graph from a single FloorRepository
 * provider. get resolves that provider and passes the repository to the module's
 * provideGetAccessPointMatchingBssidUseCase. A null result from the module is turned into a
 * NullPointerException.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.domain.usecase.wifi.GetAccessPointMatchingBssidUseCase;

public final class UseCaseModule_ProvideGetAccessPointMatchingBssidUseCaseFactory implements Factory<GetAccessPointMatchingBssidUseCase> {
  private final UseCaseModule module;

  private final Provider<FloorRepository> floorRepositoryProvider;

  /**
   * Keeps the provider unresolved until get, so no repository is requested when the factory is
   * built.
   */
  public UseCaseModule_ProvideGetAccessPointMatchingBssidUseCaseFactory(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider) {
    this.module = module;
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  /**
   * Requests the floor repository on each call; whether the same repository comes back depends on
   * that provider.
   */
  @Override
  public GetAccessPointMatchingBssidUseCase get() {
    return provideGetAccessPointMatchingBssidUseCase(module, floorRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetAccessPointMatchingBssidUseCaseFactory create(UseCaseModule module,
      Provider<FloorRepository> floorRepositoryProvider) {
    return new UseCaseModule_ProvideGetAccessPointMatchingBssidUseCaseFactory(module, floorRepositoryProvider);
  }

  /**
   * Skips the provider for a caller that already holds a FloorRepository and keeps the same null
   * check.
   */
  public static GetAccessPointMatchingBssidUseCase provideGetAccessPointMatchingBssidUseCase(UseCaseModule instance, FloorRepository floorRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetAccessPointMatchingBssidUseCase(floorRepository));
  }
}
