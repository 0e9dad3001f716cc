/*
 * Builds NavigationImpl objects for Dagger from fourteen providers, one for each constructor
 * argument. The providers are fixed when the factory is built, either directly or through create.
 * Each get call then resolves every provider and passes the results to newInstance, which calls
 * the NavigationImpl constructor. The providers are the only state kept between calls, and every
 * get returns a new object because newInstance always uses new.
 */
package se.daltaria.tt2.internal.controllers.navigation;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.status.InternalStatusController;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.CreateAnalyticScanEventsForIdentifierUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.CompassStartNavigationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.HandleProblematicNavigationScenariosUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.SpeedCalibrationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.StartNavigationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.StopNavigationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.SyncPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.ValidateFloorLevelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetActiveLocationTypeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationImpl_Factory implements Factory<NavigationImpl> {
  // Providers are stored unresolved, so no dependency is fetched until get runs. Each field feeds
  // the constructor argument in the same position.
  private final Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider;

  private final Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider;

  private final Provider<ValidateFloorLevelUseCase> validateFloorLevelUseCaseProvider;

  // Supplies the InternalStatusController that reaches NavigationImpl as its fourth argument,
  // where it is named positionStatus.
  private final Provider<InternalStatusController> positionStatusProvider;

  private final Provider<StartNavigationUseCase> startNavigationUseCaseProvider;

  private final Provider<CompassStartNavigationUseCase> compassStartNavigationUseCaseProvider;

  private final Provider<StopNavigationUseCase> stopNavigationUseCaseProvider;

  private final Provider<HandleProblematicNavigationScenariosUseCase> problematicScenariosUseCaseProvider;

  private final Provider<SyncPositionUseCase> syncPositionUseCaseProvider;

  private final Provider<CreateAnalyticScanEventsForIdentifierUseCase> createAnalyticScanEventsForIdentifierUseCaseProvider;

  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  private final Provider<SpeedCalibrationUseCase> speedCalibrationUseCaseProvider;

  private final Provider<SetActiveLocationTypeUseCase> setActiveLocationTypeUseCaseProvider;

  private final Provider<SetGNSSSettingsUseCase> setGNSSSettingsUseCaseProvider;

  // Stores the providers without calling them or checking them for null, so a null provider only
  // fails with an exception once get calls it.
  public NavigationImpl_Factory(
      Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider,
      Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider,
      Provider<ValidateFloorLevelUseCase> validateFloorLevelUseCaseProvider,
      Provider<InternalStatusController> positionStatusProvider,
      Provider<StartNavigationUseCase> startNavigationUseCaseProvider,
      Provider<CompassStartNavigationUseCase> compassStartNavigationUseCaseProvider,
      Provider<StopNavigationUseCase> stopNavigationUseCaseProvider,
      Provider<HandleProblematicNavigationScenariosUseCase> problematicScenariosUseCaseProvider,
      Provider<SyncPositionUseCase> syncPositionUseCaseProvider,
      Provider<CreateAnalyticScanEventsForIdentifierUseCase> createAnalyticScanEventsForIdentifierUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<SpeedCalibrationUseCase> speedCalibrationUseCaseProvider,
      Provider<SetActiveLocationTypeUseCase> setActiveLocationTypeUseCaseProvider,
      Provider<SetGNSSSettingsUseCase> setGNSSSettingsUseCaseProvider) {
    this.getPositionByShelfNameUseCaseProvider = getPositionByShelfNameUseCaseProvider;
    this.getPositionByBarcodeUseCaseProvider = getPositionByBarcodeUseCaseProvider;
    this.validateFloorLevelUseCaseProvider = validateFloorLevelUseCaseProvider;
    // The order of these assignments matches the argument list in get and the parameters of
    // newInstance, and that is the order NavigationImpl expects.
    this.positionStatusProvider = positionStatusProvider;
    this.startNavigationUseCaseProvider = startNavigationUseCaseProvider;
    this.compassStartNavigationUseCaseProvider = compassStartNavigationUseCaseProvider;
    this.stopNavigationUseCaseProvider = stopNavigationUseCaseProvider;
    this.problematicScenariosUseCaseProvider = problematicScenariosUseCaseProvider;
    this.syncPositionUseCaseProvider = syncPositionUseCaseProvider;
    this.createAnalyticScanEventsForIdentifierUseCaseProvider = createAnalyticScanEventsForIdentifierUseCaseProvider;
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.speedCalibrationUseCaseProvider = speedCalibrationUseCaseProvider;
    this.setActiveLocationTypeUseCaseProvider = setActiveLocationTypeUseCaseProvider;
    this.setGNSSSettingsUseCaseProvider = setGNSSSettingsUseCaseProvider;
  }

  // All fourteen providers are resolved on each call, so any sharing or scoping of the
  // dependencies comes from the providers passed in, not from this factory.
  @Override
  public NavigationImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, from the
    // shelf-name lookup first to the GNSS settings last. If the fifth provider throws, the four
    // values already fetched are dropped and no NavigationImpl is built. Calling get twice calls
    // every provider twice and gives two separate NavigationImpl objects.
    return newInstance(getPositionByShelfNameUseCaseProvider.get(), getPositionByBarcodeUseCaseProvider.get(), validateFloorLevelUseCaseProvider.get(), positionStatusProvider.get(), startNavigationUseCaseProvider.get(), compassStartNavigationUseCaseProvider.get(), stopNavigationUseCaseProvider.get(), problematicScenariosUseCaseProvider.get(), syncPositionUseCaseProvider.get(), createAnalyticScanEventsForIdentifierUseCaseProvider.get(), getActiveStoreUseCaseProvider.get(), speedCalibrationUseCaseProvider.get(), setActiveLocationTypeUseCaseProvider.get(), setGNSSSettingsUseCaseProvider.get());
  }

  // Static counterpart of the constructor that takes the same fourteen providers in the same order
  // and only adds the allocation.
  public static NavigationImpl_Factory create(
      Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider,
      Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider,
      Provider<ValidateFloorLevelUseCase> validateFloorLevelUseCaseProvider,
      Provider<InternalStatusController> positionStatusProvider,
      Provider<StartNavigationUseCase> startNavigationUseCaseProvider,
      Provider<CompassStartNavigationUseCase> compassStartNavigationUseCaseProvider,
      Provider<StopNavigationUseCase> stopNavigationUseCaseProvider,
      Provider<HandleProblematicNavigationScenariosUseCase> problematicScenariosUseCaseProvider,
      Provider<SyncPositionUseCase> syncPositionUseCaseProvider,
      Provider<CreateAnalyticScanEventsForIdentifierUseCase> createAnalyticScanEventsForIdentifierUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<SpeedCalibrationUseCase> speedCalibrationUseCaseProvider,
      Provider<SetActiveLocationTypeUseCase> setActiveLocationTypeUseCaseProvider,
      Provider<SetGNSSSettingsUseCase> setGNSSSettingsUseCaseProvider) {
    return new NavigationImpl_Factory(getPositionByShelfNameUseCaseProvider, getPositionByBarcodeUseCaseProvider, validateFloorLevelUseCaseProvider, positionStatusProvider, startNavigationUseCaseProvider, compassStartNavigationUseCaseProvider, stopNavigationUseCaseProvider, problematicScenariosUseCaseProvider, syncPositionUseCaseProvider, createAnalyticScanEventsForIdentifierUseCaseProvider, getActiveStoreUseCaseProvider, speedCalibrationUseCaseProvider, setActiveLocationTypeUseCaseProvider, setGNSSSettingsUseCaseProvider);
  }

  // Takes dependencies that are already resolved, so code that holds the instances can build a
  // NavigationImpl without any providers. No argument is checked here.
  public static NavigationImpl newInstance(GetPositionByShelfNameUseCase getPositionByShelfNameUseCase,
      GetPositionByBarcodeUseCase getPositionByBarcodeUseCase,
      ValidateFloorLevelUseCase validateFloorLevelUseCase,
      InternalStatusController positionStatus, StartNavigationUseCase startNavigationUseCase,
      CompassStartNavigationUseCase compassStartNavigationUseCase,
      StopNavigationUseCase stopNavigationUseCase,
      HandleProblematicNavigationScenariosUseCase problematicScenariosUseCase,
      SyncPositionUseCase syncPositionUseCase,
      CreateAnalyticScanEventsForIdentifierUseCase createAnalyticScanEventsForIdentifierUseCase,
      GetActiveStoreUseCase getActiveStoreUseCase, SpeedCalibrationUseCase speedCalibrationUseCase,
      SetActiveLocationTypeUseCase setActiveLocationTypeUseCase,
      SetGNSSSettingsUseCase setGNSSSettingsUseCase) {
    // The arguments follow the NavigationImpl constructor's parameter order one for one. A change
    // there must be matched in this list, in get, in create and in the factory constructor, or the
    // factory no longer lines up with the class it builds.
    return new NavigationImpl(getPositionByShelfNameUseCase, getPositionByBarcodeUseCase, validateFloorLevelUseCase, positionStatus, startNavigationUseCase, compassStartNavigationUseCase, stopNavigationUseCase, problematicScenariosUseCase, syncPositionUseCase, createAnalyticScanEventsForIdentifierUseCase, getActiveStoreUseCase, speedCalibrationUseCase, setActiveLocationTypeUseCase, setGNSSSettingsUseCase);
  }
}
