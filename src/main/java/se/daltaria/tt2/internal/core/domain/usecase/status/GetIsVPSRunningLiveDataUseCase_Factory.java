/*
 * Builds GetIsVPSRunningLiveDataUseCase objects for Dagger by asking the stored provider for a
 * StatusRepository on every get call and passing it to newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetIsVPSRunningLiveDataUseCase_Factory implements Factory<GetIsVPSRunningLiveDataUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetIsVPSRunningLiveDataUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetIsVPSRunningLiveDataUseCase get() {
    // Each call constructs a separate use case; the factory holds nothing besides the provider.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetIsVPSRunningLiveDataUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetIsVPSRunningLiveDataUseCase_Factory(statusRepositoryProvider);
  }

  public static GetIsVPSRunningLiveDataUseCase newInstance(StatusRepository statusRepository) {
    return new GetIsVPSRunningLiveDataUseCase(statusRepository);
  }
}
