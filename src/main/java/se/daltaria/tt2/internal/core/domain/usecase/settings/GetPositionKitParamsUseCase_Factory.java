/*
 * Builds GetPositionKitParamsUseCase for Dagger, giving it the PositionKitRepository returned by
 * the provider stored in positionKitRepositoryProvider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class GetPositionKitParamsUseCase_Factory implements Factory<GetPositionKitParamsUseCase> {
  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  public GetPositionKitParamsUseCase_Factory(Provider<PositionKitRepository> positionKitRepositoryProvider) {
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
  }

  @Override
  public GetPositionKitParamsUseCase get() {
    // The repository is fetched here on each call, so none is created until the first use case is
    // requested, and each call yields a new use case.
    return newInstance(positionKitRepositoryProvider.get());
  }

  public static GetPositionKitParamsUseCase_Factory create(Provider<PositionKitRepository> positionKitRepositoryProvider) {
    return new GetPositionKitParamsUseCase_Factory(positionKitRepositoryProvider);
  }

  /**
   * Can be called by code that already holds a repository.
   */
  public static GetPositionKitParamsUseCase newInstance(PositionKitRepository positionKitRepository) {
    return new GetPositionKitParamsUseCase(positionKitRepository);
  }
}
