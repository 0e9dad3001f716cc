/*
 * Produces GetCurrentPositionLiveDataUseCase instances for Dagger, resolving the StatusRepository
 * through the held provider at each get call and wrapping it with newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentPositionLiveDataUseCase_Factory implements Factory<GetCurrentPositionLiveDataUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentPositionLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentPositionLiveDataUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentPositionLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentPositionLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already have a StatusRepository; it bypasses the
   * provider entirely, and get uses it as well.
   */
  public static GetCurrentPositionLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentPositionLiveDataUseCase(statusRepository);
  }
}
