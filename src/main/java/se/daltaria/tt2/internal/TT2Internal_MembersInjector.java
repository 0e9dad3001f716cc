/*
 * Fills the injectable fields of a TT2Internal object with values drawn from thirty-five Dagger
 * providers. The providers are handed in once, through the constructor or the static create
 * factory, and kept in final fields. Each later call to injectMembers asks every provider for a
 * value and writes it straight into the matching field of the given instance through one of the
 * public static inject helpers. No state beyond the provider references is held, so one injector
 * can fill many instances. Whether those instances share dependency objects depends only on what
 * each provider's get returns.
 */
package se.daltaria.tt2.internal;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController;
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsUploadController;
import se.daltaria.tt2.internal.controllers.autostart.InternalAutoStartController;
import se.daltaria.tt2.internal.controllers.device.InternalDeviceController;
import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController;
import se.daltaria.tt2.internal.controllers.lease.InternalLeaseController;
import se.daltaria.tt2.internal.controllers.navigation.NavigationImpl;
import se.daltaria.tt2.internal.controllers.position.InternalPosition;
import se.daltaria.tt2.internal.controllers.positionkitengine.InternalPositionKitEngineController;
import se.daltaria.tt2.internal.controllers.status.InternalStatusController;
import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController;
import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController;
import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository;
import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository;
import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.LoginUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.FetchEphemeridesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.FetchMLModelsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.preferences.ActivateTT2DeviceUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.preferences.GetTT2DeviceIDUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetShelvesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.ActivateSessionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.FetchStoresUseCase;
import se.daltaria.tt2.internal.manager.floor.FloorManager;
import se.daltaria.tt2.internal.manager.venue.VenueManager;
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController;
import se.daltaria.tt2.pub.controllers.zones.ZonesController;
import se.daltaria.tt2_domain.AppExecutors;

/**
 * Silences the compiler's rawtypes lint for the whole class. It changes no behaviour at run time.
 */
@SuppressWarnings("rawtypes")
public final class TT2Internal_MembersInjector implements MembersInjector<TT2Internal> {
  /**
   * Each of the thirty-five provider fields is final and set once by the constructor. None is
   * checked for null here, so a null provider only shows up as a NullPointerException when
   * injectMembers reaches its get call.
   */
  private final Provider<ClientRepository> clientRepositoryProvider;

  private final Provider<VenueManager> venueManagerProvider;

  private final Provider<FloorManager> floorManagerProvider;

  /**
   * Typed to the concrete NavigationImpl rather than an interface, so the binding that feeds it
   * must produce that exact class or a subclass.
   */
  private final Provider<NavigationImpl> navigationProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<FetchStoresUseCase> fetchStoresUseCaseProvider;

  private final Provider<ActivateSessionUseCase> activateSessionUseCaseProvider;

  private final Provider<ActivateTT2DeviceUseCase> activateTT2DeviceUseCaseProvider;

  private final Provider<GetTT2DeviceIDUseCase> getTT2DeviceIDUseCaseProvider;

  private final Provider<GetShelvesUseCase> getShelvesUseCaseProvider;

  private final Provider<FloorRepository> floorRepositoryProvider;

  /**
   * AppExecutors is the only dependency imported from the tt2_domain package; the others come from
   * the tt2 internal and pub packages.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<InternalUserSettingsController> userSettingsControllerProvider;

  private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private final Provider<WifiAidRepository> wifiAidRepositoryProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<AnalyticsUploadController> analyticsUploadControllerProvider;

  /**
   * Supplies an InternalStatusController, which ends up in the field named positionStatus; the
   * provider name follows the field, not the type.
   */
  private final Provider<InternalStatusController> positionStatusProvider;

  /**
   * Supplies an InternalPosition for the position field.
   */
  private final Provider<InternalPosition> positionProvider;

  private final Provider<ZonesController> zonesControllerProvider;

  private final Provider<InternalTriggerEventController> triggerEventControllerProvider;

  private final Provider<FetchMLModelsUseCase> fetchMLModelsUseCaseProvider;

  /**
   * Supplies a VelocityModelRepository for the field spelled velocityModRepository; keep that
   * spelling when renaming, since the helper and the TT2Internal field use it too.
   */
  private final Provider<VelocityModelRepository> velocityModRepositoryProvider;

  private final Provider<StatusRepository> statusRepositoryProvider;

  private final Provider<InternalDeviceController> deviceControllerProvider;

  private final Provider<FloorChangeController> floorChangeControllerProvider;

  private final Provider<InternalLeaseController> leaseControllerProvider;

  private final Provider<InternalAutoStartController> autoStartControllerProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<InternalPositionKitEngineController> positionKitEngineControllerProvider;

  private final Provider<FetchEphemeridesUseCase> fetchEphemeridesUseCaseProvider;

  private final Provider<GNSSAttackInfoController> gnssAttackControllerProvider;

  /**
   * Holds the database provider; because injectMembers calls get on it second to last, the
   * database object is requested only after thirty-three other dependencies have been obtained.
   */
  private final Provider<TT2CoreDatabase> tt2CoreDatabaseProvider;

  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  /**
   * Takes the 35 providers by position. Every provider has a different type argument, so passing
   * two of them in swapped positions fails to compile rather than wiring a value into the wrong
   * field.
   */
  public TT2Internal_MembersInjector(Provider<ClientRepository> clientRepositoryProvider,
      Provider<VenueManager> venueManagerProvider, Provider<FloorManager> floorManagerProvider,
      Provider<NavigationImpl> navigationProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FetchStoresUseCase> fetchStoresUseCaseProvider,
      Provider<ActivateSessionUseCase> activateSessionUseCaseProvider,
      Provider<ActivateTT2DeviceUseCase> activateTT2DeviceUseCaseProvider,
      Provider<GetTT2DeviceIDUseCase> getTT2DeviceIDUseCaseProvider,
      Provider<GetShelvesUseCase> getShelvesUseCaseProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<InternalUserSettingsController> userSettingsControllerProvider,
      Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<WifiAidRepository> wifiAidRepositoryProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<AnalyticsUploadController> analyticsUploadControllerProvider,
      Provider<InternalStatusController> positionStatusProvider,
      Provider<InternalPosition> positionProvider,
      Provider<ZonesController> zonesControllerProvider,
      Provider<InternalTriggerEventController> triggerEventControllerProvider,
      Provider<FetchMLModelsUseCase> fetchMLModelsUseCaseProvider,
      Provider<VelocityModelRepository> velocityModRepositoryProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<InternalDeviceController> deviceControllerProvider,
      Provider<FloorChangeController> floorChangeControllerProvider,
      Provider<InternalLeaseController> leaseControllerProvider,
      Provider<InternalAutoStartController> autoStartControllerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<InternalPositionKitEngineController> positionKitEngineControllerProvider,
      Provider<FetchEphemeridesUseCase> fetchEphemeridesUseCaseProvider,
      Provider<GNSSAttackInfoController> gnssAttackControllerProvider,
      Provider<TT2CoreDatabase> tt2CoreDatabaseProvider,
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    // Only stores references and calls no provider. Building the injector therefore triggers no
    // dependency construction; the first get happens in injectMembers.
    this.clientRepositoryProvider = clientRepositoryProvider;
    this.venueManagerProvider = venueManagerProvider;
    this.floorManagerProvider = floorManagerProvider;
    this.navigationProvider = navigationProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.fetchStoresUseCaseProvider = fetchStoresUseCaseProvider;
    this.activateSessionUseCaseProvider = activateSessionUseCaseProvider;
    this.activateTT2DeviceUseCaseProvider = activateTT2DeviceUseCaseProvider;
    this.getTT2DeviceIDUseCaseProvider = getTT2DeviceIDUseCaseProvider;
    this.getShelvesUseCaseProvider = getShelvesUseCaseProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.userSettingsControllerProvider = userSettingsControllerProvider;
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    this.wifiAidRepositoryProvider = wifiAidRepositoryProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.analyticsUploadControllerProvider = analyticsUploadControllerProvider;
    this.positionStatusProvider = positionStatusProvider;
    this.positionProvider = positionProvider;
    this.zonesControllerProvider = zonesControllerProvider;
    this.triggerEventControllerProvider = triggerEventControllerProvider;
    this.fetchMLModelsUseCaseProvider = fetchMLModelsUseCaseProvider;
    this.velocityModRepositoryProvider = velocityModRepositoryProvider;
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.floorChangeControllerProvider = floorChangeControllerProvider;
    this.leaseControllerProvider = leaseControllerProvider;
    this.autoStartControllerProvider = autoStartControllerProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.positionKitEngineControllerProvider = positionKitEngineControllerProvider;
    this.fetchEphemeridesUseCaseProvider = fetchEphemeridesUseCaseProvider;
    this.gnssAttackControllerProvider = gnssAttackControllerProvider;
    this.tt2CoreDatabaseProvider = tt2CoreDatabaseProvider;
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
  }

  /**
   * Static factory with the same parameter list and order as the constructor. It builds a new
   * injector on each call and returns it typed as the MembersInjector interface, so callers depend
   * only on injectMembers.
   */
  public static MembersInjector<TT2Internal> create(
      Provider<ClientRepository> clientRepositoryProvider,
      Provider<VenueManager> venueManagerProvider, Provider<FloorManager> floorManagerProvider,
      Provider<NavigationImpl> navigationProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FetchStoresUseCase> fetchStoresUseCaseProvider,
      Provider<ActivateSessionUseCase> activateSessionUseCaseProvider,
      Provider<ActivateTT2DeviceUseCase> activateTT2DeviceUseCaseProvider,
      Provider<GetTT2DeviceIDUseCase> getTT2DeviceIDUseCaseProvider,
      Provider<GetShelvesUseCase> getShelvesUseCaseProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<InternalUserSettingsController> userSettingsControllerProvider,
      Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<WifiAidRepository> wifiAidRepositoryProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<AnalyticsUploadController> analyticsUploadControllerProvider,
      Provider<InternalStatusController> positionStatusProvider,
      Provider<InternalPosition> positionProvider,
      Provider<ZonesController> zonesControllerProvider,
      Provider<InternalTriggerEventController> triggerEventControllerProvider,
      Provider<FetchMLModelsUseCase> fetchMLModelsUseCaseProvider,
      Provider<VelocityModelRepository> velocityModRepositoryProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<InternalDeviceController> deviceControllerProvider,
      Provider<FloorChangeController> floorChangeControllerProvider,
      Provider<InternalLeaseController> leaseControllerProvider,
      Provider<InternalAutoStartController> autoStartControllerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<InternalPositionKitEngineController> positionKitEngineControllerProvider,
      Provider<FetchEphemeridesUseCase> fetchEphemeridesUseCaseProvider,
      Provider<GNSSAttackInfoController> gnssAttackControllerProvider,
      Provider<TT2CoreDatabase> tt2CoreDatabaseProvider,
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    // Passes the arguments through unchanged and in declaration order. When a dependency is added,
    // this call must be kept in step with the constructor; a missing or extra argument will not
    // compile.
    return new TT2Internal_MembersInjector(clientRepositoryProvider, venueManagerProvider, floorManagerProvider, navigationProvider, storeRepositoryProvider, fetchStoresUseCaseProvider, activateSessionUseCaseProvider, activateTT2DeviceUseCaseProvider, getTT2DeviceIDUseCaseProvider, getShelvesUseCaseProvider, floorRepositoryProvider, appExecutorsProvider, userSettingsControllerProvider, userSettingsRepositoryProvider, recordingRepositoryProvider, wifiAidRepositoryProvider, analyticsControllerProvider, analyticsUploadControllerProvider, positionStatusProvider, positionProvider, zonesControllerProvider, triggerEventControllerProvider, fetchMLModelsUseCaseProvider, velocityModRepositoryProvider, statusRepositoryProvider, deviceControllerProvider, floorChangeControllerProvider, leaseControllerProvider, autoStartControllerProvider, loginUseCaseProvider, positionKitEngineControllerProvider, fetchEphemeridesUseCaseProvider, gnssAttackControllerProvider, tt2CoreDatabaseProvider, positionKitRepositoryProvider);
  }

  /**
   * Walks the providers in field-declaration order, calling get on each just before its value is
   * written, so any side effects of obtaining the dependencies happen in this fixed order. If a
   * get throws, the fields written so far stay set and the rest keep whatever they held before.
   * Calling this twice on one instance fetches again and overwrites every field.
   */
  @Override
  public void injectMembers(TT2Internal instance) {
    // Java evaluates the argument before the helper runs, so clientRepositoryProvider.get()
    // executes even when instance is null. The NullPointerException for a null instance comes only
    // afterwards, from the field write inside the helper.
    injectClientRepository(instance, clientRepositoryProvider.get());
    injectVenueManager(instance, venueManagerProvider.get());
    injectFloorManager(instance, floorManagerProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectFetchStoresUseCase(instance, fetchStoresUseCaseProvider.get());
    injectActivateSessionUseCase(instance, activateSessionUseCaseProvider.get());
    injectActivateTT2DeviceUseCase(instance, activateTT2DeviceUseCaseProvider.get());
    injectGetTT2DeviceIDUseCase(instance, getTT2DeviceIDUseCaseProvider.get());
    injectGetShelvesUseCase(instance, getShelvesUseCaseProvider.get());
    injectFloorRepository(instance, floorRepositoryProvider.get());
    // The executors are written twelfth, after the repositories, managers and use cases above, so
    // nothing in this method makes them available earlier.
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectUserSettingsController(instance, userSettingsControllerProvider.get());
    injectUserSettingsRepository(instance, userSettingsRepositoryProvider.get());
    injectRecordingRepository(instance, recordingRepositoryProvider.get());
    injectWifiAidRepository(instance, wifiAidRepositoryProvider.get());
    injectAnalyticsController(instance, analyticsControllerProvider.get());
    injectAnalyticsUploadController(instance, analyticsUploadControllerProvider.get());
    // The helper name follows the positionStatus field, not the InternalStatusController type it
    // receives.
    injectPositionStatus(instance, positionStatusProvider.get());
    injectPosition(instance, positionProvider.get());
    injectZonesController(instance, zonesControllerProvider.get());
    injectTriggerEventController(instance, triggerEventControllerProvider.get());
    injectFetchMLModelsUseCase(instance, fetchMLModelsUseCaseProvider.get());
    injectVelocityModRepository(instance, velocityModRepositoryProvider.get());
    injectStatusRepository(instance, statusRepositoryProvider.get());
    injectDeviceController(instance, deviceControllerProvider.get());
    injectFloorChangeController(instance, floorChangeControllerProvider.get());
    injectLeaseController(instance, leaseControllerProvider.get());
    injectAutoStartController(instance, autoStartControllerProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectPositionKitEngineController(instance, positionKitEngineControllerProvider.get());
    injectFetchEphemeridesUseCase(instance, fetchEphemeridesUseCaseProvider.get());
    // The value from the pub-package GNSSAttackInfoController provider is written like any other,
    // with no special handling.
    injectGnssAttackController(instance, gnssAttackControllerProvider.get());
    injectTt2CoreDatabase(instance, tt2CoreDatabaseProvider.get());
    // This is the last write. After it returns, all 35 fields are assigned, though any of them can
    // be null if its provider returned null, since nothing here checks.
    injectPositionKitRepository(instance, positionKitRepositoryProvider.get());
  }

  /**
   * Each static helper is a plain field write with no null check or locking. It requires the
   * TT2Internal field to be visible from this package, so making that field private would stop
   * this class compiling.
   */
  public static void injectClientRepository(TT2Internal instance,
      ClientRepository clientRepository) {
    instance.clientRepository = clientRepository;
  }

  /**
   * Overwrites any earlier venueManager reference outright; the old object is not closed or
   * notified.
   */
  public static void injectVenueManager(TT2Internal instance, VenueManager venueManager) {
    instance.venueManager = venueManager;
  }

  /**
   * Public and static, so a caller holding only a FloorManager can set this one field on an
   * existing instance without building the injector or touching the other 34 fields.
   */
  public static void injectFloorManager(TT2Internal instance, FloorManager floorManager) {
    instance.floorManager = floorManager;
  }

  /**
   * Takes the concrete NavigationImpl, so the navigation field must be declared as NavigationImpl
   * or one of its supertypes for this assignment to compile.
   */
  public static void injectNavigation(TT2Internal instance, NavigationImpl navigation) {
    instance.navigation = navigation;
  }

  /**
   * Same plain assignment pattern; the order in which injectMembers calls these helpers, not their
   * order in the file, decides when each field is set.
   */
  public static void injectStoreRepository(TT2Internal instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectFetchStoresUseCase(TT2Internal instance,
      FetchStoresUseCase fetchStoresUseCase) {
    instance.fetchStoresUseCase = fetchStoresUseCase;
  }

  /**
   * Stores the session-activation use case exactly as the provider returned it, without wrapping
   * or copying it.
   */
  public static void injectActivateSessionUseCase(TT2Internal instance,
      ActivateSessionUseCase activateSessionUseCase) {
    instance.activateSessionUseCase = activateSessionUseCase;
  }

  public static void injectActivateTT2DeviceUseCase(TT2Internal instance,
      ActivateTT2DeviceUseCase activateTT2DeviceUseCase) {
    instance.activateTT2DeviceUseCase = activateTT2DeviceUseCase;
  }

  /**
   * Writes the given GetTT2DeviceIDUseCase into the getTT2DeviceIDUseCase field, replacing any
   * value set earlier.
   */
  public static void injectGetTT2DeviceIDUseCase(TT2Internal instance,
      GetTT2DeviceIDUseCase getTT2DeviceIDUseCase) {
    instance.getTT2DeviceIDUseCase = getTT2DeviceIDUseCase;
  }

  public static void injectGetShelvesUseCase(TT2Internal instance,
      GetShelvesUseCase getShelvesUseCase) {
    instance.getShelvesUseCase = getShelvesUseCase;
  }

  public static void injectFloorRepository(TT2Internal instance,
      FloorRepository floorRepository) {
    instance.floorRepository = floorRepository;
  }

  /**
   * Accepts any AppExecutors reference, including null, and writes it unchanged.
   */
  public static void injectAppExecutors(TT2Internal instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * The parameter type is InternalUserSettingsController, so the userSettingsController field must
   * accept that internal type, not just a public interface.
   */
  public static void injectUserSettingsController(TT2Internal instance,
      InternalUserSettingsController userSettingsController) {
    instance.userSettingsController = userSettingsController;
  }

  public static void injectUserSettingsRepository(TT2Internal instance,
      UserSettingsRepository userSettingsRepository) {
    instance.userSettingsRepository = userSettingsRepository;
  }

  /**
   * Called by injectMembers fifteenth, after appExecutors and both user-settings fields are
   * already assigned on the same instance.
   */
  public static void injectRecordingRepository(TT2Internal instance,
      RecordingRepository recordingRepository) {
    instance.recordingRepository = recordingRepository;
  }

  public static void injectWifiAidRepository(TT2Internal instance,
      WifiAidRepository wifiAidRepository) {
    instance.wifiAidRepository = wifiAidRepository;
  }

  /**
   * Writes analyticsController; injectMembers sets it just before analyticsUploadController, so
   * the upload controller field is still unset, or holds an old value, while this one is already
   * set.
   */
  public static void injectAnalyticsController(TT2Internal instance,
      AnalyticsController analyticsController) {
    instance.analyticsController = analyticsController;
  }

  public static void injectAnalyticsUploadController(TT2Internal instance,
      AnalyticsUploadController analyticsUploadController) {
    instance.analyticsUploadController = analyticsUploadController;
  }

  /**
   * Writes the InternalStatusController into the field named positionStatus.
   */
  public static void injectPositionStatus(TT2Internal instance,
      InternalStatusController positionStatus) {
    instance.positionStatus = positionStatus;
  }

  /**
   * Writes the InternalPosition into the field named position.
   */
  public static void injectPosition(TT2Internal instance, InternalPosition position) {
    instance.position = position;
  }

  /**
   * Takes a controller from the pub package; it and GNSSAttackInfoController are the only
   * dependencies imported from there.
   */
  public static void injectZonesController(TT2Internal instance,
      ZonesController zonesController) {
    instance.zonesController = zonesController;
  }

  public static void injectTriggerEventController(TT2Internal instance,
      InternalTriggerEventController triggerEventController) {
    instance.triggerEventController = triggerEventController;
  }

  /**
   * A direct write like the others; calling it outside injectMembers lets a caller put a different
   * FetchMLModelsUseCase into one instance only.
   */
  public static void injectFetchMLModelsUseCase(TT2Internal instance,
      FetchMLModelsUseCase fetchMLModelsUseCase) {
    instance.fetchMLModelsUseCase = fetchMLModelsUseCase;
  }

  /**
   * Writes the VelocityModelRepository into velocityModRepository, the same spelling the provider
   * field uses.
   */
  public static void injectVelocityModRepository(TT2Internal instance,
      VelocityModelRepository velocityModRepository) {
    instance.velocityModRepository = velocityModRepository;
  }

  public static void injectStatusRepository(TT2Internal instance,
      StatusRepository statusRepository) {
    instance.statusRepository = statusRepository;
  }

  /**
   * Writes the device controller; injectMembers calls this twenty-sixth, after statusRepository.
   */
  public static void injectDeviceController(TT2Internal instance,
      InternalDeviceController deviceController) {
    instance.deviceController = deviceController;
  }

  public static void injectFloorChangeController(TT2Internal instance,
      FloorChangeController floorChangeController) {
    instance.floorChangeController = floorChangeController;
  }

  /**
   * Writes leaseController; injectMembers sets it after floorChangeController and before
   * autoStartController.
   */
  public static void injectLeaseController(TT2Internal instance,
      InternalLeaseController leaseController) {
    instance.leaseController = leaseController;
  }

  public static void injectAutoStartController(TT2Internal instance,
      InternalAutoStartController autoStartController) {
    instance.autoStartController = autoStartController;
  }

  /**
   * Writes the LoginUseCase; injectMembers sets it thirtieth, after every controller above it in
   * the list.
   */
  public static void injectLoginUseCase(TT2Internal instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectPositionKitEngineController(TT2Internal instance,
      InternalPositionKitEngineController positionKitEngineController) {
    instance.positionKitEngineController = positionKitEngineController;
  }

  /**
   * Writes fetchEphemeridesUseCase; injectMembers sets it after the position-kit engine controller
   * and before the GNSSAttackInfoController.
   */
  public static void injectFetchEphemeridesUseCase(TT2Internal instance,
      FetchEphemeridesUseCase fetchEphemeridesUseCase) {
    instance.fetchEphemeridesUseCase = fetchEphemeridesUseCase;
  }

  /**
   * Writes gnssAttackController, the thirty-third of the 35 fields that injectMembers assigns.
   */
  public static void injectGnssAttackController(TT2Internal instance,
      GNSSAttackInfoController gnssAttackController) {
    instance.gnssAttackController = gnssAttackController;
  }

  /**
   * The database reference is stored as given; this helper does not open or close it.
   */
  public static void injectTt2CoreDatabase(TT2Internal instance,
      TT2CoreDatabase tt2CoreDatabase) {
    instance.tt2CoreDatabase = tt2CoreDatabase;
  }

  /**
   * Last of the 35 helpers. A new dependency needs a field, a constructor parameter and
   * assignment, a create parameter and argument, a line in injectMembers and a helper like this
   * one, all kept in matching order.
   */
  public static void injectPositionKitRepository(TT2Internal instance,
      PositionKitRepository positionKitRepository) {
    instance.positionKitRepository = positionKitRepository;
  }
}
