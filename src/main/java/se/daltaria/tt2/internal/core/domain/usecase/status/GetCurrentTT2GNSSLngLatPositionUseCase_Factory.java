/*
 * Builds GetCurrentTT2GNSSLngLatPositionUseCase objects for Dagger by resolving a StatusRepository
 * through the held provider whenever get is called and passing it to newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentTT2GNSSLngLatPositionUseCase_Factory implements Factory<GetCurrentTT2GNSSLngLatPositionUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentTT2GNSSLngLatPositionUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentTT2GNSSLngLatPositionUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentTT2GNSSLngLatPositionUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentTT2GNSSLngLatPositionUseCase_Factory(statusRepositoryProvider);
  }

  /**
   * Static constructor call that callers holding a StatusRepository can use directly; it performs
   * no lookup or check of its own.
   */
  public static GetCurrentTT2GNSSLngLatPositionUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentTT2GNSSLngLatPositionUseCase(statusRepository);
  }
}
