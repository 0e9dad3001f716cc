/*
 * Produces GetCurrentTT2LngLatLiveDataUseCase instances for Dagger, asking the provider for a
 * StatusRepository on each get call and handing it to newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetCurrentTT2LngLatLiveDataUseCase_Factory implements Factory<GetCurrentTT2LngLatLiveDataUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetCurrentTT2LngLatLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetCurrentTT2LngLatLiveDataUseCase get() {
    // Resolves the repository at call time rather than at factory creation, so every use case
    // built here gets whatever the provider returns at that moment.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetCurrentTT2LngLatLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetCurrentTT2LngLatLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  public static GetCurrentTT2LngLatLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetCurrentTT2LngLatLiveDataUseCase(statusRepository);
  }
}
