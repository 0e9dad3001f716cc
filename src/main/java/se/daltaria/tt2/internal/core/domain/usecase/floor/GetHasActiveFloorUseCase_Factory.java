/*
 * Supplies GetHasActiveFloorUseCase instances by resolving one FloorRepository provider and
 * passing its value to the use case constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetHasActiveFloorUseCase_Factory implements Factory<GetHasActiveFloorUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetHasActiveFloorUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetHasActiveFloorUseCase get() {
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetHasActiveFloorUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetHasActiveFloorUseCase_Factory(floorRepositoryProvider);
  }

  /**
   * Plain constructor call shared by get. It adds no checks, so a null repository reaches the use
   * case unchanged.
   */
  public static GetHasActiveFloorUseCase newInstance(FloorRepository floorRepository) {
    return new GetHasActiveFloorUseCase(floorRepository);
  }
}
