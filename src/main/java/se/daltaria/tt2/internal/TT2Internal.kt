/*
 * Builds a dependency-injection core component from the application context and connection
 * settings, then has it fill this object's many repository, use-case, controller and manager
 * fields and forwards SDK calls to them. The constructor must finish before any method is called,
 * because every dependency is a lateinit field set during init. Most setup calls are suspend
 * functions that delegate to the venue and floor managers or to single use cases. Store and floor
 * selection also notify other injected controllers after the managers return. onDestroy releases
 * each held object and then tears down the injector's core component.
 */
package se.daltaria.tt2.internal

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsUploadController
import se.daltaria.tt2.internal.controllers.autostart.InternalAutoStartController
import se.daltaria.tt2.internal.controllers.device.InternalDeviceController
import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController
import se.daltaria.tt2.internal.controllers.lease.InternalLeaseController
import se.daltaria.tt2.internal.controllers.navigation.NavigationImpl
import se.daltaria.tt2.internal.controllers.position.InternalPosition
import se.daltaria.tt2.internal.controllers.positionkitengine.InternalPositionKitEngineController
import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController
import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController
import se.daltaria.tt2.internal.core.common.extensions.getMagneticFieldData
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository
import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository
import se.daltaria.tt2.internal.core.database.TT2CoreDatabase
import se.daltaria.tt2.internal.core.domain.usecase.authentication.LoginUseCase
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.FetchEphemeridesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.FetchMLModelsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.preferences.ActivateTT2DeviceUseCase
import se.daltaria.tt2.internal.core.domain.usecase.preferences.GetTT2DeviceIDUseCase
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetShelvesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.ActivateSessionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.FetchStoresUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.manager.floor.FloorManager
import se.daltaria.tt2.internal.manager.venue.VenueManager
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController
import se.daltaria.tt2.pub.controllers.zones.ZonesController
import se.daltaria.tt2.pub.model.network.AuthSettings
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.MapManager
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.location.Store
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.generic.LngLat

/**
 * Holds the injected core components of the SDK and forwards calls to them.
 *
 * @param applicationContext The application context.
 * @param connection The connection settings used to build the core component.
 */
@Singleton
internal class TT2Internal(
    applicationContext: Context,
    val connection: TT2ConnectionSettings
) {

    /**
     * Prefix for every log line this class writes, joined to a method name as in
     * "TT2Internal.onDestroy".
     */
    private val TAG = "TT2Internal"

    @Inject lateinit var appExecutors: AppExecutors

    @Inject lateinit var floorRepository: FloorRepository
    @Inject lateinit var recordingRepository: RecordingRepository
    @Inject lateinit var wifiAidRepository: WifiAidRepository
    @Inject lateinit var statusRepository: StatusRepository
    @Inject lateinit var storeRepository: StoreRepository
    @Inject lateinit var positionKitRepository: PositionKitRepository
    @Inject lateinit var clientRepository: ClientRepository
    @Inject lateinit var velocityModRepository: VelocityModelRepository
    @Inject lateinit var userSettingsRepository: UserSettingsRepository

    @Inject lateinit var loginUseCase: LoginUseCase
    @Inject lateinit var fetchMLModelsUseCase: FetchMLModelsUseCase
    @Inject lateinit var fetchStoresUseCase: FetchStoresUseCase
    @Inject lateinit var activateSessionUseCase: ActivateSessionUseCase
    @Inject lateinit var getShelvesUseCase: GetShelvesUseCase
    @Inject lateinit var fetchEphemeridesUseCase: FetchEphemeridesUseCase
    @Inject lateinit var getTT2DeviceIDUseCase: GetTT2DeviceIDUseCase
    @Inject lateinit var activateTT2DeviceUseCase: ActivateTT2DeviceUseCase

    @Inject lateinit var position: InternalPosition
    @Inject lateinit var positionStatus: InternalStatusController
    @Inject lateinit var userSettingsController: InternalUserSettingsController
    @Inject lateinit var zonesController: ZonesController
    @Inject lateinit var triggerEventController: InternalTriggerEventController
    @Inject lateinit var deviceController: InternalDeviceController
    @Inject lateinit var autoStartController: InternalAutoStartController
    @Inject lateinit var leaseController: InternalLeaseController
    @Inject lateinit var positionKitEngineController: InternalPositionKitEngineController
    @Inject lateinit var floorChangeController: FloorChangeController
    @Inject lateinit var analyticsUploadController: AnalyticsUploadController
    @Inject lateinit var gnssAttackController: GNSSAttackInfoController
    @Inject lateinit var analyticsController: AnalyticsController

    @Inject lateinit var navigation: NavigationImpl

    @Inject internal lateinit var floorManager: FloorManager
    @Inject lateinit var venueManager: VenueManager

    @Inject lateinit var tt2CoreDatabase: TT2CoreDatabase

    /**
     * Order matters: the component is built from this context and connection before inject(this)
     * fills the lateinit fields, and clientRepository only exists after that injection, so these
     * three steps cannot be reordered.
     */
    init {
        TT2Injector.buildCoreComponent(applicationContext, connection)
        TT2Injector.coreComponent.inject(this)
        clientRepository.setCentralServerParams(connection.tt2CentralServer)
    }

    suspend fun login(authSettings: AuthSettings) {
        loginUseCase.invoke(authSettings)
    }

    /**
     * A null location is stored as null, and the safe call skips getMagneticFieldData, so
     * setMagneticFieldData also receives null rather than stale data from an earlier location.
     */
    fun setInitialGPSLocation(lngLat: LngLat?) {
        statusRepository.initialGPSLocation = lngLat
        val magneticFieldData = lngLat?.getMagneticFieldData()
        statusRepository.setMagneticFieldData(magneticFieldData)
    }

    /**
     * Returns the use case's Boolean unchanged. The lambda ends with result, so that value is what
     * the timing wrapper gives back, after it has been logged under the "Init models" label.
     */
    suspend fun initMlModels(): Boolean {
        return suspendDebugTime("Init models") {
            val result = fetchMLModelsUseCase.invoke()
            TT2Log.d(TAG + ".initModels: result = $result ")
            result
        }
    }

    /**
     * Times the ephemerides fetch under the "SyncEphemerides" label; no result is returned to the
     * caller.
     */
    suspend fun syncEphemerides() {
        suspendDebugTime("SyncEphemerides") {
            fetchEphemeridesUseCase.invoke()
        }
    }

    /**
     * Stores are loaded through venueManager rather than the injected FetchStoresUseCase field,
     * which this class never calls.
     */
    suspend fun initStores() {
        venueManager.fetchStores()
    }

    suspend fun updateStores() {
        venueManager.updateStores()
    }

    suspend fun initUserController() {
        venueManager.initializeUserController()
    }

    /**
     * The client id is handed straight to venueManager, which keeps the client state; this class
     * keeps none of its own.
     */
    suspend fun setActiveClient(clientId: Long) {
        venueManager.initClient(clientId)
    }

    /**
     * The trigger-event and floor-change controllers are notified after venueManager finishes,
     * even when it returns null. A caller must check the returned Store, because a null store
     * still fires both onStoreInitialized calls.
     */
    suspend fun selectActiveStore(
        storeId: Long,
        storeInitSettings: StoreInitSettings
    ): Store? {
        val store = venueManager.selectActiveStore(storeId, storeInitSettings)
        triggerEventController.onStoreInitialized()
        floorChangeController.onStoreInitialized()
        return store
    }

    /**
     * Null is stored as-is on the handler, so passing null replaces any previously set controller.
     */
    fun setMapController(mapController: MapController?) {
        venueManager.mapControllerHandler.mapController = mapController
    }

    fun setMapManager(mapManager: MapManager) {
        venueManager.mapManagerHandler.mapManager = mapManager
    }

    /**
     * onFloorChange runs only when floorManager returns a floor. For example, if setActiveFloor(5)
     * yields null, the map controller handler is not told and null is returned. A null
     * floorLevelId is passed through unchanged for floorManager to interpret.
     */
    suspend fun setActiveFloor(floorLevelId: Long?): RTLSOptions? {
        val selectedFloor = floorManager.setActiveFloor(floorLevelId)
        if (selectedFloor != null) {
            venueManager.mapControllerHandler.onFloorChange()
        }
        return selectedFloor
    }

    /**
     * Delegates to the session activation use case; any failure surfaces as an exception from the
     * use case, since nothing is caught here.
     */
    suspend fun validateSession(storeId: Long) {
        activateSessionUseCase.invoke(storeId)
    }

    /**
     * The map values are nullable, so a key can be present with no shelf-group list; callers must
     * handle both a missing key and a null value.
     */
    suspend fun getAllShelfGroups(): Map<Long, List<ShelfGroup>?> {
        return venueManager.getAllShelfGroups()
    }

    /**
     * Non-suspending lookup that can return null when venueManager holds nothing cached for this
     * id, unlike getShelves, which always returns a list.
     */
    fun getCachedShelfGroups(rtlsOptionsId: Long): List<ShelfGroup>? {
        return venueManager.getCachedShelfGroups(rtlsOptionsId)
    }

    /**
     * Goes through the use case instead of venueManager's cache and returns a non-null list,
     * possibly empty.
     */
    suspend fun getShelves(rtlsOptionsId: Long): List<ShelfGroup> {
        return getShelvesUseCase.invoke(rtlsOptionsId)
    }

    /**
     * Releases every held object, then the injector component. Only the analytics controller and
     * the database close are wrapped in try, so an exception from any earlier call stops the
     * method and skips all later cleanup, including onDestroyCoreComponent.
     */
    fun onDestroy() {
        TT2Log.d("$TAG.onDestroy $this")

        venueManager.onDestroy()
        floorRepository.onDestroy()
        floorManager.onDestroy()
        positionStatus.onDestroy()
        recordingRepository.onDestroy()
        userSettingsController.onDestroy()
        userSettingsRepository.onDestroy()
        zonesController.onDestroy()
        triggerEventController.onDestroy()
        wifiAidRepository.onDestroy()
        statusRepository.onDestroy()
        storeRepository.onDestroy()
        position.onDestroy()
        deviceController.onDestroy()
        floorChangeController.onDestroy()
        leaseController.onDestroy()
        autoStartController.onDestroy()
        positionKitEngineController.onDestroy()
        // The upload controller is stopped before it is disposed, so disposal does not run while
        // uploads are still active.
        analyticsUploadController.stop()
        analyticsUploadController.onDispose()
        gnssAttackController.onDestroy()
        positionKitRepository.onDestroy()

        // A failure here is logged and swallowed so that the database close and component teardown
        // below still run.
        try {
            analyticsController.onDestroy()
        } catch (e: Exception) {
            TT2Log.d("$TAG.onDestroy error: $this", e)
        }

        // The database close is guarded the same way, so a close error cannot keep the core
        // component alive.
        try {
            tt2CoreDatabase.close()
        } catch (e: Exception) {
            TT2Log.d("$TAG.onDestroy error: $this", e)
        }

        // Runs last, after every injected object has had its cleanup call, so none of them is used
        // after the component is destroyed.
        TT2Injector.onDestroyCoreComponent()
    }

}
