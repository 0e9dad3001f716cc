/*
 * Creates FetchZonesUseCase objects on request by resolving one FloorRepository provider and
 * passing the result to the use case constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

/**
 * Holds no state besides the provider, so one factory can serve repeated get calls.
 */
public final class FetchZonesUseCase_Factory implements Factory<FetchZonesUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public FetchZonesUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public FetchZonesUseCase get() {
    return newInstance(floorRepositoryProvider.get());
  }

  public static FetchZonesUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new FetchZonesUseCase_Factory(floorRepositoryProvider);
  }

  public static FetchZonesUseCase newInstance(FloorRepository floorRepository) {
    return new FetchZonesUseCase(floorRepository);
  }
}
