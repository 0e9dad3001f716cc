/*
 * Creates GetActiveStoreUseCase objects for Dagger. The component keeps one factory made by
 * create. Each get call reads a StoreRepository from the stored provider and passes it to
 * newInstance, so every call returns a new use case.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class GetActiveStoreUseCase_Factory implements Factory<GetActiveStoreUseCase> {
  /**
   * This provider is resolved at each get call, not when the factory is constructed.
   */
  private final Provider<StoreRepository> storeRepositoryProvider;

  public GetActiveStoreUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public GetActiveStoreUseCase get() {
    return newInstance(storeRepositoryProvider.get());
  }

  public static GetActiveStoreUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new GetActiveStoreUseCase_Factory(storeRepositoryProvider);
  }

  public static GetActiveStoreUseCase newInstance(StoreRepository storeRepository) {
    return new GetActiveStoreUseCase(storeRepository);
  }
}
