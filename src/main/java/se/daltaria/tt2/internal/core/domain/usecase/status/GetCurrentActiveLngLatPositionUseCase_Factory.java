/*
 * Creates GetCurrentActiveLngLatPositionUseCase objects for Dagger, resolving a StatusRepository
 * from the stored provider each time get runs and handing it to newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentActiveLngLatPositionUseCase_Factory implements Factory<GetCurrentActiveLngLatPositionUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentActiveLngLatPositionUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentActiveLngLatPositionUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentActiveLngLatPositionUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    // Static shorthand for the constructor. The provider is stored as given with no null check, so
    // a null provider only fails, with a NullPointerException, once get is called.
    return new GetCurrentActiveLngLatPositionUseCase_Factory(statusRepositoryProvider);
  }

  public static GetCurrentActiveLngLatPositionUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentActiveLngLatPositionUseCase(statusRepository);
  }
}
