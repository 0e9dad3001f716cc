/*
 * Produces GetRealWorldCoordinateConverterUseCase objects around a FloorRepository. create or the
 * constructor stores the provider, and each get resolves it and constructs a new use case through
 * newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetRealWorldCoordinateConverterUseCase_Factory implements Factory<GetRealWorldCoordinateConverterUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetRealWorldCoordinateConverterUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetRealWorldCoordinateConverterUseCase get() {
    // Repeated calls build distinct use case objects. Any sharing of the repository between them
    // comes from the provider's binding.
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetRealWorldCoordinateConverterUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetRealWorldCoordinateConverterUseCase_Factory(floorRepositoryProvider);
  }

  public static GetRealWorldCoordinateConverterUseCase newInstance(FloorRepository floorRepository) {
    return new GetRealWorldCoordinateConverterUseCase(floorRepository);
  }
}
