/*
 * Builds VPSOutputController objects for Dagger by constructor injection. The factory stores seven
 * providers, and get pulls one value from each and passes them to newInstance, which calls the
 * controller's constructor with the values in a fixed positional order. Unlike the members
 * injectors, nothing is assigned after construction: every dependency goes through the
 * constructor, and each call to get returns a newly constructed controller.
 */
package se.daltaria.tt2.internal.positionKit.vps;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.domain.usecase.floor.GetRealWorldCoordinateConverterUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLngLatUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2GNSSLngLatPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2LocationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsINSReadyUseCase;

/**
 * Caches nothing itself. Two calls to get give two distinct controllers, so any sharing of one
 * controller has to come from outside this factory.
 */
public final class VPSOutputController_Factory implements Factory<VPSOutputController> {
  private final Provider<UpdateCurrentPositionUseCase> updateCurrentPositionUseCaseProvider;

  private final Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider;

  private final Provider<GetRealWorldCoordinateConverterUseCase> getRealWorldCoordinateConverterUseCaseProvider;

  private final Provider<UpdateCurrentTT2GNSSLngLatPositionUseCase> updateCurrentTT2GNSSLngLatPositionUseCaseProvider;

  private final Provider<UpdateCurrentTT2LocationUseCase> updateCurrentTT2LocationUseCaseProvider;

  /**
   * The field is named updateOSGNSSLngLatUseCaseProvider but carries
   * UpdateCurrentOSGNSSLngLatUseCase. Only its type and position matter for the wiring.
   */
  private final Provider<UpdateCurrentOSGNSSLngLatUseCase> updateOSGNSSLngLatUseCaseProvider;

  private final Provider<UpdateIsINSReadyUseCase> updateIsINSReadyUseCaseProvider;

  /**
   * Stores the providers unchecked. A null one fails only when get later calls it.
   */
  public VPSOutputController_Factory(Provider<UpdateCurrentPositionUseCase> updateCurrentPositionUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider,
      Provider<GetRealWorldCoordinateConverterUseCase> getRealWorldCoordinateConverterUseCaseProvider,
      Provider<UpdateCurrentTT2GNSSLngLatPositionUseCase> updateCurrentTT2GNSSLngLatPositionUseCaseProvider,
      Provider<UpdateCurrentTT2LocationUseCase> updateCurrentTT2LocationUseCaseProvider,
      Provider<UpdateCurrentOSGNSSLngLatUseCase> updateOSGNSSLngLatUseCaseProvider,
      Provider<UpdateIsINSReadyUseCase> updateIsINSReadyUseCaseProvider) {
    this.updateCurrentPositionUseCaseProvider = updateCurrentPositionUseCaseProvider;
    this.getCurrentPositionUseCaseProvider = getCurrentPositionUseCaseProvider;
    this.getRealWorldCoordinateConverterUseCaseProvider = getRealWorldCoordinateConverterUseCaseProvider;
    this.updateCurrentTT2GNSSLngLatPositionUseCaseProvider = updateCurrentTT2GNSSLngLatPositionUseCaseProvider;
    this.updateCurrentTT2LocationUseCaseProvider = updateCurrentTT2LocationUseCaseProvider;
    this.updateOSGNSSLngLatUseCaseProvider = updateOSGNSSLngLatUseCaseProvider;
    this.updateIsINSReadyUseCaseProvider = updateIsINSReadyUseCaseProvider;
  }

  /**
   * Each call runs all seven provider lookups. Calling get twice, for example, makes fourteen
   * provider calls and yields two separate controllers, which still share a dependency wherever a
   * provider hands back the same object.
   */
  @Override
  public VPSOutputController get() {
    return newInstance(updateCurrentPositionUseCaseProvider.get(), getCurrentPositionUseCaseProvider.get(), getRealWorldCoordinateConverterUseCaseProvider.get(), updateCurrentTT2GNSSLngLatPositionUseCaseProvider.get(), updateCurrentTT2LocationUseCaseProvider.get(), updateOSGNSSLngLatUseCaseProvider.get(), updateIsINSReadyUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same seven providers in the same positions.
   */
  public static VPSOutputController_Factory create(Provider<UpdateCurrentPositionUseCase> updateCurrentPositionUseCaseProvider,
      Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider,
      Provider<GetRealWorldCoordinateConverterUseCase> getRealWorldCoordinateConverterUseCaseProvider,
      Provider<UpdateCurrentTT2GNSSLngLatPositionUseCase> updateCurrentTT2GNSSLngLatPositionUseCaseProvider,
      Provider<UpdateCurrentTT2LocationUseCase> updateCurrentTT2LocationUseCaseProvider,
      Provider<UpdateCurrentOSGNSSLngLatUseCase> updateOSGNSSLngLatUseCaseProvider,
      Provider<UpdateIsINSReadyUseCase> updateIsINSReadyUseCaseProvider) {
    return new VPSOutputController_Factory(updateCurrentPositionUseCaseProvider, getCurrentPositionUseCaseProvider, getRealWorldCoordinateConverterUseCaseProvider, updateCurrentTT2GNSSLngLatPositionUseCaseProvider, updateCurrentTT2LocationUseCaseProvider, updateOSGNSSLngLatUseCaseProvider, updateIsINSReadyUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the seven values build a controller without providers. The
   * arguments go straight to the constructor in this order, so its parameter order must stay
   * identical. Since every parameter type differs, a reorder on either side shows up as a compile
   * error rather than a silent mix-up.
   */
  public static VPSOutputController newInstance(UpdateCurrentPositionUseCase updateCurrentPositionUseCase, GetCurrentPositionUseCase getCurrentPositionUseCase, GetRealWorldCoordinateConverterUseCase getRealWorldCoordinateConverterUseCase, UpdateCurrentTT2GNSSLngLatPositionUseCase updateCurrentTT2GNSSLngLatPositionUseCase, UpdateCurrentTT2LocationUseCase updateCurrentTT2LocationUseCase, UpdateCurrentOSGNSSLngLatUseCase updateOSGNSSLngLatUseCase, UpdateIsINSReadyUseCase updateIsINSReadyUseCase) {
    return new VPSOutputController(updateCurrentPositionUseCase, getCurrentPositionUseCase, getRealWorldCoordinateConverterUseCase, updateCurrentTT2GNSSLngLatPositionUseCase, updateCurrentTT2LocationUseCase, updateOSGNSSLngLatUseCase, updateIsINSReadyUseCase);
  }
}
