/*
 * Produces InitSwapLocationsUseCase instances. The only dependency is a StoreRepository, fetched
 * from the provider on each get and passed to newInstance. The factory holds just that provider,
 * so it has no state beyond what create or the constructor was given.
 */
package se.daltaria.tt2.internal.core.domain.usecase.swaplocation;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class InitSwapLocationsUseCase_Factory implements Factory<InitSwapLocationsUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public InitSwapLocationsUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public InitSwapLocationsUseCase get() {
    return newInstance(storeRepositoryProvider.get());
  }

  public static InitSwapLocationsUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new InitSwapLocationsUseCase_Factory(storeRepositoryProvider);
  }

  /**
   * Calls the constructor directly, with no provider lookup.
   */
  public static InitSwapLocationsUseCase newInstance(StoreRepository storeRepository) {
    return new InitSwapLocationsUseCase(storeRepository);
  }
}
