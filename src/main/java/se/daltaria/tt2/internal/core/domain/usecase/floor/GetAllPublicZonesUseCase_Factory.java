/*
 * Produces GetAllPublicZonesUseCase objects for Dagger. The provider kept by create or the
 * constructor is resolved in get, and newInstance hands the FloorRepository to the use case
 * constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetAllPublicZonesUseCase_Factory implements Factory<GetAllPublicZonesUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetAllPublicZonesUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetAllPublicZonesUseCase get() {
    return newInstance(floorRepositoryProvider.get());
  }

  public static GetAllPublicZonesUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetAllPublicZonesUseCase_Factory(floorRepositoryProvider);
  }

  /**
   * Can be called without a provider, for example with a repository built by hand.
   */
  public static GetAllPublicZonesUseCase newInstance(FloorRepository floorRepository) {
    return new GetAllPublicZonesUseCase(floorRepository);
  }
}
