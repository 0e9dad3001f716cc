/*
 * Lets Dagger construct GetActiveLocationTypeUseCase, wiring in the PositionKitRepository that its
 * provider returns.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class GetActiveLocationTypeUseCase_Factory implements Factory<GetActiveLocationTypeUseCase> {
  private final Provider<PositionKitRepository> repositoryProvider;

  public GetActiveLocationTypeUseCase_Factory(Provider<PositionKitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetActiveLocationTypeUseCase get() {
    // The repository is requested from the provider at this point, so a failure in building it
    // surfaces here rather than when the factory is created.
    return newInstance(repositoryProvider.get());
  }

  public static GetActiveLocationTypeUseCase_Factory create(Provider<PositionKitRepository> repositoryProvider) {
    return new GetActiveLocationTypeUseCase_Factory(repositoryProvider);
  }

  /**
   * Bypasses the provider entirely.
   */
  public static GetActiveLocationTypeUseCase newInstance(PositionKitRepository repository) {
    return new GetActiveLocationTypeUseCase(repository);
  }
}
