/*
 * Supplies GetActiveFloorDataUseCase objects for Dagger. create or the public constructor stores a
 * FloorRepository provider, and each get resolves it and builds a fresh use case through
 * newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetActiveFloorDataUseCase_Factory implements Factory<GetActiveFloorDataUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetActiveFloorDataUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetActiveFloorDataUseCase get() {
    // Whether successive use cases share one repository depends on the provider, not on this
    // class.
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetActiveFloorDataUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetActiveFloorDataUseCase_Factory(floorRepositoryProvider);
  }

  public static GetActiveFloorDataUseCase newInstance(FloorRepository floorRepository) {
    return new GetActiveFloorDataUseCase(floorRepository);
  }
}
