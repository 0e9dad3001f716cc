/*
 * Supplies GetCurrentTT2GNSSLngLatPositionLiveDataUseCase to Dagger. On every get call, the stored
 * provider yields a StatusRepository, and newInstance wraps it in a newly constructed use case.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentTT2GNSSLngLatPositionLiveDataUseCase_Factory implements Factory<GetCurrentTT2GNSSLngLatPositionLiveDataUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentTT2GNSSLngLatPositionLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentTT2GNSSLngLatPositionLiveDataUseCase get() {
    // No caching happens in this method, so each call returns a distinct use case; whether those
    // objects share a repository is decided by the provider alone.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentTT2GNSSLngLatPositionLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentTT2GNSSLngLatPositionLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  public static GetCurrentTT2GNSSLngLatPositionLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentTT2GNSSLngLatPositionLiveDataUseCase(statusRepository);
  }
}
