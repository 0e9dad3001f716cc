/*
 * Builds a GetPositionServiceSettingsUseCase for the Dagger graph from a PositionKitRepository, a
 * StoreRepository and a GetPerformanceSettingsUseCase. All three are held as providers and
 * resolved only inside get. get resolves them in that order and passes them, with the module, to
 * the module's provideGetPositionServiceSettingsUseCase. The static provide method does the same
 * for callers that already hold the instances, and both paths reject a null result.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase;

public final class UseCaseModule_ProvideGetPositionServiceSettingsUseCaseFactory implements Factory<GetPositionServiceSettingsUseCase> {
  private final UseCaseModule module;

  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Takes a use case rather than a repository as a dependency, so building this use case also
   * requires a GetPerformanceSettingsUseCase to be available in the graph.
   */
  private final Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider;

  /**
   * Stores the three providers without resolving them, so none of the dependencies is requested
   * when the factory is built.
   */
  public UseCaseModule_ProvideGetPositionServiceSettingsUseCaseFactory(UseCaseModule module,
      Provider<PositionKitRepository> positionKitRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    this.module = module;
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.getPerformanceSettingsUseCaseProvider = getPerformanceSettingsUseCaseProvider;
  }

  /**
   * Requests all three dependencies again on each call, position-kit repository first, then the
   * store repository, then the performance-settings use case. A provider that throws stops the
   * later ones from being asked.
   */
  @Override
  public GetPositionServiceSettingsUseCase get() {
    return provideGetPositionServiceSettingsUseCase(module, positionKitRepositoryProvider.get(), storeRepositoryProvider.get(), getPerformanceSettingsUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideGetPositionServiceSettingsUseCaseFactory create(UseCaseModule module,
      Provider<PositionKitRepository> positionKitRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    return new UseCaseModule_ProvideGetPositionServiceSettingsUseCaseFactory(module, positionKitRepositoryProvider, storeRepositoryProvider, getPerformanceSettingsUseCaseProvider);
  }

  /**
   * Gives the same result as get for a caller that already holds the module and all three
   * dependencies, with the same null check applied.
   */
  public static GetPositionServiceSettingsUseCase provideGetPositionServiceSettingsUseCase(UseCaseModule instance, PositionKitRepository positionKitRepository, StoreRepository storeRepository, GetPerformanceSettingsUseCase getPerformanceSettingsUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetPositionServiceSettingsUseCase(positionKitRepository, storeRepository, getPerformanceSettingsUseCase));
  }
}
