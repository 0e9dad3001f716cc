/*
 * Supplies GetAverageCompassHeadingUseCase to Dagger by resolving a StatusRepository through the
 * stored provider on each get call and wrapping it in a new use case via newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetAverageCompassHeadingUseCase_Factory implements Factory<GetAverageCompassHeadingUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetAverageCompassHeadingUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetAverageCompassHeadingUseCase get() {
    // The factory stores no use case, so two get calls build two separate objects; any sharing of
    // the repository between them depends only on what the provider returns.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetAverageCompassHeadingUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetAverageCompassHeadingUseCase_Factory(statusRepositoryProvider);
  }

  public static GetAverageCompassHeadingUseCase newInstance(StatusRepository statusRepository) {
    return new GetAverageCompassHeadingUseCase(statusRepository);
  }
}
