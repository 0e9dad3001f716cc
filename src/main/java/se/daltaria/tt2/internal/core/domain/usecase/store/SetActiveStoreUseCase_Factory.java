/*
 * Supplies SetActiveStoreUseCase objects. get pulls a StoreRepository from the held provider and
 * hands it to newInstance, which calls the constructor. No instance is cached, so two calls give
 * two distinct use cases.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class SetActiveStoreUseCase_Factory implements Factory<SetActiveStoreUseCase> {
  private final Provider<StoreRepository> storesRepositoryProvider;

  public SetActiveStoreUseCase_Factory(Provider<StoreRepository> storesRepositoryProvider) {
    this.storesRepositoryProvider = storesRepositoryProvider;
  }

  @Override
  public SetActiveStoreUseCase get() {
    return newInstance(storesRepositoryProvider.get());
  }

  public static SetActiveStoreUseCase_Factory create(Provider<StoreRepository> storesRepositoryProvider) {
    return new SetActiveStoreUseCase_Factory(storesRepositoryProvider);
  }

  /**
   * Code that already holds a repository can build the use case here without any provider.
   */
  public static SetActiveStoreUseCase newInstance(StoreRepository storesRepository) {
    return new SetActiveStoreUseCase(storesRepository);
  }
}
