/*
 * Builds GetIsINSReadyLiveDataUseCase objects for Dagger. Each get call resolves a
 * StatusRepository from the held provider and constructs a new use case with newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetIsINSReadyLiveDataUseCase_Factory implements Factory<GetIsINSReadyLiveDataUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetIsINSReadyLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetIsINSReadyLiveDataUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetIsINSReadyLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetIsINSReadyLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  /**
   * Lets a caller build the use case straight from a StatusRepository, with no provider involved;
   * get uses this same path.
   */
  public static GetIsINSReadyLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetIsINSReadyLiveDataUseCase(statusRepository);
  }
}
