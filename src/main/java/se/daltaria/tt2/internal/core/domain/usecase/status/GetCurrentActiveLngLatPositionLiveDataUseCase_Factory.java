/*
 * Produces GetCurrentActiveLngLatPositionLiveDataUseCase instances for Dagger. get looks up a
 * StatusRepository from the held provider and passes it to newInstance, which constructs a fresh
 * use case on every call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentActiveLngLatPositionLiveDataUseCase_Factory implements Factory<GetCurrentActiveLngLatPositionLiveDataUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentActiveLngLatPositionLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentActiveLngLatPositionLiveDataUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentActiveLngLatPositionLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentActiveLngLatPositionLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a StatusRepository build the use case without any provider;
   * get also routes through here, so both paths construct the object the same way.
   */
  public static GetCurrentActiveLngLatPositionLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentActiveLngLatPositionLiveDataUseCase(statusRepository);
  }
}
