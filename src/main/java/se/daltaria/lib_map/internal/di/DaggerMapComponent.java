/*
 * Assembles the map library's object graph. A Builder collects three modules, insists on a
 * MapModule, fills in default repository and controller modules, and builds MapComponentImpl. The
 * component keeps memoizing providers for the repository, state machine, context, executors and
 * image loader, so every injection through one component sees the same instances of those.
 * Controllers are not memoized: each inject call asks a ControllerModule factory method for a
 * controller, feeding it the shared values. The inject overloads then push these values into
 * TT2MapInternal, BaseMapController, BaseWorldMapController and ImageMapViewHolder.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import se.daltaria.lib_map.internal.TT2MapInternal;
import se.daltaria.lib_map.internal.TT2MapInternal_MembersInjector;
import se.daltaria.lib_map.internal.controller.anglecorrection.AngleCorrectionControllerImpl;
import se.daltaria.lib_map.internal.controller.camera.IndoorCameraController;
import se.daltaria.lib_map.internal.controller.camera.WorldCameraController;
import se.daltaria.lib_map.internal.controller.debug.MLLocationControllerImpl;
import se.daltaria.lib_map.internal.controller.debug.MLPositionLineControllerImpl;
import se.daltaria.lib_map.internal.controller.debug.MapInformationControllerImpl;
import se.daltaria.lib_map.internal.controller.location.InternalLocationController;
import se.daltaria.lib_map.internal.controller.location.SecondaryLocationController;
import se.daltaria.lib_map.internal.controller.marker.InternalMarkerController;
import se.daltaria.lib_map.internal.controller.marker.WorldMarkerControllerImpl;
import se.daltaria.lib_map.internal.controller.pathfinding.InternalPathfindingController;
import se.daltaria.lib_map.internal.controller.shelf.InternalShelfController;
import se.daltaria.lib_map.internal.controller.speedcorrection.SpeedCalibrationControllerImpl;
import se.daltaria.lib_map.internal.controller.zone.InternalZoneController;
import se.daltaria.lib_map.internal.controller.zone.ZoneControllerImpl;
import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.lib_map.pub.controller.BaseMapController;
import se.daltaria.lib_map.pub.controller.BaseMapController_MembersInjector;
import se.daltaria.lib_map.pub.controller.BaseWorldMapController;
import se.daltaria.lib_map.pub.controller.BaseWorldMapController_MembersInjector;
import se.daltaria.lib_map.pub.model.mapmarks.ImageMapViewHolder;
import se.daltaria.lib_map.pub.model.mapmarks.ImageMapViewHolder_MembersInjector;
import se.daltaria.lib_map.pub.state.MapStateMachine;
import se.daltaria.tt2_domain.AppExecutors;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMapComponent {
  private DaggerMapComponent() {
  }

  // Each call starts an independent Builder, and components built from different builders share no
  // providers or instances.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Has no default, unlike the other two modules, so build() fails until mapModule() has been
     * called with a non-null value.
     */
    private MapModule mapModule;

    private RepositoryModule repositoryModule;

    private ControllerModule controllerModule;

    private Builder() {
    }

    public Builder mapModule(MapModule mapModule) {
      // A null argument fails here at once, so a later build() never sees a half-set builder.
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder controllerModule(ControllerModule controllerModule) {
      this.controllerModule = Preconditions.checkNotNull(controllerModule);
      return this;
    }

    public MapComponent build() {
      // Throws IllegalStateException naming MapModule when it was never supplied, because the
      // context, executors and image loader can only come from it.
      Preconditions.checkBuilderRequirement(mapModule, MapModule.class);
      // Repository and controller modules fall back to fresh default instances, so callers pass
      // them only to substitute their own.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (controllerModule == null) {
        this.controllerModule = new ControllerModule();
      }
      return new MapComponentImpl(mapModule, repositoryModule, controllerModule);
    }
  }

  private static final class MapComponentImpl implements MapComponent {
    /**
     * Kept after construction because the controller methods below call ControllerModule at
     * request time; the other two modules are used only inside initialize.
     */
    private final ControllerModule controllerModule;

    private final MapComponentImpl mapComponentImpl = this;

    /**
     * These provider fields stay null until initialize runs, and every controller and inject
     * method dereferences them.
     */
    Provider<MapRepository> provideMapRepositoryProvider;

    Provider<MapStateMachine> provideStateMachineProvider;

    Provider<Context> provideContextProvider;

    Provider<AppExecutors> provideAppExecutorsProvider;

    Provider<ImageLoader> provideImageLoaderProvider;

    MapComponentImpl(MapModule mapModuleParam,
        RepositoryModule repositoryModuleParam, ControllerModule controllerModuleParam) {
      this.controllerModule = controllerModuleParam;
      // Must run before the component is handed out, since any get() on an unset provider field
      // would throw NullPointerException.
      initialize(mapModuleParam, repositoryModuleParam, controllerModuleParam);

    }

    /**
     * Calls the factory again on every invocation with no memoizing wrapper, so whether two
     * callers share a controller depends only on what ControllerModule returns.
     */
    InternalPathfindingController internalPathfindingController() {
      return ControllerModule_ProvidePathfindingControllerFactory.providePathfindingController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    InternalMarkerController internalMarkerController() {
      return ControllerModule_ProvideMarkerControllerFactory.provideMarkerController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    InternalLocationController internalLocationController() {
      // Unlike the other controllers, this one is built without AppExecutors, only from context
      // and repository.
      return ControllerModule_ProvideLocationControllerFactory.provideLocationController(controllerModule, provideContextProvider.get(), provideMapRepositoryProvider.get());
    }

    InternalShelfController internalShelfController() {
      return ControllerModule_ProvideShelfControllerFactory.provideShelfController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    InternalZoneController internalZoneController() {
      return ControllerModule_ProvideZoneControllerFactory.provideZoneController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    /**
     * Built from executors and repository only; no Context is passed.
     */
    IndoorCameraController indoorCameraController() {
      return ControllerModule_ProvideCameraControllerFactory.provideCameraController(controllerModule, provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    MLPositionLineControllerImpl mLPositionLineControllerImpl() {
      return ControllerModule_ProvideMLPositionLineControllerFactory.provideMLPositionLineController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    MLLocationControllerImpl mLLocationControllerImpl() {
      return ControllerModule_ProvideMLLocationControllerFactory.provideMLLocationController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    WorldMarkerControllerImpl worldMarkerControllerImpl() {
      return ControllerModule_ProvideWorldMarkerControllerFactory.provideWorldMarkerController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    WorldCameraController worldCameraController() {
      return ControllerModule_ProvideGPStoTT2CameraControllerFactory.provideGPStoTT2CameraController(controllerModule, provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    /**
     * MapInformationControllerImpl is obtained through the GPStoTT2 trail controller factory
     * method, so changes to that ControllerModule method affect this type.
     */
    MapInformationControllerImpl mapInformationControllerImpl() {
      return ControllerModule_ProvideGPStoTT2TrailControllerFactory.provideGPStoTT2TrailController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    SecondaryLocationController secondaryLocationController() {
      return ControllerModule_ProvideSecondaryLocationControllerFactory.provideSecondaryLocationController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    AngleCorrectionControllerImpl angleCorrectionControllerImpl() {
      return ControllerModule_ProvideAngleCorrectionControllerFactory.provideAngleCorrectionController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    SpeedCalibrationControllerImpl speedCalibrationControllerImpl() {
      return ControllerModule_ProvideSpeedCalibrationControllerFactory.provideSpeedCalibrationController(controllerModule, provideContextProvider.get(), provideAppExecutorsProvider.get(), provideMapRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MapModule mapModuleParam, final RepositoryModule repositoryModuleParam,
        final ControllerModule controllerModuleParam) {
      // DoubleCheck makes the first get() call the factory under a lock and return that same
      // repository afterwards; it is assigned first because the state machine provider below takes
      // it as input.
      this.provideMapRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMapRepositoryFactory.create(repositoryModuleParam));
      // The state machine receives the memoized repository provider, so it works on the same
      // repository instance that injectTT2MapInternal and the controllers get.
      this.provideStateMachineProvider = DoubleCheck.provider(ControllerModule_ProvideStateMachineFactory.create(controllerModuleParam, provideMapRepositoryProvider));
      // SingleCheck memoizes without locking, so two threads racing on the first get() may each
      // call MapModule.provideContext(), after which one cached value is returned.
      this.provideContextProvider = SingleCheck.provider(MapModule_ProvideContextFactory.create(mapModuleParam));
      this.provideAppExecutorsProvider = SingleCheck.provider(MapModule_ProvideAppExecutorsFactory.create(mapModuleParam));
      // Depends on provideContextProvider, so it must stay after the context assignment; otherwise
      // the factory would capture a null provider.
      this.provideImageLoaderProvider = DoubleCheck.provider(MapModule_ProvideImageLoaderFactory.create(mapModuleParam, provideContextProvider));
    }

    @Override
    public void inject(TT2MapInternal tt2MapInternal) {
      injectTT2MapInternal(tt2MapInternal);
    }

    @Override
    public void inject(BaseMapController baseMapController) {
      injectBaseMapController(baseMapController);
    }

    /**
     * ZoneControllerImpl has no injected members, so this overload only satisfies the MapComponent
     * interface and changes nothing.
     */
    @Override
    public void inject(ZoneControllerImpl zoneControllerImpl) {
      // No members to inject.
    }

    /**
     * Same as the zone overload: nothing is set on the passed controller.
     */
    @Override
    public void inject(MLPositionLineControllerImpl mlPositionLineControllerImpl) {
      // No members to inject.
    }

    @Override
    public void inject(BaseWorldMapController baseWorldMapController) {
      injectBaseWorldMapController(baseWorldMapController);
    }

    @Override
    public void inject(ImageMapViewHolder imageMapViewHolder) {
      injectImageMapViewHolder(imageMapViewHolder);
    }

    private TT2MapInternal injectTT2MapInternal(TT2MapInternal instance) {
      // The repository and state machine are the component-wide memoized instances, shared with
      // any controller injected later.
      TT2MapInternal_MembersInjector.injectMapRepository(instance, provideMapRepositoryProvider.get());
      TT2MapInternal_MembersInjector.injectMapStateMachine(instance, provideStateMachineProvider.get());
      return instance;
    }

    /**
     * Builds each controller at this point through the factory methods above, then sets context,
     * repository and state machine from the shared providers; calling inject twice requests a
     * fresh set of controllers each time.
     */
    private BaseMapController injectBaseMapController(BaseMapController instance) {
      BaseMapController_MembersInjector.injectPathfindingController(instance, internalPathfindingController());
      BaseMapController_MembersInjector.injectMarkerController(instance, internalMarkerController());
      BaseMapController_MembersInjector.injectLocationController(instance, internalLocationController());
      BaseMapController_MembersInjector.injectShelfController(instance, internalShelfController());
      BaseMapController_MembersInjector.injectZoneController(instance, internalZoneController());
      BaseMapController_MembersInjector.injectCameraController(instance, indoorCameraController());
      BaseMapController_MembersInjector.injectMlPositionLineController(instance, mLPositionLineControllerImpl());
      BaseMapController_MembersInjector.injectMlLocationController(instance, mLLocationControllerImpl());
      BaseMapController_MembersInjector.injectContext(instance, provideContextProvider.get());
      BaseMapController_MembersInjector.injectMapRepository(instance, provideMapRepositoryProvider.get());
      BaseMapController_MembersInjector.injectStateMachine(instance, provideStateMachineProvider.get());
      return instance;
    }

    private BaseWorldMapController injectBaseWorldMapController(BaseWorldMapController instance) {
      BaseWorldMapController_MembersInjector.injectMarkerController(instance, worldMarkerControllerImpl());
      // Uses the same location controller factory as the indoor controller, so the two receive a
      // shared instance only if ControllerModule itself returns one.
      BaseWorldMapController_MembersInjector.injectLocationController(instance, internalLocationController());
      BaseWorldMapController_MembersInjector.injectCameraController(instance, worldCameraController());
      BaseWorldMapController_MembersInjector.injectMapInfoController(instance, mapInformationControllerImpl());
      BaseWorldMapController_MembersInjector.injectSecondaryLocationController(instance, secondaryLocationController());
      BaseWorldMapController_MembersInjector.injectAngleCorrectionControllerImpl(instance, angleCorrectionControllerImpl());
      BaseWorldMapController_MembersInjector.injectSpeedCalibrationControllerImpl(instance, speedCalibrationControllerImpl());
      // No state machine is injected here, in contrast to injectBaseMapController; only context
      // and repository come from shared providers.
      BaseWorldMapController_MembersInjector.injectContext(instance, provideContextProvider.get());
      BaseWorldMapController_MembersInjector.injectMapRepository(instance, provideMapRepositoryProvider.get());
      return instance;
    }

    private ImageMapViewHolder injectImageMapViewHolder(ImageMapViewHolder instance) {
      // The image loader is memoized, so every view holder injected by this component receives the
      // same ImageLoader.
      ImageMapViewHolder_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
      return instance;
    }
  }
}
