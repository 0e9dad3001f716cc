/*
 * Creates ClearPositionRepositoryCacheUseCase objects for Dagger. Each get call takes a
 * PositionRepository from the stored provider, which is the only dependency, and passes it to
 * newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository;

public final class ClearPositionRepositoryCacheUseCase_Factory implements Factory<ClearPositionRepositoryCacheUseCase> {
  private final Provider<PositionRepository> positionRepositoryProvider;

  public ClearPositionRepositoryCacheUseCase_Factory(Provider<PositionRepository> positionRepositoryProvider) {
    this.positionRepositoryProvider = positionRepositoryProvider;
  }

  @Override
  public ClearPositionRepositoryCacheUseCase get() {
    // The repository is resolved at call time and a new use case is built every time; this factory
    // keeps no earlier instance.
    return newInstance(positionRepositoryProvider.get());
  }

  public static ClearPositionRepositoryCacheUseCase_Factory create(Provider<PositionRepository> positionRepositoryProvider) {
    return new ClearPositionRepositoryCacheUseCase_Factory(positionRepositoryProvider);
  }

  public static ClearPositionRepositoryCacheUseCase newInstance(PositionRepository positionRepository) {
    return new ClearPositionRepositoryCacheUseCase(positionRepository);
  }
}
