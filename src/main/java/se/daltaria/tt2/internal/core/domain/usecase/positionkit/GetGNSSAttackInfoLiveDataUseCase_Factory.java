/*
 * Provides GetGNSSAttackInfoLiveDataUseCase instances to Dagger, each built on the
 * PositionKitRepository returned by the provider held in this factory.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class GetGNSSAttackInfoLiveDataUseCase_Factory implements Factory<GetGNSSAttackInfoLiveDataUseCase> {
  private final Provider<PositionKitRepository> repositoryProvider;

  public GetGNSSAttackInfoLiveDataUseCase_Factory(Provider<PositionKitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGNSSAttackInfoLiveDataUseCase get() {
    // get resolves the provider and delegates to newInstance, so both paths end in the same
    // constructor call.
    return newInstance(repositoryProvider.get());
  }

  /**
   * create only wraps the provider and does not call it.
   */
  public static GetGNSSAttackInfoLiveDataUseCase_Factory create(Provider<PositionKitRepository> repositoryProvider) {
    return new GetGNSSAttackInfoLiveDataUseCase_Factory(repositoryProvider);
  }

  public static GetGNSSAttackInfoLiveDataUseCase newInstance(PositionKitRepository repository) {
    return new GetGNSSAttackInfoLiveDataUseCase(repository);
  }
}
