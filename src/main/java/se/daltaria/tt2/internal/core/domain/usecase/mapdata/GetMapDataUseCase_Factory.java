/*
 * Supplies GetMapDataUseCase instances to Dagger, built from floor, shelf and store repositories
 * that arrive through three Providers fixed at construction. create wraps the providers in a
 * factory. get resolves them and hands the results to newInstance, which calls the constructor
 * directly.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mapdata;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository;
import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetMapDataUseCase_Factory implements Factory<GetMapDataUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<ShelfRepository> shelfRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  public GetMapDataUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.shelfRepositoryProvider = shelfRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public GetMapDataUseCase get() {
    // Java evaluates the three provider calls left to right, floor then shelf then store, and
    // their results must line up with the constructor's parameter order.
    return newInstance(floorRepositoryProvider.get(), shelfRepositoryProvider.get(), storeRepositoryProvider.get());
  }

  public static GetMapDataUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider,
      Provider<ShelfRepository> shelfRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    return new GetMapDataUseCase_Factory(floorRepositoryProvider, shelfRepositoryProvider, storeRepositoryProvider);
  }

  /**
   * Because the three parameters have distinct types, a swapped argument order fails to compile
   * rather than passing the wrong repository.
   */
  public static GetMapDataUseCase newInstance(FloorRepository floorRepository, ShelfRepository shelfRepository, StoreRepository storeRepository) {
    return new GetMapDataUseCase(floorRepository, shelfRepository, storeRepository);
  }
}
