/*
 * Wires the SDK's controllers and the floor manager into a Dagger graph. Each provider method
 * takes use cases, repositories, DAOs or services that the graph resolves from other bindings, and
 * builds one implementation class. It returns that instance under an interface type, or under the
 * concrete class for the analytics upload controller. Because every provider is marked @Singleton,
 * a component that installs this module creates each controller once, on first request, and then
 * hands that same instance to every consumer. The only dependency between providers here is that
 * the lease controller receives the status controller bound in this module.
 */
package se.daltaria.tt2.internal.di

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsControllerImpl
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsUploadController
import se.daltaria.tt2.internal.controllers.autostart.InternalAutoStartController
import se.daltaria.tt2.internal.controllers.autostart.InternalAutoStartControllerImpl
import se.daltaria.tt2.internal.controllers.device.DeviceControllerImpl
import se.daltaria.tt2.internal.controllers.device.InternalDeviceController
import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController
import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeControllerImpl
import se.daltaria.tt2.internal.controllers.gnss.GNSSAttackInfoControllerImpl
import se.daltaria.tt2.internal.controllers.lease.InternalLeaseController
import se.daltaria.tt2.internal.controllers.lease.LeaseControllerImpl
import se.daltaria.tt2.internal.controllers.position.InternalPosition
import se.daltaria.tt2.internal.controllers.position.PositionImpl
import se.daltaria.tt2.internal.controllers.positionkitengine.InternalPositionKitEngineController
import se.daltaria.tt2.internal.controllers.positionkitengine.PositionKitEngineControllerImpl
import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.controllers.status.StatusControllerImp
import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController
import se.daltaria.tt2.internal.controllers.triggerevents.TriggerEventControllerImpl
import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController
import se.daltaria.tt2.internal.controllers.usersettings.UserSettingsControllerImpl
import se.daltaria.tt2.internal.controllers.zones.ZonesControllerImpl
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao
import se.daltaria.tt2.internal.core.domain.usecase.analytics.CreateAnalyticScanEventsForIdentifierUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetAnalyticsSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetUploadWorkerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveAnalyticsSyncEventUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedGeoTrailPositionsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedMLPositionsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedPositionsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveScanEventUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveVisitScoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveZoneSummaryUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StartVisitUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StopVisitUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateFloorInAnalyticsControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateVisitTagsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.ValidateVisitScoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetApiKeyManagerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetJwtTokenManagerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActivePublicZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetAllPublicZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetCoordinateConverterUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetHasActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.SetActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mapdata.GetMapDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelNameUseCase
import se.daltaria.tt2.internal.core.domain.usecase.pathfinder.GetPathfinderUseCase
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetReportPositionIntervalUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSAttackInfoUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.CreateTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.DeleteTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfileByIdUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfilesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.SetTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.UpdateTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetCachedShelfGroupsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetAverageCompassHeadingUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetInitialGPSLocationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsPositionKitEngineStatusUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventToDisplayUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventsToDisplayUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.FetchTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.GetTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInFloorChangeControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInTriggerEventControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.CheckForZoneEntryPointUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.UpdateFloorInZonesControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.ValidateContinuousPositionsUseCase
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.internal.manager.floor.FloorManager
import se.daltaria.tt2.internal.manager.floor.FloorManagerImpl
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController
import se.daltaria.tt2.pub.controllers.zones.ZonesController
import se.daltaria.tt2_domain.AppExecutors

@Module
internal class ControllerModule {

    /**
     * Exposes the engine controller only through InternalPositionKitEngineController, so consumers
     * that inject that type all share one instance per component.
     */
    @Provides
    @Singleton
    fun providePositionKitEngineController(
        updateIsPositionKitEngineStatusUseCase: UpdateIsPositionKitEngineStatusUseCase,
        getGetPositionKitParamsUseCase: GetPositionKitParamsUseCase
    ): InternalPositionKitEngineController {
        // The parameter name getGetPositionKitParamsUseCase is kept as it stands because the named
        // argument must match the constructor parameter of PositionKitEngineControllerImpl
        // exactly. Renaming it on only one side breaks compilation.
        return PositionKitEngineControllerImpl(
            updateIsPositionKitEngineStatusUseCase = updateIsPositionKitEngineStatusUseCase,
            getGetPositionKitParamsUseCase = getGetPositionKitParamsUseCase
        )
    }

    /**
     * Binds InternalPosition to PositionImpl. Several of these use-case types are also requested
     * by the device and status providers below. Whether those consumers share instances depends on
     * how each use case is scoped, not on this module.
     */
    @Provides
    @Singleton
    fun providePositionController(
        getPositionByShelfNameUseCase: GetPositionByShelfNameUseCase,
        getPositionByBarcodeUseCase: GetPositionByBarcodeUseCase,
        postDevicePositionUseCase: PostDevicePositionUseCase,
        getReportPositionIntervalUseCase: GetReportPositionIntervalUseCase,
        getCurrentPositionUseCase: GetCurrentPositionUseCase
    ): InternalPosition {
        // Unlike most providers here, this call passes its arguments by position, so their order
        // must follow PositionImpl's constructor order. Each argument has a distinct type, so a
        // mismatched order fails to compile rather than silently swapping two values. Inserting a
        // new constructor parameter means updating this call in the same position.
        return PositionImpl(
            getPositionByShelfNameUseCase,
            getPositionByBarcodeUseCase,
            postDevicePositionUseCase,
            getReportPositionIntervalUseCase,
            getCurrentPositionUseCase
        )
    }


    /**
     * Gathers every status query the controller serves into one singleton. These include compass
     * heading, current position, VPS and engine readiness, visit id, several longitude/latitude
     * sources, location type, GNSS settings and attack info, the velocity model name and INS
     * readiness. Most queries come as a pair: a one-shot use case and a LiveData variant. This
     * provider is also the binding the lease controller resolves for InternalStatusController, so
     * adding a dependency here that leads back to the lease controller would create a cycle Dagger
     * rejects at compile time.
     */
    @Provides
    @Singleton
    fun providePositionStatus(
        getAverageCompassHeadingUseCase: GetAverageCompassHeadingUseCase,
        getCurrentPositionUseCase: GetCurrentPositionUseCase,
        getCurrentPositionLiveDataUseCase: GetCurrentPositionLiveDataUseCase,
        getIsVPSRunningUseCase: GetIsVPSRunningUseCase,
        getIsVPSRunningLiveDataUseCase: GetIsVPSRunningLiveDataUseCase,
        getVisitIdUseCase: GetVisitIdUseCase,
        getVisitIdLiveDataUseCase: GetVisitIdLiveDataUseCase,
        getHasVisitLiveDataUseCase: GetHasVisitLiveDataUseCase,
        getHasVisitUseCase: GetHasVisitUseCase,
        getIsPositionKitEngineReadyUseCase: GetIsPositionKitEngineReadyUseCase,
        getIsPositionKitEngineReadyLiveDataUseCase: GetIsPositionKitEngineReadyLiveDataUseCase,
        getCurrentOSGNSSLngLatUseCase: GetCurrentOSGNSSLngLatUseCase,
        getCurrentOSGNSSLngLatLiveDataUseCase: GetCurrentOSGNSSLngLatLiveDataUseCase,
        getCurrentTT2LngLatUseCase: GetCurrentTT2LngLatUseCase,
        getCurrentTT2LngLatLiveDataUseCase: GetCurrentTT2LngLatLiveDataUseCase,
        getCurrentTT2GNSSLngLatPositionUseCase: GetCurrentTT2GNSSLngLatPositionUseCase,
        getCurrentTT2GNSSLngLatPositionLiveDataUseCase: GetCurrentTT2GNSSLngLatPositionLiveDataUseCase,
        getCurrentActiveLngLatPositionUseCase: GetCurrentActiveLngLatPositionUseCase,
        getCurrentActiveLngLatPositionLiveDataUseCase: GetCurrentActiveLngLatPositionLiveDataUseCase,
        getInitialGPSLocationUseCase: GetInitialGPSLocationUseCase,
        getActiveLocationTypeUseCase: GetActiveLocationTypeUseCase,
        getActiveLocationTypeLiveDataUseCase: GetActiveLocationTypeLiveDataUseCase,
        getGNSSSettingsUseCase: GetGNSSSettingsUseCase,
        getGNSSSettingsLiveDataUseCase: GetGNSSSettingsLiveDataUseCase,
        getVelocityModelNameUseCase: GetVelocityModelNameUseCase,
        getGNSSAttackInfoUseCase: GetGNSSAttackInfoUseCase,
        getGNSSAttackInfoLiveDataUseCase: GetGNSSAttackInfoLiveDataUseCase,
        getIsINSReadyUseCase: GetIsINSReadyUseCase,
        getIsINSReadyLiveDataUseCase: GetIsINSReadyLiveDataUseCase
    ): InternalStatusController {
        // Named arguments make the order here irrelevant; for example, the active
        // longitude/latitude LiveData use case is passed before its one-shot counterpart. The
        // constructor parameter for GetHasVisitUseCase is named getHasVisitDataUseCase, so it is
        // mapped from the local getHasVisitUseCase and not from a same-named variable.
        return StatusControllerImp(
            getAverageCompassHeadingUseCase = getAverageCompassHeadingUseCase,
            getCurrentPositionUseCase = getCurrentPositionUseCase,
            getCurrentPositionLiveDataUseCase = getCurrentPositionLiveDataUseCase,
            getIsVPSRunningUseCase = getIsVPSRunningUseCase,
            getIsVPSRunningLiveDataUseCase = getIsVPSRunningLiveDataUseCase,
            getVisitIdUseCase = getVisitIdUseCase,
            getVisitIdLiveDataUseCase = getVisitIdLiveDataUseCase,
            getHasVisitLiveDataUseCase = getHasVisitLiveDataUseCase,
            getHasVisitDataUseCase = getHasVisitUseCase,
            getIsPositionKitEngineReadyUseCase = getIsPositionKitEngineReadyUseCase,
            getIsPositionKitEngineReadyLiveDataUseCase = getIsPositionKitEngineReadyLiveDataUseCase,
            getCurrentOSGNSSLngLatUseCase = getCurrentOSGNSSLngLatUseCase,
            getCurrentOSGNSSLngLatLiveDataUseCase = getCurrentOSGNSSLngLatLiveDataUseCase,
            getCurrentTT2LngLatUseCase = getCurrentTT2LngLatUseCase,
            getCurrentTT2LngLatLiveDataUseCase = getCurrentTT2LngLatLiveDataUseCase,
            getCurrentTT2GNSSLngLatPositionUseCase = getCurrentTT2GNSSLngLatPositionUseCase,
            getCurrentTT2GNSSLngLatPositionLiveDataUseCase = getCurrentTT2GNSSLngLatPositionLiveDataUseCase,
            getCurrentActiveLngLatPositionLiveDataUseCase = getCurrentActiveLngLatPositionLiveDataUseCase,
            getCurrentActiveLngLatPositionUseCase = getCurrentActiveLngLatPositionUseCase,
            getInitialGPSLocationUseCase = getInitialGPSLocationUseCase,
            getActiveLocationTypeUseCase = getActiveLocationTypeUseCase,
            getActiveLocationTypeLiveDataUseCase = getActiveLocationTypeLiveDataUseCase,
            getGNSSSettingsUseCase = getGNSSSettingsUseCase,
            getGNSSSettingsLiveDataUseCase = getGNSSSettingsLiveDataUseCase,
            getVelocityModelNameUseCase = getVelocityModelNameUseCase,
            getGNSSAttackInfoUseCase = getGNSSAttackInfoUseCase,
            getGNSSAttackInfoLiveDataUseCase = getGNSSAttackInfoLiveDataUseCase,
            getIsINSReadyUseCase = getIsINSReadyUseCase,
            getIsINSReadyLiveDataUseCase = getIsINSReadyLiveDataUseCase
        )
    }

    /**
     * Returns the public ZonesController type rather than an internal interface. The zone checks
     * draw on the active zones, the floor repository, entry-point and continuous-position
     * validation, plus position-service and performance settings. The repository is injected
     * directly, alongside the use cases.
     */
    @Provides
    @Singleton
    fun provideZonesController(
        appExecutors: AppExecutors,
        getActiveZoneUseCase: GetActiveZonesUseCase,
        updateCurrentZonesUseCase: UpdateCurrentZonesUseCase,
        floorRepository: FloorRepository,
        checkForZoneEntryPointUseCase: CheckForZoneEntryPointUseCase,
        validateContinuousPositionsUseCase: ValidateContinuousPositionsUseCase,
        getPositionServiceSettingsUseCase: GetPositionServiceSettingsUseCase,
        getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase

    ): ZonesController {
        // Two names differ between this provider and the constructor. The parameter
        // getActiveZoneUseCase is passed as getActiveZonesUseCase, and
        // getPositionServiceSettingsUseCase is passed as getPositionServiceSettings. When
        // renaming, edit the constructor-side names only together with ZonesControllerImpl.
        return ZonesControllerImpl(
            appExecutors = appExecutors,
            getActiveZonesUseCase = getActiveZoneUseCase,
            updateCurrentZonesUseCase = updateCurrentZonesUseCase,
            floorRepository = floorRepository,
            checkForZoneEntryPointUseCase = checkForZoneEntryPointUseCase,
            validateContinuousPositionsUseCase = validateContinuousPositionsUseCase,
            getPositionServiceSettings = getPositionServiceSettingsUseCase,
            getPerformanceSettingsUseCase = getPerformanceSettingsUseCase
        )
    }

    /**
     * The trigger-event controller takes the graph's unqualified Context binding, AppExecutors,
     * and use cases that read, fetch and select trigger events. It also gets coordinate
     * conversion, active zones and active floor. Two distinct selection use cases are injected:
     * DecideWhichTriggerEventsToDisplayUseCase (plural) and
     * DecideWhichTriggerEventToDisplayUseCase (singular). They are separate types, so each needs
     * its own binding in the graph.
     */
    @Provides
    @Singleton
    fun provideTriggerEventController(
        context: Context,
        appExecutors: AppExecutors,
        getTriggerEventsUseCase: GetTriggerEventsUseCase,
        fetchTriggerEventsUseCase: FetchTriggerEventsUseCase,
        getCoordinateConverterUseCase: GetCoordinateConverterUseCase,
        getActiveZonesUseCase: GetActiveZonesUseCase,
        getActiveFloorUseCase: GetActiveFloorUseCase,
        decideWhichTriggerEventsToDisplayUseCase: DecideWhichTriggerEventsToDisplayUseCase,
        decideWhichTriggerEventToDisplayUseCase: DecideWhichTriggerEventToDisplayUseCase,
        getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase
    ): InternalTriggerEventController {
        // All arguments are named and map one to one onto identically named constructor
        // parameters. The two similar decide use cases therefore cannot be swapped by reordering
        // lines here.
        return TriggerEventControllerImpl(
            context = context,
            appExecutors = appExecutors,
            getTriggerEventsUseCase = getTriggerEventsUseCase,
            fetchTriggerEventsUseCase = fetchTriggerEventsUseCase,
            getCoordinateConverterUseCase = getCoordinateConverterUseCase,
            getActiveZonesUseCase = getActiveZonesUseCase,
            getActiveFloorUseCase = getActiveFloorUseCase,
            decideWhichTriggerEventsToDisplayUseCase = decideWhichTriggerEventsToDisplayUseCase,
            decideWhichTriggerEventToDisplayUseCase = decideWhichTriggerEventToDisplayUseCase,
            getPerformanceSettingsUseCase = getPerformanceSettingsUseCase
        )
    }

    /**
     * The analytics controller receives visit start, stop and tag updates, scan-event creation,
     * score validation, upload-worker access and analytics settings. It also receives one save use
     * case for each kind of recorded data (positions, ML positions, geo-trail positions, sync
     * events, scan events, zone summaries, visit scores and trigger events), plus the active floor
     * data and the analytics repository. The same AnalyticsRepository type is also injected into
     * the lease controller below.
     */
    @Provides
    @Singleton
    fun provideAnalyticsController(
        context: Context,
        analyticsRepository: AnalyticsRepository,
        startVisitUseCase: StartVisitUseCase,
        stopVisitUseCase: StopVisitUseCase,
        updateVisitTagsUseCase: UpdateVisitTagsUseCase,
        createAnalyticScanEventsForIdentifierUseCase: CreateAnalyticScanEventsForIdentifierUseCase,
        getUploadWorkerUseCase: GetUploadWorkerUseCase,
        validateVisitScoreUseCase: ValidateVisitScoreUseCase,
        getAnalyticsSettingsUseCase: GetAnalyticsSettingsUseCase,
        saveRecordedPositionsUseCase: SaveRecordedPositionsUseCase,
        saveRecordedMLPositionsUseCase: SaveRecordedMLPositionsUseCase,
        saveRecordedGeoTrailPositionsUseCase: SaveRecordedGeoTrailPositionsUseCase,
        saveAnalyticsSyncEventUseCase: SaveAnalyticsSyncEventUseCase,
        saveScanEventUseCase: SaveScanEventUseCase,
        saveZoneSummaryUseCase: SaveZoneSummaryUseCase,
        saveVisitScoreUseCase: SaveVisitScoreUseCase,
        saveTriggerEventsUseCase: SaveTriggerEventsUseCase,
        getActiveFloorDataUseCase: GetActiveFloorDataUseCase
    ): AnalyticsController {
        // createAnalyticScanEventsForIdentifierUseCase is passed without a name after four named
        // arguments. Kotlin accepts that mix only when every argument before it sits in its own
        // position. So context, analyticsRepository, startVisitUseCase and stopVisitUseCase must
        // be the constructor's first four parameters, and this one must be the fifth. Reordering
        // those constructor parameters, or this line, breaks compilation. The named arguments
        // after it, such as validateVisitScoreUseCase before getUploadWorkerUseCase, may appear in
        // any order.
        return AnalyticsControllerImpl(
            context = context,
            analyticsRepository = analyticsRepository,
            startVisitUseCase = startVisitUseCase,
            stopVisitUseCase = stopVisitUseCase,
            createAnalyticScanEventsForIdentifierUseCase,
            updateVisitTagsUseCase = updateVisitTagsUseCase,
            validateVisitScoreUseCase = validateVisitScoreUseCase,
            getUploadWorkerUseCase = getUploadWorkerUseCase,
            getAnalyticsSettingsUseCase = getAnalyticsSettingsUseCase,
            saveRecordedPositionsUseCase = saveRecordedPositionsUseCase,
            saveRecordedMLPositionsUseCase = saveRecordedMLPositionsUseCase,
            saveRecordedGeoTrailPositionsUseCase = saveRecordedGeoTrailPositionsUseCase,
            saveAnalyticsSyncEventUseCase = saveAnalyticsSyncEventUseCase,
            saveScanEventUseCase = saveScanEventUseCase,
            saveZoneSummaryUseCase = saveZoneSummaryUseCase,
            saveVisitScoreUseCase = saveVisitScoreUseCase,
            saveTriggerEventsUseCase = saveTriggerEventsUseCase,
            getActiveFloorDataUseCase = getActiveFloorDataUseCase
        )
    }

    /**
     * Binds the profile controller with the full set of profile use cases: list, look up by id,
     * create, update, delete, select, and read the current profile once or as LiveData. It also
     * receives the graph's Context binding.
     */
    @Provides
    @Singleton
    fun provideUserSettingsController(
        context: Context,
        getTT2ProfilesUseCase: GetTT2ProfilesUseCase,
        getTT2ProfileByIdUseCase: GetTT2ProfileByIdUseCase,
        createTT2ProfileUseCase: CreateTT2ProfileUseCase,
        updateTT2ProfileUseCase: UpdateTT2ProfileUseCase,
        deleteTT2ProfileUseCase: DeleteTT2ProfileUseCase,
        setTT2ProfileUseCase: SetTT2ProfileUseCase,
        getCurrentTT2ProfileUseCase: GetCurrentTT2ProfileUseCase,
        getCurrentTT2ProfileLiveDataUseCase: GetCurrentTT2ProfileLiveDataUseCase
    ): InternalUserSettingsController {
        // Every argument is named after its constructor parameter, so adding a profile operation
        // means adding both a provider parameter and a matching named argument here.
        return UserSettingsControllerImpl(
            context = context,
            getTT2ProfilesUseCase = getTT2ProfilesUseCase,
            getTT2ProfileByIdUseCase = getTT2ProfileByIdUseCase,
            createTT2ProfileUseCase = createTT2ProfileUseCase,
            updateTT2ProfileUseCase = updateTT2ProfileUseCase,
            deleteTT2ProfileUseCase = deleteTT2ProfileUseCase,
            setTT2ProfileUseCase = setTT2ProfileUseCase,
            getCurrentTT2ProfileUseCase = getCurrentTT2ProfileUseCase,
            getCurrentTT2ProfileLiveDataUseCase = getCurrentTT2ProfileLiveDataUseCase
        )
    }

    /**
     * The floor manager receives use cases for shelf groups, active store, reading and setting the
     * active floor, pathfinding, map data, zones, public zones and trigger events. It also gets
     * four use cases named for updating the floor in the analytics, zones, trigger-event and
     * floor-change controllers. Those arrive as use cases rather than as the controllers, so this
     * provider has no direct dependency on the other providers in this module.
     */
    @Provides
    @Singleton
    fun provideFloorManager(
        getCachedShelfGroupsUseCase: GetCachedShelfGroupsUseCase,
        getActiveStoreUseCase: GetActiveStoreUseCase,
        getActiveFloorUseCase: GetActiveFloorUseCase,
        setActiveFloorUseCase: SetActiveFloorUseCase,
        getPathfinderUseCase: GetPathfinderUseCase,
        getMapDataUseCase: GetMapDataUseCase,
        getActiveZonesUseCase: GetActiveZonesUseCase,
        getTriggerEventsUseCase: GetTriggerEventsUseCase,
        updateFloorInAnalyticsControllerUseCase: UpdateFloorInAnalyticsControllerUseCase,
        getActivePublicZonesUseCase: GetActivePublicZonesUseCase,
        getAllPublicZonesUseCase: GetAllPublicZonesUseCase,
        getHasActiveFloorUseCase: GetHasActiveFloorUseCase,
        updateFloorInZonesControllerUseCase: UpdateFloorInZonesControllerUseCase,
        updateFloorInTriggerEventControllerUseCase: UpdateFloorInTriggerEventControllerUseCase,
        updateFloorInFloorChangeControllerUseCase: UpdateFloorInFloorChangeControllerUseCase
    ): FloorManager {
        // The local getActiveZonesUseCase feeds the constructor parameter named
        // getActiveZoneUseCase, the reverse of the naming in the zones provider above. All other
        // arguments keep the same name on both sides.
        return FloorManagerImpl(
            getCachedShelfGroupsUseCase = getCachedShelfGroupsUseCase,
            getActiveStoreUseCase = getActiveStoreUseCase,
            getActiveFloorUseCase = getActiveFloorUseCase,
            setActiveFloorUseCase = setActiveFloorUseCase,
            getPathfinderUseCase = getPathfinderUseCase,
            getMapDataUseCase = getMapDataUseCase,
            getActiveZoneUseCase = getActiveZonesUseCase,
            getTriggerEventsUseCase = getTriggerEventsUseCase,
            updateFloorInAnalyticsControllerUseCase = updateFloorInAnalyticsControllerUseCase,
            getActivePublicZonesUseCase = getActivePublicZonesUseCase,
            getAllPublicZonesUseCase = getAllPublicZonesUseCase,
            getHasActiveFloorUseCase = getHasActiveFloorUseCase,
            updateFloorInZonesControllerUseCase = updateFloorInZonesControllerUseCase,
            updateFloorInTriggerEventControllerUseCase = updateFloorInTriggerEventControllerUseCase,
            updateFloorInFloorChangeControllerUseCase = updateFloorInFloorChangeControllerUseCase
        )
    }

    /**
     * The device controller is bound with ApiService, the API-key and JWT token manager use cases,
     * the active store, and the three position use cases that PositionImpl also receives. Giving
     * both controllers the same types does not by itself make them share instances; that follows
     * from the use cases' own bindings.
     */
    @Provides
    @Singleton
    fun provideDeviceController(
        apiService: ApiService,
        getApiKeyManagerUseCase: GetApiKeyManagerUseCase,
        getJwtTokenManagerUseCase: GetJwtTokenManagerUseCase,
        getActiveStoreUseCase: GetActiveStoreUseCase,
        postDevicePositionUseCase: PostDevicePositionUseCase,
        getReportPositionIntervalUseCase: GetReportPositionIntervalUseCase,
        getCurrentPositionUseCase: GetCurrentPositionUseCase
    ): InternalDeviceController {
        // Named arguments map one to one onto DeviceControllerImpl's constructor.
        return DeviceControllerImpl(
            apiService = apiService,
            getApiKeyManagerUseCase = getApiKeyManagerUseCase,
            getJwtTokenManagerUseCase = getJwtTokenManagerUseCase,
            getActiveStoreUseCase = getActiveStoreUseCase,
            postDevicePositionUseCase = postDevicePositionUseCase,
            getReportPositionIntervalUseCase = getReportPositionIntervalUseCase,
            getCurrentPositionUseCase = getCurrentPositionUseCase
        )
    }

    /**
     * This provider has no dependencies, so requesting the floor-change controller never pulls any
     * other binding into the graph.
     */
    @Provides
    @Singleton
    fun provideFloorChangeController(): FloorChangeController {
        // The @Singleton scope ensures each injection point receives this one instance rather than
        // a fresh FloorChangeControllerImpl each time.
        return FloorChangeControllerImpl()
    }

    /**
     * The lease controller depends on InternalStatusController, which Dagger satisfies from
     * providePositionStatus in this module. Both bindings are singletons in the same component, so
     * the lease controller holds the very status controller every other consumer sees. Requesting
     * the lease controller first also forces the status controller, and all its use cases, to be
     * created.
     */
    @Provides
    @Singleton
    fun provideLeaseController(
        analyticsRepository: AnalyticsRepository,
        statusController: InternalStatusController
    ): InternalLeaseController {
        // The statusController argument is the singleton instance described above, not a new
        // StatusControllerImp.
        return LeaseControllerImpl(
            analyticsRepository = analyticsRepository,
            statusController = statusController
        )
    }

    /**
     * The auto-start controller needs only the graph's Context binding and nothing from this
     * module.
     */
    @Provides
    @Singleton
    fun provideAutoStartController(context: Context): InternalAutoStartController {
        // The Context is passed by position because InternalAutoStartControllerImpl's constructor
        // takes a single argument.
        return InternalAutoStartControllerImpl(context)
    }

    /**
     * Unlike the other providers, this one returns the concrete AnalyticsUploadController class,
     * so consumers inject that class directly and no interface separates them from it. It reads
     * from thirteen DAOs covering sessions, recorded positions, sync events, scan events, zone
     * summaries, visit scores, trigger-event JSON, replay data, tags, crashes and magnetic mapping
     * data. It also gets a direct S3 replay uploader, the visit-session id, position-kit
     * parameters, ApiService, FileManager and Context.
     */
    @Provides
    @Singleton
    fun provideAnalyticsUploadController(
        analyticSessionDao: AnalyticSessionDao,
        recordedPositionDao: RecordedPositionDao,
        recordedMLPositionDao: RecordedMLPositionDao,
        recordedGeoPositionDao: RecordedGeoPositionDao,
        analyticsSyncEventDao: AnalyticsSyncEventDao,
        scanEventDao: ScanEventDao,
        zoneSummaryDao: ZoneSummaryDao,
        visitScoreDao: VisitScoreDao,
        triggerEventJsonDao: TriggerEventJsonDao,
        replayDataDao: ReplayDataDao,
        replayTagsDao: ReplayTagsDao,
        replayCrashDao: ReplayCrashDao,
        magMappingDataDao: MagMappingDataDao,
        directS3ReplayDataUploader: DirectS3ReplayDataUploader,
        getVisitSessionIdUseCase: GetVisitSessionIdUseCase,
        getPositionKitParamsUseCase: GetPositionKitParamsUseCase,
        apiService: ApiService,
        fileManager: FileManager,
        context: Context
    ): AnalyticsUploadController {
        // Each DAO and service is forwarded under the same name. Adding a DAO means adding it both
        // as a provider parameter, which Dagger resolves from the database bindings, and as a
        // named argument here.
        return AnalyticsUploadController(
            analyticSessionDao = analyticSessionDao,
            recordedPositionDao = recordedPositionDao,
            recordedMLPositionDao = recordedMLPositionDao,
            recordedGeoPositionDao = recordedGeoPositionDao,
            analyticsSyncEventDao = analyticsSyncEventDao,
            scanEventDao = scanEventDao,
            zoneSummaryDao = zoneSummaryDao,
            visitScoreDao = visitScoreDao,
            triggerEventJsonDao = triggerEventJsonDao,
            replayDataDao = replayDataDao,
            replayTagsDao = replayTagsDao,
            replayCrashDao = replayCrashDao,
            magMappingDataDao = magMappingDataDao,
            directS3ReplayDataUploader = directS3ReplayDataUploader,
            getVisitSessionIdUseCase = getVisitSessionIdUseCase,
            getPositionKitParamsUseCase = getPositionKitParamsUseCase,
            apiService = apiService,
            fileManager = fileManager,
            context = context
        )
    }

    /**
     * Exposes the GNSS attack-info controller under the public GNSSAttackInfoController type. Its
     * only dependency is the use case that sets attack info, while the status controller above
     * takes the use cases that get it once or as LiveData.
     */
    @Provides
    @Singleton
    fun provideGNSSAttackController(
        setGNSSAttackInfoUseCase: SetGNSSAttackInfoUseCase
    ): GNSSAttackInfoController {
        // The single dependency is passed by name, matching GNSSAttackInfoControllerImpl's
        // constructor parameter.
        return GNSSAttackInfoControllerImpl(
            setGNSSAttackInfoUseCase = setGNSSAttackInfoUseCase
        )
    }
}
