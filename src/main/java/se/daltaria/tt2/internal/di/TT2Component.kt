/*
 * Declares the full SDK dependency graph as one @Singleton component, assembled from the core,
 * network, repository, use-case, controller, DAO, database and recorder modules. TT2Injector
 * builds it with CoreModule and NetworkModule instances and stores it. Classes that Dagger does
 * not construct then call the matching inject overload, which fills their @Inject fields from this
 * graph. Singleton-scoped objects live as long as that stored component.
 */
package se.daltaria.tt2.internal.di

import dagger.Component

import javax.inject.Singleton

import se.daltaria.tt2.internal.TT2Internal
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsControllerImpl
import se.daltaria.tt2.internal.controllers.analytics.accuracy.AnalyticsAccuracyController
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.controllers.gnss.GPSController
import se.daltaria.tt2.internal.controllers.map.MapControllerHandler
import se.daltaria.tt2.internal.controllers.map.MapManagerHandler
import se.daltaria.tt2.internal.controllers.recording.RecordingImpl
import se.daltaria.tt2.internal.controllers.wifi.WiFiController
import se.daltaria.tt2.internal.core.data.di.RepositoryModule
import se.daltaria.tt2.internal.core.database.di.DaoModule
import se.daltaria.tt2.internal.core.database.di.DatabaseModule
import se.daltaria.tt2.internal.core.network.di.NetworkModule
import se.daltaria.tt2.internal.positionKit.engine.PositionKitEngine
import se.daltaria.tt2.internal.positionKit.locationmanager.LocationManager
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSMagMappingRecorder
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSReplayDataRecorder
import se.daltaria.tt2.pub.positionkit.PositionKitService
import se.daltaria.tt2.pub.positionkit.TT2UptimeService

/**
 * Dagger checks at compile time that every dependency reachable from these modules and the
 * injection targets is bound exactly once across this list.
 */
@Singleton
@Component(
    modules = [
        CoreModule::class,
        NetworkModule::class,
        RepositoryModule::class,
        UseCaseModule::class,
        ControllerModule::class,
        DaoModule::class,
        DatabaseModule::class,
        RecorderModule::class
    ]
)
internal interface TT2Component {

    fun inject(target: TT2Internal)
    fun inject(target: AnalyticsControllerImpl)
    fun inject(target: AnalyticsAccuracyController)
    fun inject(target: AnalyticsWorker)
    fun inject(target: GPSController)
    fun inject(target: MapControllerHandler)
    fun inject(target: MapManagerHandler)
    /**
     * TT2RecorderComponent can also inject RecordingImpl, so its fields come from whichever
     * component performs the call.
     */
    fun inject(target: RecordingImpl)
    fun inject(target: WiFiController)
    fun inject(target: PositionKitEngine)
    fun inject(target: LocationManager)
    fun inject(target: VPSMagMappingRecorder)
    fun inject(target: VPSReplayDataRecorder)
    fun inject(target: PositionKitService)
    fun inject(target: TT2UptimeService)

}
