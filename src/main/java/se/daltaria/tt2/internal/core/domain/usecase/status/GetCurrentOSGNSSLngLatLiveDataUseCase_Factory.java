/*
 * Supplies GetCurrentOSGNSSLngLatLiveDataUseCase to Dagger. Each get call takes a StatusRepository
 * from the provider and builds a new use case around it through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentOSGNSSLngLatLiveDataUseCase_Factory implements Factory<GetCurrentOSGNSSLngLatLiveDataUseCase> {
  /**
   * Final and set once in the constructor; it is consulted on every get call rather than once up
   * front, so the lookup is deferred until a use case is requested.
   */
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentOSGNSSLngLatLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentOSGNSSLngLatLiveDataUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentOSGNSSLngLatLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentOSGNSSLngLatLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  public static GetCurrentOSGNSSLngLatLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentOSGNSSLngLatLiveDataUseCase(statusRepository);
  }
}
