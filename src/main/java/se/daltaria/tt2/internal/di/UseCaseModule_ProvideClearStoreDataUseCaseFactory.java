/*
 * Builds a ClearStoreDataUseCase for the Dagger graph from a StoreRepository and a
 * FloorRepository. Both arrive as providers and are resolved only when get runs. get resolves the
 * store repository before the floor repository and passes both to the module's
 * provideClearStoreDataUseCase, whose null result is rejected.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearStoreDataUseCase;

public final class UseCaseModule_ProvideClearStoreDataUseCaseFactory implements Factory<ClearStoreDataUseCase> {
  private final UseCaseModule module;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<FloorRepository> floorRepositoryProvider;

  /**
   * Stores the module and both providers without calling either provider.
   */
  public UseCaseModule_ProvideClearStoreDataUseCaseFactory(UseCaseModule module,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider) {
    this.module = module;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  /**
   * Both repositories are requested again on each call, so this class caches nothing.
   */
  @Override
  public ClearStoreDataUseCase get() {
    return provideClearStoreDataUseCase(module, storeRepositoryProvider.get(), floorRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideClearStoreDataUseCaseFactory create(UseCaseModule module,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider) {
    return new UseCaseModule_ProvideClearStoreDataUseCaseFactory(module, storeRepositoryProvider, floorRepositoryProvider);
  }

  /**
   * Usable without providers: takes the module and both repositories directly and applies the same
   * NullPointerException check on the module's result.
   */
  public static ClearStoreDataUseCase provideClearStoreDataUseCase(UseCaseModule instance, StoreRepository storeRepository, FloorRepository floorRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideClearStoreDataUseCase(storeRepository, floorRepository));
  }
}
