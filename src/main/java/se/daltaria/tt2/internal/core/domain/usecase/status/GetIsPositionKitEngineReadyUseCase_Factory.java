/*
 * Supplies GetIsPositionKitEngineReadyUseCase to Dagger, taking a StatusRepository from the held
 * provider on each get call and constructing the use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetIsPositionKitEngineReadyUseCase_Factory implements Factory<GetIsPositionKitEngineReadyUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetIsPositionKitEngineReadyUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetIsPositionKitEngineReadyUseCase get() {
    return newInstance(statusRepositoryProvider.get());
  }

  /**
   * Static shorthand for the constructor. A null provider is accepted here and only fails, with a
   * NullPointerException, when get runs.
   */
  public static GetIsPositionKitEngineReadyUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetIsPositionKitEngineReadyUseCase_Factory(statusRepositoryProvider);
  }

  public static GetIsPositionKitEngineReadyUseCase newInstance(StatusRepository statusRepository) {
    return new GetIsPositionKitEngineReadyUseCase(statusRepository);
  }
}
