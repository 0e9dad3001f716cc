/*
 * Fills the dependency fields of an already built BaseMapController through Dagger's
 * MembersInjector contract. The constructor or the static create factory stores eleven providers,
 * and injectMembers asks each provider for one value and passes it to a matching static setter
 * that assigns the field directly on the instance. Nothing but the providers is kept, so one
 * injector can be reused for many instances, each receiving whatever its providers return at that
 * moment. Because the setters write the fields directly from this package, those fields of
 * BaseMapController cannot be private.
 */
package se.daltaria.lib_map.pub.controller;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Provider;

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

public final class BaseMapController_MembersInjector implements MembersInjector<BaseMapController> {
  /**
   * Each provider field is final and set once in the constructor; none is checked for null here,
   * so a null provider fails only when injectMembers calls get on it.
   */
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

  /**
   * Only stores the providers and calls get on none of them, so no dependency is resolved until
   * injectMembers runs.
   */
  public BaseMapController_MembersInjector(
      Provider<InternalPathfindingController> pathfindingControllerProvider,
      Provider<InternalMarkerController> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<InternalShelfController> shelfControllerProvider,
      Provider<InternalZoneController> zoneControllerProvider,
      Provider<IndoorCameraController> cameraControllerProvider,
      Provider<MLPositionLineControllerImpl> mlPositionLineControllerProvider,
      Provider<MLLocationControllerImpl> mlLocationControllerProvider,
      Provider<Context> contextProvider, Provider<MapRepository> mapRepositoryProvider,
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

  /**
   * Static factory equivalent to calling the constructor with the same eleven providers in the
   * same order, returned as the interface type.
   */
  public static MembersInjector<BaseMapController> create(
      Provider<InternalPathfindingController> pathfindingControllerProvider,
      Provider<InternalMarkerController> markerControllerProvider,
      Provider<InternalLocationController> locationControllerProvider,
      Provider<InternalShelfController> shelfControllerProvider,
      Provider<InternalZoneController> zoneControllerProvider,
      Provider<IndoorCameraController> cameraControllerProvider,
      Provider<MLPositionLineControllerImpl> mlPositionLineControllerProvider,
      Provider<MLLocationControllerImpl> mlLocationControllerProvider,
      Provider<Context> contextProvider, Provider<MapRepository> mapRepositoryProvider,
      Provider<MapStateMachine> stateMachineProvider) {
    return new BaseMapController_MembersInjector(pathfindingControllerProvider, markerControllerProvider, locationControllerProvider, shelfControllerProvider, zoneControllerProvider, cameraControllerProvider, mlPositionLineControllerProvider, mlLocationControllerProvider, contextProvider, mapRepositoryProvider, stateMachineProvider);
  }

  /**
   * Overwrites whatever the fields already hold, so calling it twice on one instance replaces
   * every dependency with fresh provider results.
   */
  @Override
  public void injectMembers(BaseMapController instance) {
    // Values are fetched and assigned one at a time in this order, pathfinding first and state
    // machine last; if any get call throws, the fields before it are already set while the later
    // ones keep their previous values.
    injectPathfindingController(instance, pathfindingControllerProvider.get());
    injectMarkerController(instance, markerControllerProvider.get());
    injectLocationController(instance, locationControllerProvider.get());
    injectShelfController(instance, shelfControllerProvider.get());
    injectZoneController(instance, zoneControllerProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectMlPositionLineController(instance, mlPositionLineControllerProvider.get());
    injectMlLocationController(instance, mlLocationControllerProvider.get());
    // The Context comes through its own provider like the controllers, so the instance keeps
    // whichever Context the binding supplies.
    injectContext(instance, contextProvider.get());
    injectMapRepository(instance, mapRepositoryProvider.get());
    injectStateMachine(instance, stateMachineProvider.get());
  }

  /**
   * Each static setter only assigns one field and does no null check, so it can be called on its
   * own to set or replace a single dependency, and a null argument simply clears that field.
   */
  public static void injectPathfindingController(BaseMapController instance,
      InternalPathfindingController pathfindingController) {
    instance.pathfindingController = pathfindingController;
  }

  public static void injectMarkerController(BaseMapController instance,
      InternalMarkerController markerController) {
    instance.markerController = markerController;
  }

  public static void injectLocationController(BaseMapController instance,
      InternalLocationController locationController) {
    instance.locationController = locationController;
  }

  public static void injectShelfController(BaseMapController instance,
      InternalShelfController shelfController) {
    instance.shelfController = shelfController;
  }

  public static void injectZoneController(BaseMapController instance,
      InternalZoneController zoneController) {
    instance.zoneController = zoneController;
  }

  public static void injectCameraController(BaseMapController instance,
      IndoorCameraController cameraController) {
    instance.cameraController = cameraController;
  }

  public static void injectMlPositionLineController(BaseMapController instance,
      MLPositionLineControllerImpl mlPositionLineController) {
    instance.mlPositionLineController = mlPositionLineController;
  }

  public static void injectMlLocationController(BaseMapController instance,
      MLLocationControllerImpl mlLocationController) {
    instance.mlLocationController = mlLocationController;
  }

  public static void injectContext(BaseMapController instance, Context context) {
    instance.context = context;
  }

  public static void injectMapRepository(BaseMapController instance, MapRepository mapRepository) {
    instance.mapRepository = mapRepository;
  }

  /**
   * Last setter in the fixed sequence of injectMembers, so stateMachine is the final field to
   * receive a value.
   */
  public static void injectStateMachine(BaseMapController instance, MapStateMachine stateMachine) {
    instance.stateMachine = stateMachine;
  }
}
