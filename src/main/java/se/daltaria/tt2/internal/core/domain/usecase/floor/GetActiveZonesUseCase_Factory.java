/*
 * Supplies GetActiveZonesUseCase objects wired to the FloorRepository returned by a single stored
 * provider, which is resolved anew on each get call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetActiveZonesUseCase_Factory implements Factory<GetActiveZonesUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetActiveZonesUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetActiveZonesUseCase get() {
    // Each call constructs a separate use case, and this factory keeps no reference to it.
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetActiveZonesUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetActiveZonesUseCase_Factory(floorRepositoryProvider);
  }

  public static GetActiveZonesUseCase newInstance(FloorRepository floorRepository) {
    return new GetActiveZonesUseCase(floorRepository);
  }
}
