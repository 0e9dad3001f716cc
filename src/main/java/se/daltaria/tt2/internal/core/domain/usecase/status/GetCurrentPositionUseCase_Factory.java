/*
 * Creates GetCurrentPositionUseCase objects for Dagger. get pulls a StatusRepository from the
 * provider and passes it to newInstance, which calls the constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentPositionUseCase_Factory implements Factory<GetCurrentPositionUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  /**
   * Only stores the provider; nothing is resolved here, so building the factory does not touch the
   * repository.
   */
  public GetCurrentPositionUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentPositionUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentPositionUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentPositionUseCase_Factory(statusRepositoryProvider);
  }

  public static GetCurrentPositionUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentPositionUseCase(statusRepository);
  }
}
