/*
 * Builds SetActiveFloorUseCase for Dagger from a floor repository and a store repository, each
 * reached through its own Provider. Dagger can hold one factory made by create and call get
 * whenever it needs a use case. newInstance lets code that already has both repositories skip the
 * providers.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class SetActiveFloorUseCase_Factory implements Factory<SetActiveFloorUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<StoreRepository> storesRepositoryProvider;

  public SetActiveFloorUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider,
      Provider<StoreRepository> storesRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.storesRepositoryProvider = storesRepositoryProvider;
  }

  @Override
  public SetActiveFloorUseCase get() {
    // Both providers are asked again on every call, so each new use case gets whatever instances
    // they hand out at that moment.
    return newInstance(floorRepositoryProvider.get(), storesRepositoryProvider.get());
  }

  public static SetActiveFloorUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider,
      Provider<StoreRepository> storesRepositoryProvider) {
    return new SetActiveFloorUseCase_Factory(floorRepositoryProvider, storesRepositoryProvider);
  }

  public static SetActiveFloorUseCase newInstance(FloorRepository floorRepository, StoreRepository storesRepository) {
    return new SetActiveFloorUseCase(floorRepository, storesRepository);
  }
}
