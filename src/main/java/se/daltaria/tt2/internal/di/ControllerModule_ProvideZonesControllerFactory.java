/*
 * Builds a ZonesController on demand by resolving an AppExecutors, a FloorRepository and six use
 * cases from their providers and passing them to the module's provideZonesController. The
 * constructor and create only keep the module and eight providers. get resolves each provider per
 * call, in a fixed order. The static provideZonesController forwards the values to the module and
 * rejects a null result. Unlike the other controller factories here, no Context is among the
 * dependencies.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.CheckForZoneEntryPointUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.ValidateContinuousPositionsUseCase;
import se.daltaria.tt2.pub.controllers.zones.ZonesController;
import se.daltaria.tt2_domain.AppExecutors;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideZonesControllerFactory implements Factory<ZonesController> {
  // Module whose provideZonesController creates the controller on each get.
  private final ControllerModule module;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<GetActiveZonesUseCase> getActiveZoneUseCaseProvider;

  private final Provider<UpdateCurrentZonesUseCase> updateCurrentZonesUseCaseProvider;

  // The one dependency that is a repository rather than a use case. It is handed to the module
  // unchanged, like the rest.
  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<CheckForZoneEntryPointUseCase> checkForZoneEntryPointUseCaseProvider;

  private final Provider<ValidateContinuousPositionsUseCase> validateContinuousPositionsUseCaseProvider;

  private final Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsUseCaseProvider;

  private final Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider;

  // Stores the module and the eight providers without calling or null-checking any of them.
  // Failures therefore surface only when get runs.
  public ControllerModule_ProvideZonesControllerFactory(ControllerModule module,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<GetActiveZonesUseCase> getActiveZoneUseCaseProvider,
      Provider<UpdateCurrentZonesUseCase> updateCurrentZonesUseCaseProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<CheckForZoneEntryPointUseCase> checkForZoneEntryPointUseCaseProvider,
      Provider<ValidateContinuousPositionsUseCase> validateContinuousPositionsUseCaseProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsUseCaseProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.getActiveZoneUseCaseProvider = getActiveZoneUseCaseProvider;
    this.updateCurrentZonesUseCaseProvider = updateCurrentZonesUseCaseProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.checkForZoneEntryPointUseCaseProvider = checkForZoneEntryPointUseCaseProvider;
    this.validateContinuousPositionsUseCaseProvider = validateContinuousPositionsUseCaseProvider;
    this.getPositionServiceSettingsUseCaseProvider = getPositionServiceSettingsUseCaseProvider;
    this.getPerformanceSettingsUseCaseProvider = getPerformanceSettingsUseCaseProvider;
  }

  @Override
  public ZonesController get() {
    // Arguments are evaluated left to right, so the executors provider is asked first and the
    // performance settings provider last. An exception from one provider skips the rest. Nothing
    // is cached, so every get re-resolves all eight providers and calls the module again.
    return provideZonesController(module, appExecutorsProvider.get(), getActiveZoneUseCaseProvider.get(), updateCurrentZonesUseCaseProvider.get(), floorRepositoryProvider.get(), checkForZoneEntryPointUseCaseProvider.get(), validateContinuousPositionsUseCaseProvider.get(), getPositionServiceSettingsUseCaseProvider.get(), getPerformanceSettingsUseCaseProvider.get());
  }

  // Static equivalent of the constructor with identical parameters and order.
  public static ControllerModule_ProvideZonesControllerFactory create(ControllerModule module,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<GetActiveZonesUseCase> getActiveZoneUseCaseProvider,
      Provider<UpdateCurrentZonesUseCase> updateCurrentZonesUseCaseProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<CheckForZoneEntryPointUseCase> checkForZoneEntryPointUseCaseProvider,
      Provider<ValidateContinuousPositionsUseCase> validateContinuousPositionsUseCaseProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsUseCaseProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    return new ControllerModule_ProvideZonesControllerFactory(module, appExecutorsProvider, getActiveZoneUseCaseProvider, updateCurrentZonesUseCaseProvider, floorRepositoryProvider, checkForZoneEntryPointUseCaseProvider, validateContinuousPositionsUseCaseProvider, getPositionServiceSettingsUseCaseProvider, getPerformanceSettingsUseCaseProvider);
  }

  // Static, so the controller can be built straight from already resolved values without a factory
  // instance.
  public static ZonesController provideZonesController(ControllerModule instance,
      AppExecutors appExecutors, GetActiveZonesUseCase getActiveZoneUseCase,
      UpdateCurrentZonesUseCase updateCurrentZonesUseCase, FloorRepository floorRepository,
      CheckForZoneEntryPointUseCase checkForZoneEntryPointUseCase,
      ValidateContinuousPositionsUseCase validateContinuousPositionsUseCase,
      GetPositionServiceSettingsUseCase getPositionServiceSettingsUseCase,
      GetPerformanceSettingsUseCase getPerformanceSettingsUseCase) {
    // Throws a NullPointerException if the module returns null, so get never yields a null
    // ZonesController.
    return Preconditions.checkNotNullFromProvides(instance.provideZonesController(appExecutors, getActiveZoneUseCase, updateCurrentZonesUseCase, floorRepository, checkForZoneEntryPointUseCase, validateContinuousPositionsUseCase, getPositionServiceSettingsUseCase, getPerformanceSettingsUseCase));
  }
}
