/*
 * Builds GetHeightToNextFloorUseCase on demand for Dagger, wiring in the StoreRepository that the
 * provider returns when get runs. create wraps a provider once. After that, get may be called any
 * number of times, and each call builds a fresh use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.swaplocation;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class GetHeightToNextFloorUseCase_Factory implements Factory<GetHeightToNextFloorUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public GetHeightToNextFloorUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public GetHeightToNextFloorUseCase get() {
    return newInstance(storeRepositoryProvider.get());
  }

  public static GetHeightToNextFloorUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new GetHeightToNextFloorUseCase_Factory(storeRepositoryProvider);
  }

  /**
   * Takes the repository itself rather than a provider.
   */
  public static GetHeightToNextFloorUseCase newInstance(StoreRepository storeRepository) {
    return new GetHeightToNextFloorUseCase(storeRepository);
  }
}
