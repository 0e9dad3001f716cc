/*
 * Builds GetActivePublicZonesUseCase instances by resolving a FloorRepository from its one
 * provider and passing it, via newInstance, to the use case constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetActivePublicZonesUseCase_Factory implements Factory<GetActivePublicZonesUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetActivePublicZonesUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetActivePublicZonesUseCase get() {
    return newInstance(floorRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. The provider is not called until get, so creating the
   * factory resolves nothing.
   */
  public static GetActivePublicZonesUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new GetActivePublicZonesUseCase_Factory(floorRepositoryProvider);
  }

  public static GetActivePublicZonesUseCase newInstance(FloorRepository floorRepository) {
    return new GetActivePublicZonesUseCase(floorRepository);
  }
}
