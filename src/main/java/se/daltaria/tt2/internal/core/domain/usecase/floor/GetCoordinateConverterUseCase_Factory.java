/*
 * Builds GetCoordinateConverterUseCase objects, each holding the FloorRepository that the stored
 * provider returns at the time get is called.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetCoordinateConverterUseCase_Factory implements Factory<GetCoordinateConverterUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetCoordinateConverterUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetCoordinateConverterUseCase get() {
    // The repository is looked up when get is called, not when the factory is created, so each new
    // use case takes whatever the provider yields at that moment.
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetCoordinateConverterUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetCoordinateConverterUseCase_Factory(floorRepositoryProvider);
  }

  public static GetCoordinateConverterUseCase newInstance(FloorRepository floorRepository) {
    return new GetCoordinateConverterUseCase(floorRepository);
  }
}
