/*
 * Creates GetCurrentTT2LngLatUseCase objects for Dagger. get takes a StatusRepository from the
 * stored provider and builds a new use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentTT2LngLatUseCase_Factory implements Factory<GetCurrentTT2LngLatUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentTT2LngLatUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentTT2LngLatUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  /**
   * Static wrapper around the constructor. The provider is kept exactly as passed, with no null
   * check, until get calls it.
   */
  public static GetCurrentTT2LngLatUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentTT2LngLatUseCase_Factory(statusRepositoryProvider);
  }

  public static GetCurrentTT2LngLatUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentTT2LngLatUseCase(statusRepository);
  }
}
