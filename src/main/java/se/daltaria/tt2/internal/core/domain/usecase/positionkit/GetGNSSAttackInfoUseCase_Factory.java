/*
 * Builds GetGNSSAttackInfoUseCase for Dagger, handing it a PositionKitRepository fetched from the
 * stored provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class GetGNSSAttackInfoUseCase_Factory implements Factory<GetGNSSAttackInfoUseCase> {
  private final Provider<PositionKitRepository> repositoryProvider;

  public GetGNSSAttackInfoUseCase_Factory(Provider<PositionKitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGNSSAttackInfoUseCase get() {
    // Each call does a fresh provider lookup and makes a new use case; the factory itself keeps no
    // instance.
    return newInstance(repositoryProvider.get());
  }

  public static GetGNSSAttackInfoUseCase_Factory create(Provider<PositionKitRepository> repositoryProvider) {
    return new GetGNSSAttackInfoUseCase_Factory(repositoryProvider);
  }

  /**
   * Any repository passed here is used as given, with no provider involved.
   */
  public static GetGNSSAttackInfoUseCase newInstance(PositionKitRepository repository) {
    return new GetGNSSAttackInfoUseCase(repository);
  }
}
