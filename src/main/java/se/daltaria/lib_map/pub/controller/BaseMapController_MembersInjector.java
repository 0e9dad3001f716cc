package se.daltaria.lib_map.pub.controller;

import dagger.MembersInjector;
import dagger.internal.Provider;

import android.content.Context;
import se.daltaria.lib_map.internal.controller.camera.IndoorCameraController;
import se.daltaria.lib_map.internal.controller.debug.MLLocationControllerImpl;
import se.daltaria.lib_map.internal.controller.debug.MLPositionLineControllerImpl;
import se.daltaria.lib_map.internal.controller.location.InternalLocationController;
import se.daltaria.lib_map.internal.controller.marker.InternalMarkerController;
import se.daltaria.lib_map.internal.controller.pathfinding.InternalPathfindingController;
import se.daltaria.lib_map.internal.controller.shelf.InternalShelfController;
import se.daltaria.lib_map.internal.controller.zone.InternalZoneController;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.lib_map.pub.state.MapStateMachine;

/**
 * Fills the injected fields of an already constructed BaseMapController; it never creates the
 * instance itself.
 */
public final class BaseMapController_MembersInjector implements MembersInjector<BaseMapController> {
  private final Provider<InternalPathfindingController> pathfindingControllerProvider;

  private final Provider<InternalMarkerController> markerControllerProvider;

  private final Provider<InternalLocationController> locationControllerProvider;

  private final Provider<InternalShelfController> shelfControllerProvider;

  private final Provider<InternalZoneController> zoneControllerProvider;

  private final Provider<IndoorCameraController> cameraControllerProvider;

  private final Provider<MLPositionLineControllerImpl> mlPositionLineControllerProvider;

  private final Provider<MLLocationControllerImpl> mlLocationControllerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<MapStateMachine> stateMachineProvider;

  public BaseMapController_MembersInjector(Provider<InternalPathfindingController> pathfindingControllerProvider,
      Provider<InternalMarkerController> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<InternalShelfController> shelfControllerProvider,
      Provider<InternalZoneController> zoneControllerProvider,
      Provider<IndoorCameraController> cameraControllerProvider,
      Provider<MLPositionLineControllerImpl> mlPositionLineControllerProvider,
      Provider<MLLocationControllerImpl> mlLocationControllerProvider,
      Provider<Context> contextProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<MapStateMachine> stateMachineProvider) {
    this.pathfindingControllerProvider = pathfindingControllerProvider;
    this.markerControllerProvider = markerControllerProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.shelfControllerProvider = shelfControllerProvider;
    this.zoneControllerProvider = zoneControllerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.mlPositionLineControllerProvider = mlPositionLineControllerProvider;
    this.mlLocationControllerProvider = mlLocationControllerProvider;
    this.contextProvider = contextProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.stateMachineProvider = stateMachineProvider;
  }

  public static MembersInjector<BaseMapController> create(Provider<InternalPathfindingController> pathfindingControllerProvider,
      Provider<InternalMarkerController> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<InternalShelfController> shelfControllerProvider,
      Provider<InternalZoneController> zoneControllerProvider,
      Provider<IndoorCameraController> cameraControllerProvider,
      Provider<MLPositionLineControllerImpl> mlPositionLineControllerProvider,
      Provider<MLLocationControllerImpl> mlLocationControllerProvider,
      Provider<Context> contextProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<MapStateMachine> stateMachineProvider) {
    return new BaseMapController_MembersInjector(pathfindingControllerProvider, markerControllerProvider, locationControllerProvider, shelfControllerProvider, zoneControllerProvider, cameraControllerProvider, mlPositionLineControllerProvider, mlLocationControllerProvider, contextProvider, mapRepositoryProvider, stateMachineProvider);
  }

  @Override
  public void injectMembers(BaseMapController instance) {
    injectPathfindingController(instance, pathfindingControllerProvider.get());
    injectMarkerController(instance, markerControllerProvider.get());
    injectLocationController(instance, locationControllerProvider.get());
    injectShelfController(instance, shelfControllerProvider.get());
    injectZoneController(instance, zoneControllerProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectMlPositionLineController(instance, mlPositionLineControllerProvider.get());
    injectMlLocationController(instance, mlLocationControllerProvider.get());
    injectContext(instance, contextProvider.get());
    injectMapRepository(instance, mapRepositoryProvider.get());
    injectStateMachine(instance, stateMachineProvider.get());
  }

  public static void injectPathfindingController(BaseMapController instance, InternalPathfindingController pathfindingController) {
    instance.pathfindingController = pathfindingController;
  }

  public static void injectMarkerController(BaseMapController instance, InternalMarkerController markerController) {
    instance.markerController = markerController;
  }

  public static void injectLocationController(BaseMapController instance, InternalLocationController locationController) {
    instance.locationController = locationController;
  }

  public static void injectShelfController(BaseMapController instance, InternalShelfController shelfController) {
    instance.shelfController = shelfController;
  }

  public static void injectZoneController(BaseMapController instance, InternalZoneController zoneController) {
    instance.zoneController = zoneController;
  }

  public static void injectCameraController(BaseMapController instance, IndoorCameraController cameraController) {
    instance.cameraController = cameraController;
  }

  public static void injectMlPositionLineController(BaseMapController instance, MLPositionLineControllerImpl mlPositionLineController) {
    instance.mlPositionLineController = mlPositionLineController;
  }

  public static void injectMlLocationController(BaseMapController instance, MLLocationControllerImpl mlLocationController) {
    instance.mlLocationController = mlLocationController;
  }

  public static void injectContext(BaseMapController instance, Context context) {
    instance.context = context;
  }

  public static void injectMapRepository(BaseMapController instance, MapRepository mapRepository) {
    instance.mapRepository = mapRepository;
  }

  public static void injectStateMachine(BaseMapController instance, MapStateMachine stateMachine) {
    instance.stateMachine = stateMachine;
  }
}
