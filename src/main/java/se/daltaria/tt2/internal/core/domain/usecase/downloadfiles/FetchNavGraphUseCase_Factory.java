/*
 * Builds FetchNavGraphUseCase objects from a single FloorRepository provider: create keeps the
 * provider, get resolves it, and newInstance runs the constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class FetchNavGraphUseCase_Factory implements Factory<FetchNavGraphUseCase> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public FetchNavGraphUseCase_Factory(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public FetchNavGraphUseCase get() {
    // Nothing is cached, so every call constructs a new use case and asks the provider again.
    return newInstance(floorRepositoryProvider.get());
  }

  public static FetchNavGraphUseCase_Factory create(Provider<FloorRepository> floorRepositoryProvider) {
    return new FetchNavGraphUseCase_Factory(floorRepositoryProvider);
  }

  public static FetchNavGraphUseCase newInstance(FloorRepository floorRepository) {
    return new FetchNavGraphUseCase(floorRepository);
  }
}
