/*
 * Builds SetGNSSAttackInfoUseCase for Dagger from a PositionKitRepository reached through a
 * provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class SetGNSSAttackInfoUseCase_Factory implements Factory<SetGNSSAttackInfoUseCase> {
  private final Provider<PositionKitRepository> repositoryProvider;

  public SetGNSSAttackInfoUseCase_Factory(Provider<PositionKitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetGNSSAttackInfoUseCase get() {
    // The repository is requested only when a use case is needed, and a new use case is made on
    // every call.
    return newInstance(repositoryProvider.get());
  }

  public static SetGNSSAttackInfoUseCase_Factory create(Provider<PositionKitRepository> repositoryProvider) {
    return new SetGNSSAttackInfoUseCase_Factory(repositoryProvider);
  }

  /**
   * Callers that hold a repository can use this without going through a provider.
   */
  public static SetGNSSAttackInfoUseCase newInstance(PositionKitRepository repository) {
    return new SetGNSSAttackInfoUseCase(repository);
  }
}
