/*
 * Supplies GetInitialGPSLocationUseCase to Dagger. The stored provider is queried for a
 * StatusRepository on every get call, and the result goes through newInstance into a fresh use
 * case.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetInitialGPSLocationUseCase_Factory implements Factory<GetInitialGPSLocationUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetInitialGPSLocationUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetInitialGPSLocationUseCase get() {
    // The factory keeps no use case between calls, so repeated calls return separate objects.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetInitialGPSLocationUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetInitialGPSLocationUseCase_Factory(statusRepositoryProvider);
  }

  public static GetInitialGPSLocationUseCase newInstance(StatusRepository statusRepository) {
    return new GetInitialGPSLocationUseCase(statusRepository);
  }
}
