/*
 * Fills the nine dependency fields of an already built BaseWorldMapController, following the same
 * pattern as the indoor map injector. The constructor or create stores the providers, and
 * injectMembers pulls one value from each and hands it to a static setter that writes the field
 * directly. The world variant takes a world camera, a concrete world marker implementation, map
 * information, secondary location, angle correction and speed calibration controllers, and has no
 * state machine provider. Only the providers are held, so one injector serves any number of
 * instances. The target fields must be reachable from this package, which rules out private
 * fields.
 */
package se.daltaria.lib_map.pub.controller;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.controller.anglecorrection.AngleCorrectionControllerImpl;
import se.daltaria.lib_map.internal.controller.camera.WorldCameraController;
import se.daltaria.lib_map.internal.controller.debug.MapInformationControllerImpl;
import se.daltaria.lib_map.internal.controller.location.InternalLocationController;
import se.daltaria.lib_map.internal.controller.location.SecondaryLocationController;
import se.daltaria.lib_map.internal.controller.marker.WorldMarkerControllerImpl;
import se.daltaria.lib_map.internal.controller.speedcorrection.SpeedCalibrationControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;

public final class BaseWorldMapController_MembersInjector implements MembersInjector<BaseWorldMapController> {
  /**
   * None of the final provider fields is null-checked; a null provider fails only when
   * injectMembers calls get on it.
   */
  private final Provider<WorldMarkerControllerImpl> markerControllerProvider;

  private final Provider<InternalLocationController> locationControllerProvider;

  private final Provider<WorldCameraController> cameraControllerProvider;

  private final Provider<MapInformationControllerImpl> mapInfoControllerProvider;

  private final Provider<SecondaryLocationController> secondaryLocationControllerProvider;

  private final Provider<AngleCorrectionControllerImpl> angleCorrectionControllerImplProvider;

  private final Provider<SpeedCalibrationControllerImpl> speedCalibrationControllerImplProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  /**
   * Only stores the providers and calls get on none of them, so building the injector resolves no
   * dependency.
   */
  public BaseWorldMapController_MembersInjector(
      Provider<WorldMarkerControllerImpl> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<WorldCameraController> cameraControllerProvider,
      Provider<MapInformationControllerImpl> mapInfoControllerProvider,
      Provider<SecondaryLocationController> secondaryLocationControllerProvider,
      Provider<AngleCorrectionControllerImpl> angleCorrectionControllerImplProvider,
      Provider<SpeedCalibrationControllerImpl> speedCalibrationControllerImplProvider,
      Provider<Context> contextProvider, Provider<MapRepository> mapRepositoryProvider) {
    this.markerControllerProvider = markerControllerProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.mapInfoControllerProvider = mapInfoControllerProvider;
    this.secondaryLocationControllerProvider = secondaryLocationControllerProvider;
    this.angleCorrectionControllerImplProvider = angleCorrectionControllerImplProvider;
    this.speedCalibrationControllerImplProvider = speedCalibrationControllerImplProvider;
    this.contextProvider = contextProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  /**
   * Static factory with the same nine parameters in the same order as the constructor, returning
   * the new object typed as the interface.
   */
  public static MembersInjector<BaseWorldMapController> create(
      Provider<WorldMarkerControllerImpl> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<WorldCameraController> cameraControllerProvider,
      Provider<MapInformationControllerImpl> mapInfoControllerProvider,
      Provider<SecondaryLocationController> secondaryLocationControllerProvider,
      Provider<AngleCorrectionControllerImpl> angleCorrectionControllerImplProvider,
      Provider<SpeedCalibrationControllerImpl> speedCalibrationControllerImplProvider,
      Provider<Context> contextProvider, Provider<MapRepository> mapRepositoryProvider) {
    return new BaseWorldMapController_MembersInjector(markerControllerProvider, locationControllerProvider, cameraControllerProvider, mapInfoControllerProvider, secondaryLocationControllerProvider, angleCorrectionControllerImplProvider, speedCalibrationControllerImplProvider, contextProvider, mapRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseWorldMapController instance) {
    // Assignment runs in this order, marker first and map repository last; an exception from any
    // get leaves the later fields untouched while the earlier ones are already written. Calling it
    // again overwrites every field with new provider results.
    injectMarkerController(instance, markerControllerProvider.get());
    injectLocationController(instance, locationControllerProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectMapInfoController(instance, mapInfoControllerProvider.get());
    injectSecondaryLocationController(instance, secondaryLocationControllerProvider.get());
    injectAngleCorrectionControllerImpl(instance, angleCorrectionControllerImplProvider.get());
    injectSpeedCalibrationControllerImpl(instance, speedCalibrationControllerImplProvider.get());
    injectContext(instance, contextProvider.get());
    injectMapRepository(instance, mapRepositoryProvider.get());
  }

  /**
   * The marker field is typed with the concrete WorldMarkerControllerImpl rather than an
   * interface, so its provider must supply that class or a subclass of it.
   */
  public static void injectMarkerController(BaseWorldMapController instance,
      WorldMarkerControllerImpl markerController) {
    instance.markerController = markerController;
  }

  public static void injectLocationController(BaseWorldMapController instance,
      InternalLocationController locationController) {
    instance.locationController = locationController;
  }

  /**
   * The camera dependency here is a WorldCameraController, whereas the indoor controller's
   * injector takes an IndoorCameraController.
   */
  public static void injectCameraController(BaseWorldMapController instance,
      WorldCameraController cameraController) {
    instance.cameraController = cameraController;
  }

  public static void injectMapInfoController(BaseWorldMapController instance,
      MapInformationControllerImpl mapInfoController) {
    instance.mapInfoController = mapInfoController;
  }

  public static void injectSecondaryLocationController(BaseWorldMapController instance,
      SecondaryLocationController secondaryLocationController) {
    instance.secondaryLocationController = secondaryLocationController;
  }

  /**
   * The setter only assigns and does not validate, so it can also be called alone to swap in
   * another angle-correction instance or clear the field with null.
   */
  public static void injectAngleCorrectionControllerImpl(BaseWorldMapController instance,
      AngleCorrectionControllerImpl angleCorrectionControllerImpl) {
    instance.angleCorrectionControllerImpl = angleCorrectionControllerImpl;
  }

  public static void injectSpeedCalibrationControllerImpl(BaseWorldMapController instance,
      SpeedCalibrationControllerImpl speedCalibrationControllerImpl) {
    instance.speedCalibrationControllerImpl = speedCalibrationControllerImpl;
  }

  public static void injectContext(BaseWorldMapController instance, Context context) {
    instance.context = context;
  }

  /**
   * Last setter in the injectMembers sequence, so mapRepository is the final field written.
   */
  public static void injectMapRepository(BaseWorldMapController instance,
      MapRepository mapRepository) {
    instance.mapRepository = mapRepository;
  }
}
