/*
 * Creates UpdateCurrentZonesUseCase objects for Dagger. Each get call takes a StatusRepository
 * from the held provider and wraps it in a new use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class UpdateCurrentZonesUseCase_Factory implements Factory<UpdateCurrentZonesUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public UpdateCurrentZonesUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public UpdateCurrentZonesUseCase get() {
    // Nothing is stored between calls, so repeated calls produce distinct use case objects.
    return newInstance(statusRepositoryProvider.get());
  }

  public static UpdateCurrentZonesUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new UpdateCurrentZonesUseCase_Factory(statusRepositoryProvider);
  }

  public static UpdateCurrentZonesUseCase newInstance(StatusRepository statusRepository) {
    return new UpdateCurrentZonesUseCase(statusRepository);
  }
}
