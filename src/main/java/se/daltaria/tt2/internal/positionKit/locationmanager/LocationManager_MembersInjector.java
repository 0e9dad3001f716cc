/*
 * Fills in an existing LocationManager by writing nineteen of its fields, one per dependency, from
 * Dagger providers that this injector holds. The constructor and the static create factory only
 * store the providers, and nothing is resolved until injectMembers runs. That method calls each
 * provider's get once and passes the result to a matching static inject method, which assigns one
 * field directly. These assignments need the target fields on LocationManager to be non-private
 * and reachable from this package. Injection follows the provider order, starting with the Context
 * and ending with the VPS-running update use case.
 */
package se.daltaria.tt2.internal.positionKit.locationmanager;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.FetchEphemeridesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.GetCurrentEphemeridesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.magcalibration.GetMagnetometerCalibrationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentMagneticFieldUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLngLatUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLocationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2GNSSLngLatPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2LocationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsVPSRunningUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateMagneticFieldUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase;

/**
 * Asks the compiler and other tools to hide warnings for the whole class; it has no effect on what
 * the code does at run time.
 */
@SuppressWarnings("ALL")
public final class LocationManager_MembersInjector implements MembersInjector<LocationManager> {
  /**
   * The injector keeps providers rather than the objects they produce, so each injectMembers call
   * asks every provider again. Whether that returns the same instance or a new one depends on how
   * the binding is scoped elsewhere.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FetchEphemeridesUseCase> fetchEphemeridesUseCaseProvider;

  private final Provider<UpdateCurrentOSGNSSLocationUseCase> updateCurrentOSGNSSLocationUseCaseProvider;

  private final Provider<UpdateCurrentOSGNSSLngLatUseCase> updateCurrentOSGNSSLngLatUseCaseProvider;

  private final Provider<UpdateCurrentTT2GNSSLngLatPositionUseCase> updateCurrentTT2GNSSLngLatPositionUseCaseProvider;

  private final Provider<UpdateCurrentTT2LocationUseCase> updateCurrentTT2LocationUseCaseProvider;

  private final Provider<UpdateMagneticFieldUseCase> updateMagneticFieldUseCaseProvider;

  private final Provider<FloorRepository> floorRepositoryProvider;

  /**
   * Unlike its neighbours, this provider is named without the UseCase suffix. Its constructor
   * parameter, its create parameter and the matching inject method use the same shorter name, so a
   * rename has to touch all of them together.
   */
  private final Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsProvider;

  private final Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<StatusRepository> statusRepositoryProvider;

  private final Provider<GetCurrentMagneticFieldUseCase> getCurrentMagneticFieldUseCaseProvider;

  private final Provider<GetCurrentTT2ProfileUseCase> getCurrentTT2ProfileUseCaseProvider;

  private final Provider<GetCurrentEphemeridesUseCase> getCurrentEphemeridesUseCaseProvider;

  private final Provider<GetGNSSSettingsUseCase> getGNSSSettingsUseCaseProvider;

  private final Provider<GetMagnetometerCalibrationUseCase> getMagnetometerCalibrationUseCaseProvider;

  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  private final Provider<UpdateIsVPSRunningUseCase> updateIsVPSRunningUseCaseProvider;

  /**
   * Takes all nineteen providers in a fixed positional order and stores them without null checks
   * and without calling get, so building the injector resolves nothing. A null provider is only
   * noticed later, as a NullPointerException when injectMembers reaches it.
   */
  public LocationManager_MembersInjector(Provider<Context> contextProvider,
      Provider<FetchEphemeridesUseCase> fetchEphemeridesUseCaseProvider,
      Provider<UpdateCurrentOSGNSSLocationUseCase> updateCurrentOSGNSSLocationUseCaseProvider,
      Provider<UpdateCurrentOSGNSSLngLatUseCase> updateCurrentOSGNSSLngLatUseCaseProvider,
      Provider<UpdateCurrentTT2GNSSLngLatPositionUseCase> updateCurrentTT2GNSSLngLatPositionUseCaseProvider,
      Provider<UpdateCurrentTT2LocationUseCase> updateCurrentTT2LocationUseCaseProvider,
      Provider<UpdateMagneticFieldUseCase> updateMagneticFieldUseCaseProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<GetCurrentMagneticFieldUseCase> getCurrentMagneticFieldUseCaseProvider,
      Provider<GetCurrentTT2ProfileUseCase> getCurrentTT2ProfileUseCaseProvider,
      Provider<GetCurrentEphemeridesUseCase> getCurrentEphemeridesUseCaseProvider,
      Provider<GetGNSSSettingsUseCase> getGNSSSettingsUseCaseProvider,
      Provider<GetMagnetometerCalibrationUseCase> getMagnetometerCalibrationUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<UpdateIsVPSRunningUseCase> updateIsVPSRunningUseCaseProvider) {
    // The assignments mirror the parameter list. Every field is final, so these are their only
    // writes and the providers cannot be replaced after construction.
    this.contextProvider = contextProvider;
    this.fetchEphemeridesUseCaseProvider = fetchEphemeridesUseCaseProvider;
    this.updateCurrentOSGNSSLocationUseCaseProvider = updateCurrentOSGNSSLocationUseCaseProvider;
    this.updateCurrentOSGNSSLngLatUseCaseProvider = updateCurrentOSGNSSLngLatUseCaseProvider;
    this.updateCurrentTT2GNSSLngLatPositionUseCaseProvider = updateCurrentTT2GNSSLngLatPositionUseCaseProvider;
    this.updateCurrentTT2LocationUseCaseProvider = updateCurrentTT2LocationUseCaseProvider;
    this.updateMagneticFieldUseCaseProvider = updateMagneticFieldUseCaseProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.getPositionServiceSettingsProvider = getPositionServiceSettingsProvider;
    this.getPositionKitParamsUseCaseProvider = getPositionKitParamsUseCaseProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.getCurrentMagneticFieldUseCaseProvider = getCurrentMagneticFieldUseCaseProvider;
    this.getCurrentTT2ProfileUseCaseProvider = getCurrentTT2ProfileUseCaseProvider;
    this.getCurrentEphemeridesUseCaseProvider = getCurrentEphemeridesUseCaseProvider;
    this.getGNSSSettingsUseCaseProvider = getGNSSSettingsUseCaseProvider;
    this.getMagnetometerCalibrationUseCaseProvider = getMagnetometerCalibrationUseCaseProvider;
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.updateIsVPSRunningUseCaseProvider = updateIsVPSRunningUseCaseProvider;
  }

  /**
   * Static factory that returns a new injector for the given providers, each passed through
   * unchanged.
   */
  public static MembersInjector<LocationManager> create(
      Provider<Context> contextProvider,
      Provider<FetchEphemeridesUseCase> fetchEphemeridesUseCaseProvider,
      Provider<UpdateCurrentOSGNSSLocationUseCase> updateCurrentOSGNSSLocationUseCaseProvider,
      Provider<UpdateCurrentOSGNSSLngLatUseCase> updateCurrentOSGNSSLngLatUseCaseProvider,
      Provider<UpdateCurrentTT2GNSSLngLatPositionUseCase> updateCurrentTT2GNSSLngLatPositionUseCaseProvider,
      Provider<UpdateCurrentTT2LocationUseCase> updateCurrentTT2LocationUseCaseProvider,
      Provider<UpdateMagneticFieldUseCase> updateMagneticFieldUseCaseProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<GetCurrentMagneticFieldUseCase> getCurrentMagneticFieldUseCaseProvider,
      Provider<GetCurrentTT2ProfileUseCase> getCurrentTT2ProfileUseCaseProvider,
      Provider<GetCurrentEphemeridesUseCase> getCurrentEphemeridesUseCaseProvider,
      Provider<GetGNSSSettingsUseCase> getGNSSSettingsUseCaseProvider,
      Provider<GetMagnetometerCalibrationUseCase> getMagnetometerCalibrationUseCaseProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<UpdateIsVPSRunningUseCase> updateIsVPSRunningUseCaseProvider) {
    // Arguments go to the constructor in the same order they arrived. Every parameter has a
    // different Provider type argument, so swapping two of them fails to compile instead of
    // silently wiring the wrong dependency.
    return new LocationManager_MembersInjector(contextProvider, fetchEphemeridesUseCaseProvider, updateCurrentOSGNSSLocationUseCaseProvider, updateCurrentOSGNSSLngLatUseCaseProvider, updateCurrentTT2GNSSLngLatPositionUseCaseProvider, updateCurrentTT2LocationUseCaseProvider, updateMagneticFieldUseCaseProvider, floorRepositoryProvider, getPositionServiceSettingsProvider, getPositionKitParamsUseCaseProvider, analyticsRepositoryProvider, statusRepositoryProvider, getCurrentMagneticFieldUseCaseProvider, getCurrentTT2ProfileUseCaseProvider, getCurrentEphemeridesUseCaseProvider, getGNSSSettingsUseCaseProvider, getMagnetometerCalibrationUseCaseProvider, getActiveStoreUseCaseProvider, updateIsVPSRunningUseCaseProvider);
  }

  /**
   * Resolves and assigns the dependencies strictly one after another. If any provider's get
   * throws, the fields set before it stay set and the rest keep their old values, leaving the
   * instance partly injected. Calling it twice on the same instance overwrites every field with
   * whatever the providers return on the second call.
   */
  @Override
  public void injectMembers(LocationManager instance) {
    // The Context goes first only because it leads the provider list. No assignment here reads
    // another field, so reordering them would change nothing unless a provider's get has side
    // effects that others depend on.
    injectContext(instance, contextProvider.get());
    injectFetchEphemeridesUseCase(instance, fetchEphemeridesUseCaseProvider.get());
    injectUpdateCurrentOSGNSSLocationUseCase(instance, updateCurrentOSGNSSLocationUseCaseProvider.get());
    injectUpdateCurrentOSGNSSLngLatUseCase(instance, updateCurrentOSGNSSLngLatUseCaseProvider.get());
    injectUpdateCurrentTT2GNSSLngLatPositionUseCase(instance, updateCurrentTT2GNSSLngLatPositionUseCaseProvider.get());
    injectUpdateCurrentTT2LocationUseCase(instance, updateCurrentTT2LocationUseCaseProvider.get());
    injectUpdateMagneticFieldUseCase(instance, updateMagneticFieldUseCaseProvider.get());
    injectFloorRepository(instance, floorRepositoryProvider.get());
    injectGetPositionServiceSettings(instance, getPositionServiceSettingsProvider.get());
    injectGetPositionKitParamsUseCase(instance, getPositionKitParamsUseCaseProvider.get());
    injectAnalyticsRepository(instance, analyticsRepositoryProvider.get());
    injectStatusRepository(instance, statusRepositoryProvider.get());
    injectGetCurrentMagneticFieldUseCase(instance, getCurrentMagneticFieldUseCaseProvider.get());
    injectGetCurrentTT2ProfileUseCase(instance, getCurrentTT2ProfileUseCaseProvider.get());
    injectGetCurrentEphemeridesUseCase(instance, getCurrentEphemeridesUseCaseProvider.get());
    injectGetGNSSSettingsUseCase(instance, getGNSSSettingsUseCaseProvider.get());
    injectGetMagnetometerCalibrationUseCase(instance, getMagnetometerCalibrationUseCaseProvider.get());
    injectGetActiveStoreUseCase(instance, getActiveStoreUseCaseProvider.get());
    // Last step of the sequence: once this returns, each of the nineteen fields holds the object
    // its provider returned during this call.
    injectUpdateIsVPSRunningUseCase(instance, updateIsVPSRunningUseCaseProvider.get());
  }

  /**
   * Being public and static, this setter can supply the single Context dependency without building
   * the injector or any providers. It writes the field unconditionally, replacing any earlier
   * value.
   */
  public static void injectContext(LocationManager instance, Context context) {
    instance.context = context;
  }

  public static void injectFetchEphemeridesUseCase(LocationManager instance,
      FetchEphemeridesUseCase fetchEphemeridesUseCase) {
    instance.fetchEphemeridesUseCase = fetchEphemeridesUseCase;
  }

  /**
   * Like each setter below, it takes the instance first and the value second and does nothing but
   * assign. It performs no validation and no notification to the LocationManager that a dependency
   * changed.
   */
  public static void injectUpdateCurrentOSGNSSLocationUseCase(LocationManager instance,
      UpdateCurrentOSGNSSLocationUseCase updateCurrentOSGNSSLocationUseCase) {
    instance.updateCurrentOSGNSSLocationUseCase = updateCurrentOSGNSSLocationUseCase;
  }

  public static void injectUpdateCurrentOSGNSSLngLatUseCase(LocationManager instance,
      UpdateCurrentOSGNSSLngLatUseCase updateCurrentOSGNSSLngLatUseCase) {
    instance.updateCurrentOSGNSSLngLatUseCase = updateCurrentOSGNSSLngLatUseCase;
  }

  public static void injectUpdateCurrentTT2GNSSLngLatPositionUseCase(LocationManager instance,
      UpdateCurrentTT2GNSSLngLatPositionUseCase updateCurrentTT2GNSSLngLatPositionUseCase) {
    instance.updateCurrentTT2GNSSLngLatPositionUseCase = updateCurrentTT2GNSSLngLatPositionUseCase;
  }

  public static void injectUpdateCurrentTT2LocationUseCase(LocationManager instance,
      UpdateCurrentTT2LocationUseCase updateCurrentTT2LocationUseCase) {
    instance.updateCurrentTT2LocationUseCase = updateCurrentTT2LocationUseCase;
  }

  public static void injectUpdateMagneticFieldUseCase(LocationManager instance,
      UpdateMagneticFieldUseCase updateMagneticFieldUseCase) {
    instance.updateMagneticFieldUseCase = updateMagneticFieldUseCase;
  }

  /**
   * Passing null here, or to any other setter in this class, clears the field rather than being
   * rejected, because the method is a bare assignment.
   */
  public static void injectFloorRepository(LocationManager instance, FloorRepository floorRepository) {
    instance.floorRepository = floorRepository;
  }

  /**
   * The field written is getPositionServiceSettings, not a name ending in UseCase. This assignment
   * compiles only while LocationManager declares a field with exactly that name and a compatible
   * type.
   */
  public static void injectGetPositionServiceSettings(LocationManager instance,
      GetPositionServiceSettingsUseCase getPositionServiceSettings) {
    instance.getPositionServiceSettings = getPositionServiceSettings;
  }

  public static void injectGetPositionKitParamsUseCase(LocationManager instance,
      GetPositionKitParamsUseCase getPositionKitParamsUseCase) {
    instance.getPositionKitParamsUseCase = getPositionKitParamsUseCase;
  }

  /**
   * Repositories such as this one and StatusRepository are injected the same way as the use cases.
   * This injector draws no distinction between the two kinds of dependency.
   */
  public static void injectAnalyticsRepository(LocationManager instance,
      AnalyticsRepository analyticsRepository) {
    instance.analyticsRepository = analyticsRepository;
  }

  public static void injectStatusRepository(LocationManager instance,
      StatusRepository statusRepository) {
    instance.statusRepository = statusRepository;
  }

  public static void injectGetCurrentMagneticFieldUseCase(LocationManager instance,
      GetCurrentMagneticFieldUseCase getCurrentMagneticFieldUseCase) {
    instance.getCurrentMagneticFieldUseCase = getCurrentMagneticFieldUseCase;
  }

  public static void injectGetCurrentTT2ProfileUseCase(LocationManager instance,
      GetCurrentTT2ProfileUseCase getCurrentTT2ProfileUseCase) {
    instance.getCurrentTT2ProfileUseCase = getCurrentTT2ProfileUseCase;
  }

  public static void injectGetCurrentEphemeridesUseCase(LocationManager instance,
      GetCurrentEphemeridesUseCase getCurrentEphemeridesUseCase) {
    instance.getCurrentEphemeridesUseCase = getCurrentEphemeridesUseCase;
  }

  public static void injectGetGNSSSettingsUseCase(LocationManager instance,
      GetGNSSSettingsUseCase getGNSSSettingsUseCase) {
    // Reached near the end of injectMembers, so if an earlier provider throws, this field keeps
    // whatever value it had before.
    instance.getGNSSSettingsUseCase = getGNSSSettingsUseCase;
  }

  public static void injectGetMagnetometerCalibrationUseCase(LocationManager instance,
      GetMagnetometerCalibrationUseCase getMagnetometerCalibrationUseCase) {
    instance.getMagnetometerCalibrationUseCase = getMagnetometerCalibrationUseCase;
  }

  public static void injectGetActiveStoreUseCase(LocationManager instance,
      GetActiveStoreUseCase getActiveStoreUseCase) {
    instance.getActiveStoreUseCase = getActiveStoreUseCase;
  }

  /**
   * Last setter, matching the last provider. Adding a dependency means adding a field, a
   * constructor parameter, a create parameter, a call in injectMembers and a setter like this one,
   * all in the same position to keep the lists aligned.
   */
  public static void injectUpdateIsVPSRunningUseCase(LocationManager instance,
      UpdateIsVPSRunningUseCase updateIsVPSRunningUseCase) {
    instance.updateIsVPSRunningUseCase = updateIsVPSRunningUseCase;
  }
}
