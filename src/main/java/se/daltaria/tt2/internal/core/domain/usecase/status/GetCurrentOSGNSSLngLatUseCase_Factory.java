/*
 * Builds GetCurrentOSGNSSLngLatUseCase objects for Dagger by fetching a StatusRepository from the
 * stored provider on every get call and passing it to newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentOSGNSSLngLatUseCase_Factory implements Factory<GetCurrentOSGNSSLngLatUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentOSGNSSLngLatUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentOSGNSSLngLatUseCase get() {
    // A new use case is constructed on each call; the factory keeps no reference to earlier
    // results.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentOSGNSSLngLatUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentOSGNSSLngLatUseCase_Factory(statusRepositoryProvider);
  }

  public static GetCurrentOSGNSSLngLatUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentOSGNSSLngLatUseCase(statusRepository);
  }
}
