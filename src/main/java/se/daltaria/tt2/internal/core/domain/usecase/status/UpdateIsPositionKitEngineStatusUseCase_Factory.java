/*
 * Supplies UpdateIsPositionKitEngineStatusUseCase to Dagger. get fetches a StatusRepository from
 * the held provider and hands it to newInstance, which constructs a new use case each time.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class UpdateIsPositionKitEngineStatusUseCase_Factory implements Factory<UpdateIsPositionKitEngineStatusUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public UpdateIsPositionKitEngineStatusUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public UpdateIsPositionKitEngineStatusUseCase get() {
    // Each call returns a new object; any sharing of the repository between results is decided by
    // the provider, not by this factory.
    return newInstance(statusRepositoryProvider.get());
  }

  public static UpdateIsPositionKitEngineStatusUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new UpdateIsPositionKitEngineStatusUseCase_Factory(statusRepositoryProvider);
  }

  public static UpdateIsPositionKitEngineStatusUseCase newInstance(StatusRepository statusRepository) {
    return new UpdateIsPositionKitEngineStatusUseCase(statusRepository);
  }
}
