/*
 * Supplies UpdateCurrentTT2GNSSLngLatPositionUseCase to Dagger. The factory holds one provider for
 * StatusRepository and one for PositionKitRepository. On every get call it resolves both and
 * passes them to newInstance, which builds a new use case.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class UpdateCurrentTT2GNSSLngLatPositionUseCase_Factory implements Factory<UpdateCurrentTT2GNSSLngLatPositionUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  /**
   * Second dependency, set once in the constructor alongside the status provider and read only
   * inside get.
   */
  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  public UpdateCurrentTT2GNSSLngLatPositionUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider,
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
  }

  @Override
  public UpdateCurrentTT2GNSSLngLatPositionUseCase get() {
    // Java evaluates the two provider calls left to right, status first; an exception from either
    // one aborts construction before newInstance runs, and nothing is cached between calls.
    return newInstance(statusRepositoryProvider.get(), positionKitRepositoryProvider.get());
  }

  public static UpdateCurrentTT2GNSSLngLatPositionUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider,
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    return new UpdateCurrentTT2GNSSLngLatPositionUseCase_Factory(statusRepositoryProvider, positionKitRepositoryProvider);
  }

  public static UpdateCurrentTT2GNSSLngLatPositionUseCase newInstance(StatusRepository statusRepository, PositionKitRepository positionKitRepository) {
    return new UpdateCurrentTT2GNSSLngLatPositionUseCase(statusRepository, positionKitRepository);
  }
}
