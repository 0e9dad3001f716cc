/*
 * Creates UpdateCurrentOSGNSSLngLatUseCase objects for Dagger, resolving a StatusRepository
 * through the held provider on each get call and building the use case via newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class UpdateCurrentOSGNSSLngLatUseCase_Factory implements Factory<UpdateCurrentOSGNSSLngLatUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public UpdateCurrentOSGNSSLngLatUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public UpdateCurrentOSGNSSLngLatUseCase get() {
    // The lookup is deferred to this call, so each use case receives whatever the provider returns
    // at the moment it is requested.
    return newInstance(statusRepositoryProvider.get());
  }

  public static UpdateCurrentOSGNSSLngLatUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new UpdateCurrentOSGNSSLngLatUseCase_Factory(statusRepositoryProvider);
  }

  public static UpdateCurrentOSGNSSLngLatUseCase newInstance(StatusRepository statusRepository) {
    return new UpdateCurrentOSGNSSLngLatUseCase(statusRepository);
  }
}
