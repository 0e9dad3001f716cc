/*
 * Builds UpdateIsINSReadyUseCase objects for Dagger by resolving a StatusRepository from the
 * stored provider on each get call and passing it to newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class UpdateIsINSReadyUseCase_Factory implements Factory<UpdateIsINSReadyUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public UpdateIsINSReadyUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public UpdateIsINSReadyUseCase get() {
    // The repository is looked up here rather than when the factory is created, so building the
    // factory never calls the provider.
    return newInstance(statusRepositoryProvider.get());
  }

  public static UpdateIsINSReadyUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new UpdateIsINSReadyUseCase_Factory(statusRepositoryProvider);
  }

  public static UpdateIsINSReadyUseCase newInstance(StatusRepository statusRepository) {
    return new UpdateIsINSReadyUseCase(statusRepository);
  }
}
