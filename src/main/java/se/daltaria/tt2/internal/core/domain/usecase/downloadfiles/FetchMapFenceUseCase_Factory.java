/*
 * Produces FetchMapFenceUseCase objects for Dagger, each constructed around the FloorRepository
 * that the one stored provider yields when get is called.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class FetchMapFenceUseCase_Factory implements Factory<FetchMapFenceUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public FetchMapFenceUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public FetchMapFenceUseCase get() {
    return newInstance(floorRepositoryProvider.get());
  }

  /**
   * Static entry point equal to the constructor. A null provider is accepted here and fails, with
   * a NullPointerException, only on the first get.
   */
  public static FetchMapFenceUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new FetchMapFenceUseCase_Factory(floorRepositoryProvider);
  }

  public static FetchMapFenceUseCase newInstance(FloorRepository floorRepository) {
    return new FetchMapFenceUseCase(floorRepository);
  }
}
