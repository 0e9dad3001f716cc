/*
 * Builds an InternalStatusController for the Dagger graph by resolving twenty-nine use-case
 * providers and passing the results, together with the module, to the module's
 * providePositionStatus method. The constructor and create only store the providers, so no use
 * case is obtained until get runs, and each call to get asks every provider again. Most use cases
 * come as a plain and a LiveData pair, and one order is kept across the fields, the constructor,
 * create, the argument list in get and the static provide method. The static providePositionStatus
 * runs the same delegation and null check for a caller that already holds the instances.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.status.InternalStatusController;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelNameUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetAverageCompassHeadingUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetInitialGPSLocationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningUseCase;

public final class ControllerModule_ProvidePositionStatusFactory implements Factory<InternalStatusController> {
  /**
   * The same module object serves every get call, because this field is final and set once in the
   * constructor.
   */
  private final ControllerModule module;

  /**
   * Has no LiveData partner and is the first argument to be resolved in get, because Java
   * evaluates arguments left to right. If this provider throws, no later provider is asked.
   */
  private final Provider<GetAverageCompassHeadingUseCase> getAverageCompassHeadingUseCaseProvider;

  /**
   * Starts the first plain and LiveData pair. The module method takes the two as adjacent
   * parameters in this order, so the pair stays together here.
   */
  private final Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider;

  private final Provider<GetCurrentPositionLiveDataUseCase> getCurrentPositionLiveDataUseCaseProvider;

  /**
   * Paired with the LiveData provider below it and passed to the module in the same
   * plain-then-LiveData order.
   */
  private final Provider<GetIsVPSRunningUseCase> getIsVPSRunningUseCaseProvider;

  private final Provider<GetIsVPSRunningLiveDataUseCase> getIsVPSRunningLiveDataUseCaseProvider;

  /**
   * The visit-id pair follows the plain-then-LiveData order that the earlier pairs use.
   */
  private final Provider<GetVisitIdUseCase> getVisitIdUseCaseProvider;

  private final Provider<GetVisitIdLiveDataUseCase> getVisitIdLiveDataUseCaseProvider;

  /**
   * This pair reverses the usual order: the LiveData provider comes first and the plain one
   * second, in the constructor, in get and in the module call alike. Each parameter has its own
   * type, so swapping them by mistake fails to compile instead of passing the wrong object.
   */
  private final Provider<GetHasVisitLiveDataUseCase> getHasVisitLiveDataUseCaseProvider;

  private final Provider<GetHasVisitUseCase> getHasVisitUseCaseProvider;

  /**
   * The usual plain-then-LiveData order returns here after the reversed visit pair above.
   */
  private final Provider<GetIsPositionKitEngineReadyUseCase> getIsPositionKitEngineReadyUseCaseProvider;

  private final Provider<GetIsPositionKitEngineReadyLiveDataUseCase> getIsPositionKitEngineReadyLiveDataUseCaseProvider;

  /**
   * Starts the run of longitude and latitude pairs, which keep their own order through every
   * parameter list in this class.
   */
  private final Provider<GetCurrentOSGNSSLngLatUseCase> getCurrentOSGNSSLngLatUseCaseProvider;

  private final Provider<GetCurrentOSGNSSLngLatLiveDataUseCase> getCurrentOSGNSSLngLatLiveDataUseCaseProvider;

  /**
   * The second longitude and latitude pair, placed between the OS pair and the combined-position
   * pair in each list.
   */
  private final Provider<GetCurrentTT2LngLatUseCase> getCurrentTT2LngLatUseCaseProvider;

  private final Provider<GetCurrentTT2LngLatLiveDataUseCase> getCurrentTT2LngLatLiveDataUseCaseProvider;

  /**
   * The third longitude and latitude pair. The module receives it after the TT2 pair and before
   * the active-position pair.
   */
  private final Provider<GetCurrentTT2GNSSLngLatPositionUseCase> getCurrentTT2GNSSLngLatPositionUseCaseProvider;

  private final Provider<GetCurrentTT2GNSSLngLatPositionLiveDataUseCase> getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider;

  /**
   * The last longitude and latitude pair, resolved just before the single initial-location
   * provider.
   */
  private final Provider<GetCurrentActiveLngLatPositionUseCase> getCurrentActiveLngLatPositionUseCaseProvider;

  private final Provider<GetCurrentActiveLngLatPositionLiveDataUseCase> getCurrentActiveLngLatPositionLiveDataUseCaseProvider;

  /**
   * Has no LiveData partner, so the pairing rhythm breaks here. Inserting a partner would require
   * a new parameter at the same position in the constructor, create, get and both module calls.
   */
  private final Provider<GetInitialGPSLocationUseCase> getInitialGPSLocationUseCaseProvider;

  /**
   * Resumes the paired layout with the location-type pair, which keeps the plain-then-LiveData
   * order.
   */
  private final Provider<GetActiveLocationTypeUseCase> getActiveLocationTypeUseCaseProvider;

  private final Provider<GetActiveLocationTypeLiveDataUseCase> getActiveLocationTypeLiveDataUseCaseProvider;

  /**
   * The settings pair goes to the module right after the location-type pair.
   */
  private final Provider<GetGNSSSettingsUseCase> getGNSSSettingsUseCaseProvider;

  private final Provider<GetGNSSSettingsLiveDataUseCase> getGNSSSettingsLiveDataUseCaseProvider;

  /**
   * The third use case without a LiveData partner, and the only one taken from the mlmodel
   * package.
   */
  private final Provider<GetVelocityModelNameUseCase> getVelocityModelNameUseCaseProvider;

  /**
   * Another paired entry. Its arguments go to the module in the same plain-then-LiveData order as
   * most pairs.
   */
  private final Provider<GetGNSSAttackInfoUseCase> getGNSSAttackInfoUseCaseProvider;

  private final Provider<GetGNSSAttackInfoLiveDataUseCase> getGNSSAttackInfoLiveDataUseCaseProvider;

  /**
   * The final pair in every list; the last argument passed to the module is its LiveData half.
   */
  private final Provider<GetIsINSReadyUseCase> getIsINSReadyUseCaseProvider;

  private final Provider<GetIsINSReadyLiveDataUseCase> getIsINSReadyLiveDataUseCaseProvider;

  /**
   * Stores each provider without calling it, so building this factory resolves no use case and all
   * of that work waits until get.
   */
  public ControllerModule_ProvidePositionStatusFactory(ControllerModule module,
      Provider<GetAverageCompassHeadingUseCase> getAverageCompassHeadingUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider,
      Provider<GetCurrentPositionLiveDataUseCase> getCurrentPositionLiveDataUseCaseProvider,
      Provider<GetIsVPSRunningUseCase> getIsVPSRunningUseCaseProvider,
      Provider<GetIsVPSRunningLiveDataUseCase> getIsVPSRunningLiveDataUseCaseProvider,
      Provider<GetVisitIdUseCase> getVisitIdUseCaseProvider,
      Provider<GetVisitIdLiveDataUseCase> getVisitIdLiveDataUseCaseProvider,
      Provider<GetHasVisitLiveDataUseCase> getHasVisitLiveDataUseCaseProvider,
      Provider<GetHasVisitUseCase> getHasVisitUseCaseProvider,
      Provider<GetIsPositionKitEngineReadyUseCase> getIsPositionKitEngineReadyUseCaseProvider,
      Provider<GetIsPositionKitEngineReadyLiveDataUseCase> getIsPositionKitEngineReadyLiveDataUseCaseProvider,
      Provider<GetCurrentOSGNSSLngLatUseCase> getCurrentOSGNSSLngLatUseCaseProvider,
      Provider<GetCurrentOSGNSSLngLatLiveDataUseCase> getCurrentOSGNSSLngLatLiveDataUseCaseProvider,
      Provider<GetCurrentTT2LngLatUseCase> getCurrentTT2LngLatUseCaseProvider,
      Provider<GetCurrentTT2LngLatLiveDataUseCase> getCurrentTT2LngLatLiveDataUseCaseProvider,
      Provider<GetCurrentTT2GNSSLngLatPositionUseCase> getCurrentTT2GNSSLngLatPositionUseCaseProvider,
      Provider<GetCurrentTT2GNSSLngLatPositionLiveDataUseCase> getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider,
      Provider<GetCurrentActiveLngLatPositionUseCase> getCurrentActiveLngLatPositionUseCaseProvider,
      Provider<GetCurrentActiveLngLatPositionLiveDataUseCase> getCurrentActiveLngLatPositionLiveDataUseCaseProvider,
      Provider<GetInitialGPSLocationUseCase> getInitialGPSLocationUseCaseProvider,
      Provider<GetActiveLocationTypeUseCase> getActiveLocationTypeUseCaseProvider,
      Provider<GetActiveLocationTypeLiveDataUseCase> getActiveLocationTypeLiveDataUseCaseProvider,
      Provider<GetGNSSSettingsUseCase> getGNSSSettingsUseCaseProvider,
      Provider<GetGNSSSettingsLiveDataUseCase> getGNSSSettingsLiveDataUseCaseProvider,
      Provider<GetVelocityModelNameUseCase> getVelocityModelNameUseCaseProvider,
      Provider<GetGNSSAttackInfoUseCase> getGNSSAttackInfoUseCaseProvider,
      Provider<GetGNSSAttackInfoLiveDataUseCase> getGNSSAttackInfoLiveDataUseCaseProvider,
      Provider<GetIsINSReadyUseCase> getIsINSReadyUseCaseProvider,
      Provider<GetIsINSReadyLiveDataUseCase> getIsINSReadyLiveDataUseCaseProvider) {
    this.module = module;
    this.getAverageCompassHeadingUseCaseProvider = getAverageCompassHeadingUseCaseProvider;
    this.getCurrentPositionUseCaseProvider = getCurrentPositionUseCaseProvider;
    this.getCurrentPositionLiveDataUseCaseProvider = getCurrentPositionLiveDataUseCaseProvider;
    this.getIsVPSRunningUseCaseProvider = getIsVPSRunningUseCaseProvider;
    this.getIsVPSRunningLiveDataUseCaseProvider = getIsVPSRunningLiveDataUseCaseProvider;
    this.getVisitIdUseCaseProvider = getVisitIdUseCaseProvider;
    this.getVisitIdLiveDataUseCaseProvider = getVisitIdLiveDataUseCaseProvider;
    this.getHasVisitLiveDataUseCaseProvider = getHasVisitLiveDataUseCaseProvider;
    this.getHasVisitUseCaseProvider = getHasVisitUseCaseProvider;
    this.getIsPositionKitEngineReadyUseCaseProvider = getIsPositionKitEngineReadyUseCaseProvider;
    this.getIsPositionKitEngineReadyLiveDataUseCaseProvider = getIsPositionKitEngineReadyLiveDataUseCaseProvider;
    this.getCurrentOSGNSSLngLatUseCaseProvider = getCurrentOSGNSSLngLatUseCaseProvider;
    this.getCurrentOSGNSSLngLatLiveDataUseCaseProvider = getCurrentOSGNSSLngLatLiveDataUseCaseProvider;
    this.getCurrentTT2LngLatUseCaseProvider = getCurrentTT2LngLatUseCaseProvider;
    this.getCurrentTT2LngLatLiveDataUseCaseProvider = getCurrentTT2LngLatLiveDataUseCaseProvider;
    this.getCurrentTT2GNSSLngLatPositionUseCaseProvider = getCurrentTT2GNSSLngLatPositionUseCaseProvider;
    this.getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider = getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider;
    this.getCurrentActiveLngLatPositionUseCaseProvider = getCurrentActiveLngLatPositionUseCaseProvider;
    this.getCurrentActiveLngLatPositionLiveDataUseCaseProvider = getCurrentActiveLngLatPositionLiveDataUseCaseProvider;
    this.getInitialGPSLocationUseCaseProvider = getInitialGPSLocationUseCaseProvider;
    this.getActiveLocationTypeUseCaseProvider = getActiveLocationTypeUseCaseProvider;
    this.getActiveLocationTypeLiveDataUseCaseProvider = getActiveLocationTypeLiveDataUseCaseProvider;
    this.getGNSSSettingsUseCaseProvider = getGNSSSettingsUseCaseProvider;
    this.getGNSSSettingsLiveDataUseCaseProvider = getGNSSSettingsLiveDataUseCaseProvider;
    this.getVelocityModelNameUseCaseProvider = getVelocityModelNameUseCaseProvider;
    this.getGNSSAttackInfoUseCaseProvider = getGNSSAttackInfoUseCaseProvider;
    this.getGNSSAttackInfoLiveDataUseCaseProvider = getGNSSAttackInfoLiveDataUseCaseProvider;
    this.getIsINSReadyUseCaseProvider = getIsINSReadyUseCaseProvider;
    this.getIsINSReadyLiveDataUseCaseProvider = getIsINSReadyLiveDataUseCaseProvider;
  }

  /**
   * Resolves all twenty-nine providers on every call, with no caching here, then hands them to the
   * static provide method. Any provider that throws aborts the whole construction.
   */
  @Override
  public InternalStatusController get() {
    // The arguments follow the field order exactly, including the reversed visit pair, because the
    // static method's parameters are positional.
    return providePositionStatus(module, getAverageCompassHeadingUseCaseProvider.get(), getCurrentPositionUseCaseProvider.get(), getCurrentPositionLiveDataUseCaseProvider.get(), getIsVPSRunningUseCaseProvider.get(), getIsVPSRunningLiveDataUseCaseProvider.get(), getVisitIdUseCaseProvider.get(), getVisitIdLiveDataUseCaseProvider.get(), getHasVisitLiveDataUseCaseProvider.get(), getHasVisitUseCaseProvider.get(), getIsPositionKitEngineReadyUseCaseProvider.get(), getIsPositionKitEngineReadyLiveDataUseCaseProvider.get(), getCurrentOSGNSSLngLatUseCaseProvider.get(), getCurrentOSGNSSLngLatLiveDataUseCaseProvider.get(), getCurrentTT2LngLatUseCaseProvider.get(), getCurrentTT2LngLatLiveDataUseCaseProvider.get(), getCurrentTT2GNSSLngLatPositionUseCaseProvider.get(), getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider.get(), getCurrentActiveLngLatPositionUseCaseProvider.get(), getCurrentActiveLngLatPositionLiveDataUseCaseProvider.get(), getInitialGPSLocationUseCaseProvider.get(), getActiveLocationTypeUseCaseProvider.get(), getActiveLocationTypeLiveDataUseCaseProvider.get(), getGNSSSettingsUseCaseProvider.get(), getGNSSSettingsLiveDataUseCaseProvider.get(), getVelocityModelNameUseCaseProvider.get(), getGNSSAttackInfoUseCaseProvider.get(), getGNSSAttackInfoLiveDataUseCaseProvider.get(), getIsINSReadyUseCaseProvider.get(), getIsINSReadyLiveDataUseCaseProvider.get());
  }

  /**
   * Static entry point with the same parameter order as the constructor. It adds no checks and no
   * caching, so a null provider passed here only fails once get calls it.
   */
  public static ControllerModule_ProvidePositionStatusFactory create(ControllerModule module,
      Provider<GetAverageCompassHeadingUseCase> getAverageCompassHeadingUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider,
      Provider<GetCurrentPositionLiveDataUseCase> getCurrentPositionLiveDataUseCaseProvider,
      Provider<GetIsVPSRunningUseCase> getIsVPSRunningUseCaseProvider,
      Provider<GetIsVPSRunningLiveDataUseCase> getIsVPSRunningLiveDataUseCaseProvider,
      Provider<GetVisitIdUseCase> getVisitIdUseCaseProvider,
      Provider<GetVisitIdLiveDataUseCase> getVisitIdLiveDataUseCaseProvider,
      Provider<GetHasVisitLiveDataUseCase> getHasVisitLiveDataUseCaseProvider,
      Provider<GetHasVisitUseCase> getHasVisitUseCaseProvider,
      Provider<GetIsPositionKitEngineReadyUseCase> getIsPositionKitEngineReadyUseCaseProvider,
      Provider<GetIsPositionKitEngineReadyLiveDataUseCase> getIsPositionKitEngineReadyLiveDataUseCaseProvider,
      Provider<GetCurrentOSGNSSLngLatUseCase> getCurrentOSGNSSLngLatUseCaseProvider,
      Provider<GetCurrentOSGNSSLngLatLiveDataUseCase> getCurrentOSGNSSLngLatLiveDataUseCaseProvider,
      Provider<GetCurrentTT2LngLatUseCase> getCurrentTT2LngLatUseCaseProvider,
      Provider<GetCurrentTT2LngLatLiveDataUseCase> getCurrentTT2LngLatLiveDataUseCaseProvider,
      Provider<GetCurrentTT2GNSSLngLatPositionUseCase> getCurrentTT2GNSSLngLatPositionUseCaseProvider,
      Provider<GetCurrentTT2GNSSLngLatPositionLiveDataUseCase> getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider,
      Provider<GetCurrentActiveLngLatPositionUseCase> getCurrentActiveLngLatPositionUseCaseProvider,
      Provider<GetCurrentActiveLngLatPositionLiveDataUseCase> getCurrentActiveLngLatPositionLiveDataUseCaseProvider,
      Provider<GetInitialGPSLocationUseCase> getInitialGPSLocationUseCaseProvider,
      Provider<GetActiveLocationTypeUseCase> getActiveLocationTypeUseCaseProvider,
      Provider<GetActiveLocationTypeLiveDataUseCase> getActiveLocationTypeLiveDataUseCaseProvider,
      Provider<GetGNSSSettingsUseCase> getGNSSSettingsUseCaseProvider,
      Provider<GetGNSSSettingsLiveDataUseCase> getGNSSSettingsLiveDataUseCaseProvider,
      Provider<GetVelocityModelNameUseCase> getVelocityModelNameUseCaseProvider,
      Provider<GetGNSSAttackInfoUseCase> getGNSSAttackInfoUseCaseProvider,
      Provider<GetGNSSAttackInfoLiveDataUseCase> getGNSSAttackInfoLiveDataUseCaseProvider,
      Provider<GetIsINSReadyUseCase> getIsINSReadyUseCaseProvider,
      Provider<GetIsINSReadyLiveDataUseCase> getIsINSReadyLiveDataUseCaseProvider) {
    return new ControllerModule_ProvidePositionStatusFactory(module, getAverageCompassHeadingUseCaseProvider, getCurrentPositionUseCaseProvider, getCurrentPositionLiveDataUseCaseProvider, getIsVPSRunningUseCaseProvider, getIsVPSRunningLiveDataUseCaseProvider, getVisitIdUseCaseProvider, getVisitIdLiveDataUseCaseProvider, getHasVisitLiveDataUseCaseProvider, getHasVisitUseCaseProvider, getIsPositionKitEngineReadyUseCaseProvider, getIsPositionKitEngineReadyLiveDataUseCaseProvider, getCurrentOSGNSSLngLatUseCaseProvider, getCurrentOSGNSSLngLatLiveDataUseCaseProvider, getCurrentTT2LngLatUseCaseProvider, getCurrentTT2LngLatLiveDataUseCaseProvider, getCurrentTT2GNSSLngLatPositionUseCaseProvider, getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider, getCurrentActiveLngLatPositionUseCaseProvider, getCurrentActiveLngLatPositionLiveDataUseCaseProvider, getInitialGPSLocationUseCaseProvider, getActiveLocationTypeUseCaseProvider, getActiveLocationTypeLiveDataUseCaseProvider, getGNSSSettingsUseCaseProvider, getGNSSSettingsLiveDataUseCaseProvider, getVelocityModelNameUseCaseProvider, getGNSSAttackInfoUseCaseProvider, getGNSSAttackInfoLiveDataUseCaseProvider, getIsINSReadyUseCaseProvider, getIsINSReadyLiveDataUseCaseProvider);
  }

  /**
   * Works without providers: a caller that already holds the module and all twenty-nine use cases
   * can build the controller directly, under the same null check that get relies on.
   */
  public static InternalStatusController providePositionStatus(ControllerModule instance, GetAverageCompassHeadingUseCase getAverageCompassHeadingUseCase, GetCurrentPositionUseCase getCurrentPositionUseCase, GetCurrentPositionLiveDataUseCase getCurrentPositionLiveDataUseCase, GetIsVPSRunningUseCase getIsVPSRunningUseCase, GetIsVPSRunningLiveDataUseCase getIsVPSRunningLiveDataUseCase, GetVisitIdUseCase getVisitIdUseCase, GetVisitIdLiveDataUseCase getVisitIdLiveDataUseCase, GetHasVisitLiveDataUseCase getHasVisitLiveDataUseCase, GetHasVisitUseCase getHasVisitUseCase, GetIsPositionKitEngineReadyUseCase getIsPositionKitEngineReadyUseCase, GetIsPositionKitEngineReadyLiveDataUseCase getIsPositionKitEngineReadyLiveDataUseCase, GetCurrentOSGNSSLngLatUseCase getCurrentOSGNSSLngLatUseCase, GetCurrentOSGNSSLngLatLiveDataUseCase getCurrentOSGNSSLngLatLiveDataUseCase, GetCurrentTT2LngLatUseCase getCurrentTT2LngLatUseCase, GetCurrentTT2LngLatLiveDataUseCase getCurrentTT2LngLatLiveDataUseCase, GetCurrentTT2GNSSLngLatPositionUseCase getCurrentTT2GNSSLngLatPositionUseCase, GetCurrentTT2GNSSLngLatPositionLiveDataUseCase getCurrentTT2GNSSLngLatPositionLiveDataUseCase, GetCurrentActiveLngLatPositionUseCase getCurrentActiveLngLatPositionUseCase, GetCurrentActiveLngLatPositionLiveDataUseCase getCurrentActiveLngLatPositionLiveDataUseCase, GetInitialGPSLocationUseCase getInitialGPSLocationUseCase, GetActiveLocationTypeUseCase getActiveLocationTypeUseCase, GetActiveLocationTypeLiveDataUseCase getActiveLocationTypeLiveDataUseCase, GetGNSSSettingsUseCase getGNSSSettingsUseCase, GetGNSSSettingsLiveDataUseCase getGNSSSettingsLiveDataUseCase, GetVelocityModelNameUseCase getVelocityModelNameUseCase, GetGNSSAttackInfoUseCase getGNSSAttackInfoUseCase, GetGNSSAttackInfoLiveDataUseCase getGNSSAttackInfoLiveDataUseCase, GetIsINSReadyUseCase getIsINSReadyUseCase, GetIsINSReadyLiveDataUseCase getIsINSReadyLiveDataUseCase) {
    // A null returned by the module's providePositionStatus becomes a NullPointerException here
    // instead of a null controller.
    return Preconditions.checkNotNullFromProvides(instance.providePositionStatus(getAverageCompassHeadingUseCase, getCurrentPositionUseCase, getCurrentPositionLiveDataUseCase, getIsVPSRunningUseCase, getIsVPSRunningLiveDataUseCase, getVisitIdUseCase, getVisitIdLiveDataUseCase, getHasVisitLiveDataUseCase, getHasVisitUseCase, getIsPositionKitEngineReadyUseCase, getIsPositionKitEngineReadyLiveDataUseCase, getCurrentOSGNSSLngLatUseCase, getCurrentOSGNSSLngLatLiveDataUseCase, getCurrentTT2LngLatUseCase, getCurrentTT2LngLatLiveDataUseCase, getCurrentTT2GNSSLngLatPositionUseCase, getCurrentTT2GNSSLngLatPositionLiveDataUseCase, getCurrentActiveLngLatPositionUseCase, getCurrentActiveLngLatPositionLiveDataUseCase, getInitialGPSLocationUseCase, getActiveLocationTypeUseCase, getActiveLocationTypeLiveDataUseCase, getGNSSSettingsUseCase, getGNSSSettingsLiveDataUseCase, getVelocityModelNameUseCase, getGNSSAttackInfoUseCase, getGNSSAttackInfoLiveDataUseCase, getIsINSReadyUseCase, getIsINSReadyLiveDataUseCase));
  }
}
