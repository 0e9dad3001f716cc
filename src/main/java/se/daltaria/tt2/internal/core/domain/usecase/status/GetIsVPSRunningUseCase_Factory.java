/*
 * Produces GetIsVPSRunningUseCase instances for Dagger. get resolves a StatusRepository from the
 * provider and hands it to newInstance, which calls the constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class GetIsVPSRunningUseCase_Factory implements Factory<GetIsVPSRunningUseCase> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  public GetIsVPSRunningUseCase_Factory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public GetIsVPSRunningUseCase get() {
    // No result is cached, so every call yields a new use case object.
    return newInstance(statusRepositoryProvider.get());
  }

  public static GetIsVPSRunningUseCase_Factory create(Provider<StatusRepository> statusRepositoryProvider) {
    return new GetIsVPSRunningUseCase_Factory(statusRepositoryProvider);
  }

  public static GetIsVPSRunningUseCase newInstance(StatusRepository statusRepository) {
    return new GetIsVPSRunningUseCase(statusRepository);
  }
}
