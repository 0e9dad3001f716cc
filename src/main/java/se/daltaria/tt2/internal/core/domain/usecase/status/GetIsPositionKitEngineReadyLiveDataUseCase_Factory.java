/*
 * Creates GetIsPositionKitEngineReadyLiveDataUseCase objects for Dagger. get resolves a
 * StatusRepository through the stored provider and wraps it in a newly built use case via
 * newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetIsPositionKitEngineReadyLiveDataUseCase_Factory implements Factory<GetIsPositionKitEngineReadyLiveDataUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetIsPositionKitEngineReadyLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetIsPositionKitEngineReadyLiveDataUseCase get() {
    // The repository lookup happens here on every call, not in the constructor, so creating the
    // factory alone never calls the provider.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetIsPositionKitEngineReadyLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetIsPositionKitEngineReadyLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  public static GetIsPositionKitEngineReadyLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetIsPositionKitEngineReadyLiveDataUseCase(statusRepository);
  }
}
