package se.daltaria.lib_map.pub.controller;

import dagger.MembersInjector;
import dagger.internal.Provider;

import android.content.Context;
import se.daltaria.lib_map.internal.controller.anglecorrection.AngleCorrectionControllerImpl;
import se.daltaria.lib_map.internal.controller.camera.WorldCameraController;
import se.daltaria.lib_map.internal.controller.debug.MapInformationControllerImpl;
import se.daltaria.lib_map.internal.controller.location.InternalLocationController;
import se.daltaria.lib_map.internal.controller.location.SecondaryLocationController;
import se.daltaria.lib_map.internal.controller.marker.WorldMarkerControllerImpl;
import se.daltaria.lib_map.internal.controller.speedcorrection.GaldeBexControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;

/**
 * Fills the injected fields of an already constructed BaseWorldMapController; it never creates
 * the instance itself.
 */
public final class BaseWorldMapController_MembersInjector implements MembersInjector<BaseWorldMapController> {
  private final Provider<WorldMarkerControllerImpl> markerControllerProvider;

  private final Provider<InternalLocationController> locationControllerProvider;

  private final Provider<WorldCameraController> cameraControllerProvider;

  private final Provider<MapInformationControllerImpl> mapInfoControllerProvider;

  private final Provider<SecondaryLocationController> secondaryLocationControllerProvider;

  private final Provider<AngleCorrectionControllerImpl> angleCorrectionControllerImplProvider;

  private final Provider<GaldeBexControllerImpl> galdeBexControllerImplProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public BaseWorldMapController_MembersInjector(Provider<WorldMarkerControllerImpl> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<WorldCameraController> cameraControllerProvider,
      Provider<MapInformationControllerImpl> mapInfoControllerProvider,
      Provider<SecondaryLocationController> secondaryLocationControllerProvider,
      Provider<AngleCorrectionControllerImpl> angleCorrectionControllerImplProvider,
      Provider<GaldeBexControllerImpl> galdeBexControllerImplProvider,
      Provider<Context> contextProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.markerControllerProvider = markerControllerProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.mapInfoControllerProvider = mapInfoControllerProvider;
    this.secondaryLocationControllerProvider = secondaryLocationControllerProvider;
    this.angleCorrectionControllerImplProvider = angleCorrectionControllerImplProvider;
    this.galdeBexControllerImplProvider = galdeBexControllerImplProvider;
    this.contextProvider = contextProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  public static MembersInjector<BaseWorldMapController> create(Provider<WorldMarkerControllerImpl> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<WorldCameraController> cameraControllerProvider,
      Provider<MapInformationControllerImpl> mapInfoControllerProvider,
      Provider<SecondaryLocationController> secondaryLocationControllerProvider,
      Provider<AngleCorrectionControllerImpl> angleCorrectionControllerImplProvider,
      Provider<GaldeBexControllerImpl> galdeBexControllerImplProvider,
      Provider<Context> contextProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new BaseWorldMapController_MembersInjector(markerControllerProvider, locationControllerProvider, cameraControllerProvider, mapInfoControllerProvider, secondaryLocationControllerProvider, angleCorrectionControllerImplProvider, galdeBexControllerImplProvider, contextProvider, mapRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseWorldMapController instance) {
    injectMarkerController(instance, markerControllerProvider.get());
    injectLocationController(instance, locationControllerProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectMapInfoController(instance, mapInfoControllerProvider.get());
    injectSecondaryLocationController(instance, secondaryLocationControllerProvider.get());
    injectAngleCorrectionControllerImpl(instance, angleCorrectionControllerImplProvider.get());
    injectGaldeBexControllerImpl(instance, galdeBexControllerImplProvider.get());
    injectContext(instance, contextProvider.get());
    injectMapRepository(instance, mapRepositoryProvider.get());
  }

  public static void injectMarkerController(BaseWorldMapController instance, WorldMarkerControllerImpl markerController) {
    instance.markerController = markerController;
  }

  public static void injectLocationController(BaseWorldMapController instance, InternalLocationController locationController) {
    instance.locationController = locationController;
  }

  public static void injectCameraController(BaseWorldMapController instance, WorldCameraController cameraController) {
    instance.cameraController = cameraController;
  }

  public static void injectMapInfoController(BaseWorldMapController instance, MapInformationControllerImpl mapInfoController) {
    instance.mapInfoController = mapInfoController;
  }

  public static void injectSecondaryLocationController(BaseWorldMapController instance, SecondaryLocationController secondaryLocationController) {
    instance.secondaryLocationController = secondaryLocationController;
  }

  public static void injectAngleCorrectionControllerImpl(BaseWorldMapController instance, AngleCorrectionControllerImpl angleCorrectionControllerImpl) {
    instance.angleCorrectionControllerImpl = angleCorrectionControllerImpl;
  }

  public static void injectGaldeBexControllerImpl(BaseWorldMapController instance, GaldeBexControllerImpl galdeBexControllerImpl) {
    instance.galdeBexControllerImpl = galdeBexControllerImpl;
  }

  public static void injectContext(BaseWorldMapController instance, Context context) {
    instance.context = context;
  }

  public static void injectMapRepository(BaseWorldMapController instance, MapRepository mapRepository) {
    instance.mapRepository = mapRepository;
  }
}
