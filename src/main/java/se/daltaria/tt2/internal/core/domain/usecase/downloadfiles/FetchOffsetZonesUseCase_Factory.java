/*
 * Supplies FetchOffsetZonesUseCase instances, each wrapping the FloorRepository returned by the
 * stored provider at the moment of the get call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class FetchOffsetZonesUseCase_Factory implements Factory<FetchOffsetZonesUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public FetchOffsetZonesUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public FetchOffsetZonesUseCase get() {
    return newInstance(floorRepositoryProvider.get());
  }

  public static FetchOffsetZonesUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new FetchOffsetZonesUseCase_Factory(floorRepositoryProvider);
  }

  /**
   * Direct construction path that skips the provider; get uses it after resolving the repository.
   * A caller already holding a repository can use it alone.
   */
  public static FetchOffsetZonesUseCase newInstance(FloorRepository floorRepository) {
    return new FetchOffsetZonesUseCase(floorRepository);
  }
}
