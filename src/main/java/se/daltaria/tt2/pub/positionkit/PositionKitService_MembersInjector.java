/*
 * Dagger members injector that fills the repository and params use-case fields of a
 * PositionKitService from two providers. create wraps the providers; injectMembers pulls one value
 * from each at call time and assigns it through the static inject methods, which can also be
 * called directly to set a single field.
 */
package se.daltaria.tt2.pub.positionkit;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase;

public final class PositionKitService_MembersInjector implements MembersInjector<PositionKitService> {
  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  private final Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider;

  public PositionKitService_MembersInjector(
      Provider<PositionKitRepository> positionKitRepositoryProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider) {
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
    this.getPositionKitParamsUseCaseProvider = getPositionKitParamsUseCaseProvider;
  }

  public static MembersInjector<PositionKitService> create(
      Provider<PositionKitRepository> positionKitRepositoryProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider) {
    return new PositionKitService_MembersInjector(positionKitRepositoryProvider, getPositionKitParamsUseCaseProvider);
  }

  @Override
  public void injectMembers(PositionKitService instance) {
    // Providers are read on each injectMembers call, not at construction, so every injection gets
    // whatever they return then; the repository is set before the use case.
    injectPositionKitRepository(instance, positionKitRepositoryProvider.get());
    injectGetPositionKitParamsUseCase(instance, getPositionKitParamsUseCaseProvider.get());
  }

  public static void injectPositionKitRepository(PositionKitService instance,
      PositionKitRepository positionKitRepository) {
    // Plain field write with no null check, so the field must be reachable from this package.
    instance.positionKitRepository = positionKitRepository;
  }

  public static void injectGetPositionKitParamsUseCase(PositionKitService instance,
      GetPositionKitParamsUseCase getPositionKitParamsUseCase) {
    instance.getPositionKitParamsUseCase = getPositionKitParamsUseCase;
  }
}
