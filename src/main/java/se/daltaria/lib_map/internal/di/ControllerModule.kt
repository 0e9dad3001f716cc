/*
 * Dagger module that builds the map controllers from the Context, AppExecutors and MapRepository
 * supplied by the other modules of MapComponent. Only the state machine is scoped. Every other
 * provider has no scope annotation, so Dagger calls it again for each injection point and each
 * consumer gets its own controller object. Because MapRepository is a singleton, those separate
 * controllers still share one repository. Several providers return concrete classes rather than
 * interfaces, so consumers must request exactly those class types.
 */
package se.daltaria.lib_map.internal.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import se.daltaria.lib_map.internal.controller.anglecorrection.AngleCorrectionControllerImpl
import se.daltaria.lib_map.internal.controller.camera.IndoorCameraController
import se.daltaria.lib_map.internal.controller.camera.IndoorCameraControllerImpl
import se.daltaria.lib_map.internal.controller.camera.WorldCameraController
import se.daltaria.lib_map.internal.controller.camera.WorldCameraControllerImpl
import se.daltaria.lib_map.internal.controller.debug.MLLocationControllerImpl
import se.daltaria.lib_map.internal.controller.debug.MLPositionLineControllerImpl
import se.daltaria.lib_map.internal.controller.debug.MapInformationControllerImpl
import se.daltaria.lib_map.internal.controller.location.InternalLocationController
import se.daltaria.lib_map.internal.controller.location.LocationControllerImpl
import se.daltaria.lib_map.internal.controller.location.SecondaryLocationController
import se.daltaria.lib_map.internal.controller.marker.InternalMarkerController
import se.daltaria.lib_map.internal.controller.marker.MarkerControllerImpl
import se.daltaria.lib_map.internal.controller.marker.WorldMarkerControllerImpl
import se.daltaria.lib_map.internal.controller.pathfinding.InternalPathfindingController
import se.daltaria.lib_map.internal.controller.pathfinding.PathfindingControllerImpl
import se.daltaria.lib_map.internal.controller.shelf.InternalShelfController
import se.daltaria.lib_map.internal.controller.shelf.ShelfControllerImpl
import se.daltaria.lib_map.internal.controller.speedcorrection.SpeedCalibrationControllerImpl
import se.daltaria.lib_map.internal.controller.zone.InternalZoneController
import se.daltaria.lib_map.internal.controller.zone.ZoneControllerImpl
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.state.BaseMapStateMachineHandler
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.tt2_domain.AppExecutors

@Module
internal class ControllerModule {

    /**
     * Singleton scope gives one BaseMapStateMachineHandler per MapComponent, bound to the
     * MapStateMachine interface, so every injection site sees the same state.
     */
    @Provides
    @Singleton
    fun provideStateMachine(mapRepository: MapRepository): MapStateMachine
            = BaseMapStateMachineHandler(mapRepository)

    /**
     * Unscoped, so two injection sites receive two separate MarkerControllerImpl objects over the
     * same repository.
     */
    @Provides
    fun provideMarkerController(
        context: Context,
        appExecutors: AppExecutors,
        mapRepository: MapRepository
    ): InternalMarkerController {
        return MarkerControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * Unscoped like the marker provider; each request yields a fresh PathfindingControllerImpl
     * bound to the internal interface.
     */
    @Provides
    fun providePathfindingController(
        context: Context,
        appExecutors: AppExecutors,
        mapRepository: MapRepository
    ): InternalPathfindingController {
        return PathfindingControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * MapComponent also declares a members-injection method for ZoneControllerImpl, separate from
     * this binding.
     */
    @Provides
    fun provideZoneController(
        context: Context,
        appExecutors: AppExecutors,
        mapRepository: MapRepository
    ): InternalZoneController {
        return ZoneControllerImpl(appExecutors, mapRepository)
    }

    /**
     * Each request builds a new ShelfControllerImpl, which is exposed only through
     * InternalShelfController.
     */
    @Provides
    fun provideShelfController(
        context: Context,
        appExecutors: AppExecutors,
        mapRepository: MapRepository
    ): InternalShelfController {
        return ShelfControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * The location controller is built from Context and the repository only, without AppExecutors.
     */
    @Provides
    fun provideLocationController(
        context: Context,
        mapRepository: MapRepository
    ): InternalLocationController {
        return LocationControllerImpl(context, mapRepository)
    }

    /**
     * The camera implementations take the repository first and the executors second, which is the
     * reverse of this method's parameter order.
     */
    @Provides
    fun provideCameraController(appExecutors: AppExecutors, mapRepository: MapRepository): IndoorCameraController {
        return IndoorCameraControllerImpl(mapRepository, appExecutors)
    }

    /**
     * Dagger binds by return type, so this supplies every WorldCameraController request regardless
     * of the method's name.
     */
    @Provides
    fun provideGPStoTT2CameraController(appExecutors: AppExecutors, mapRepository: MapRepository): WorldCameraController {
        return WorldCameraControllerImpl(mapRepository, appExecutors)
    }

    /**
     * Bound by its concrete class; MapComponent also exposes member injection for
     * MLPositionLineControllerImpl.
     */
    @Provides
    fun provideMLPositionLineController(context: Context, appExecutors: AppExecutors, mapRepository: MapRepository): MLPositionLineControllerImpl {
        return MLPositionLineControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * Bound by its concrete class, so it can only be requested as MLLocationControllerImpl.
     */
    @Provides
    fun provideMLLocationController(context: Context, appExecutors: AppExecutors, mapRepository: MapRepository): MLLocationControllerImpl {
        return MLLocationControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * Dagger matches on the return type MapInformationControllerImpl, not on this method's name.
     */
    @Provides
    fun provideGPStoTT2TrailController(context: Context, appExecutors: AppExecutors, mapRepository: MapRepository): MapInformationControllerImpl {
        return MapInformationControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * This is a distinct binding from InternalLocationController above, so it never hands out the
     * same object as that provider.
     */
    @Provides
    fun provideSecondaryLocationController(context: Context, appExecutors: AppExecutors, mapRepository: MapRepository): SecondaryLocationController {
        return SecondaryLocationController(context, appExecutors, mapRepository)
    }

    /**
     * Concrete-type binding; each injection gets a new WorldMarkerControllerImpl.
     */
    @Provides
    fun provideWorldMarkerController(context: Context, appExecutors: AppExecutors, mapRepository: MapRepository): WorldMarkerControllerImpl {
        return WorldMarkerControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * Concrete-type binding for AngleCorrectionControllerImpl, unscoped.
     */
    @Provides
    fun provideAngleCorrectionController(context: Context, appExecutors: AppExecutors, mapRepository: MapRepository): AngleCorrectionControllerImpl {
        return AngleCorrectionControllerImpl(context, appExecutors, mapRepository)
    }

    /**
     * Concrete-type binding for SpeedCalibrationControllerImpl, unscoped like the rest apart from
     * the state machine.
     */
    @Provides
    fun provideSpeedCalibrationController(context: Context, appExecutors: AppExecutors, mapRepository: MapRepository): SpeedCalibrationControllerImpl {
        return SpeedCalibrationControllerImpl(context, appExecutors, mapRepository)
    }

}
