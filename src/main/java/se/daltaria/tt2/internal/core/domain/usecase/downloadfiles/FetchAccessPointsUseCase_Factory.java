/*
 * Supplies FetchAccessPointsUseCase objects that need both a floor repository and a store
 * repository. get resolves the two providers and passes their values, in that order, to
 * newInstance, which calls the use case constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class FetchAccessPointsUseCase_Factory implements Factory<FetchAccessPointsUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Both providers are kept unresolved, so neither repository is touched when the factory is
   * created.
   */
  public FetchAccessPointsUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public FetchAccessPointsUseCase get() {
    // The floor repository is requested before the store repository, so if the first provider
    // throws, the second is never asked.
    return newInstance(floorRepositoryProvider.get(), storeRepositoryProvider.get());
  }

  public static FetchAccessPointsUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    return new FetchAccessPointsUseCase_Factory(floorRepositoryProvider, storeRepositoryProvider);
  }

  public static FetchAccessPointsUseCase newInstance(FloorRepository floorRepository, StoreRepository storeRepository) {
    return new FetchAccessPointsUseCase(floorRepository, storeRepository);
  }
}
