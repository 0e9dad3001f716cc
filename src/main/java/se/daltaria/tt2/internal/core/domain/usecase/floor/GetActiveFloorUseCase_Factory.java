/*
 * Produces GetActiveFloorUseCase objects, each built from the FloorRepository that the stored
 * provider returns when get runs.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetActiveFloorUseCase_Factory implements Factory<GetActiveFloorUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  /**
   * The provider is kept as given. A null one is not checked here and fails with a
   * NullPointerException in get.
   */
  public GetActiveFloorUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetActiveFloorUseCase get() {
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetActiveFloorUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetActiveFloorUseCase_Factory(floorRepositoryProvider);
  }

  public static GetActiveFloorUseCase newInstance(FloorRepository floorRepository) {
    return new GetActiveFloorUseCase(floorRepository);
  }
}
