/*
 * Produces GetIsINSReadyUseCase instances for Dagger by pulling a StatusRepository from the
 * provider at every get call and passing it to newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetIsINSReadyUseCase_Factory implements Factory<GetIsINSReadyUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetIsINSReadyUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetIsINSReadyUseCase get() {
    // A new object is constructed each time; any sharing between results comes from the provider,
    // not from this factory.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetIsINSReadyUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetIsINSReadyUseCase_Factory(statusRepositoryProvider);
  }

  public static GetIsINSReadyUseCase newInstance(StatusRepository statusRepository) {
    return new GetIsINSReadyUseCase(statusRepository);
  }
}
