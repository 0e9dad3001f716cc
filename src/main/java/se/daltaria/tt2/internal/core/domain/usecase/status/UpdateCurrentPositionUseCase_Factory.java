/*
 * Builds UpdateCurrentPositionUseCase objects for Dagger from two providers, one for
 * StatusRepository and one for FloorRepository. Each get call resolves both and passes them to
 * newInstance, which constructs a new use case.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class UpdateCurrentPositionUseCase_Factory implements Factory<UpdateCurrentPositionUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  private final Provider<FloorRepository> floorRepositoryProvider;

  public UpdateCurrentPositionUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public UpdateCurrentPositionUseCase get() {
    // Arguments are evaluated left to right, so the status repository is fetched before the floor
    // repository; if either provider throws, no use case is built.
    return newInstance(statusRepositoryProvider.get(), floorRepositoryProvider.get());
  }

  public static UpdateCurrentPositionUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider) {
    return new UpdateCurrentPositionUseCase_Factory(statusRepositoryProvider, floorRepositoryProvider);
  }

  /**
   * The parameter order, status first and floor second, has to line up with the use case
   * constructor; both repository types differ, so a swap would fail to compile rather than pass
   * silently.
   */
  public static UpdateCurrentPositionUseCase newInstance(StatusRepository statusRepository, FloorRepository floorRepository) {
    return new UpdateCurrentPositionUseCase(statusRepository, floorRepository);
  }
}
