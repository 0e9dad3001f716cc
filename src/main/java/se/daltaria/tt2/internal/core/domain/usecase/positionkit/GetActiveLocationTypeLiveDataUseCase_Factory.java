/*
 * Creates GetActiveLocationTypeLiveDataUseCase for Dagger from a PositionKitRepository obtained
 * through the stored provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class GetActiveLocationTypeLiveDataUseCase_Factory implements Factory<GetActiveLocationTypeLiveDataUseCase> {
  private final Provider<PositionKitRepository> repositoryProvider;

  public GetActiveLocationTypeLiveDataUseCase_Factory(Provider<PositionKitRepository> repositoryProvider) {
    // Only the provider is kept, so no repository exists until get is first called.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetActiveLocationTypeLiveDataUseCase get() {
    // Each call returns a distinct use case object, even when the provider hands back the same
    // repository instance as before.
    return newInstance(repositoryProvider.get());
  }

  public static GetActiveLocationTypeLiveDataUseCase_Factory create(Provider<PositionKitRepository> repositoryProvider) {
    return new GetActiveLocationTypeLiveDataUseCase_Factory(repositoryProvider);
  }

  public static GetActiveLocationTypeLiveDataUseCase newInstance(PositionKitRepository repository) {
    return new GetActiveLocationTypeLiveDataUseCase(repository);
  }
}
