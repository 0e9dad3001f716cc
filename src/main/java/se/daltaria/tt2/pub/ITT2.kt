/*
 * Declares the public entry point of the SDK. Read-only properties hand out controllers (status,
 * position, navigation, lease, zones and others) and store lists, as plain lists and as LiveData.
 * Setup calls come in pairs of callback and suspend forms. initialize takes connection details in
 * three shapes, and initStore takes a store id with an optional floor. The map objects are
 * supplied through setters.
 */
package se.daltaria.tt2.pub

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.pub.controllers.autostart.AutoStartController
import se.daltaria.tt2.pub.controllers.device.DeviceController
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController
import se.daltaria.tt2.pub.controllers.lease.LeaseController
import se.daltaria.tt2.pub.controllers.navigation.Navigation
import se.daltaria.tt2.pub.controllers.position.Position
import se.daltaria.tt2.pub.controllers.status.StatusController
import se.daltaria.tt2.pub.controllers.triggerevent.TriggerEventController
import se.daltaria.tt2.pub.controllers.zones.ZonesController
import se.daltaria.tt2.pub.model.network.AuthSettings
import se.daltaria.tt2.pub.model.network.ConnectionSettings
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2.pub.model.settings.DataUploadSettings
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2.pub.model.store.Floor
import se.daltaria.tt2.pub.model.store.IStore
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2_domain.analytics.Analytics
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.MapManager
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.shelftool.ShelfTool
import se.daltaria.tt2_domain.usersettings.UserSettings

interface ITT2 {
    /**
     * Plain lists are snapshots for direct reads; the LiveData counterparts further down let
     * lifecycle-aware observers react to changes in the same lists.
     */
    val activeStores: List<IStore>
    /**
     * Nullable, so every caller must handle the case where no store is active.
     */
    val activeStore: IStore?
    val activeFloorLevel: Floor?
    val status: StatusController
    val autoStart: AutoStartController
    val position: Position
    val navigation: Navigation
    val lease: LeaseController
    val gnssAttackInfo: GNSSAttackInfoController
    val analytics: Analytics
    val userSettings: UserSettings
    val shelfTool: ShelfTool
    val triggerEvents: TriggerEventController
    val zones: ZonesController
    val device: DeviceController
    val stores: List<IStore>
    val storesLiveData: LiveData<List<IStore>>
    val activeStoresLiveData: LiveData<List<IStore>>
    /**
     * Read side of the parameters that updatePositionKitParams replaces after setup.
     */
    val positionKitParams: PositionKitParams

    /**
     * Accepts null, unlike setMapManager below, so a map controller can be cleared.
     */
    fun setMapController(mapController: MapController?)
    fun setMapManager(mapManager: MapManager)
    /**
     * Since debugMode has a default but serviceNotificationIntent, which follows it, does not,
     * callers who skip debugMode must pass the later arguments by name. The callback receives a
     * nullable Throwable.
     */
    fun initialize(
        context: Context,
        clientId: Long,
        connectionSettings: ConnectionSettings,
        debugMode: Boolean = false,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams = PositionKitParams(),
        modelParams: TT2ModelParams = TT2ModelParams(),
        performanceSettings: TT2PerformanceSettings = TT2PerformanceSettings.VeryHigh(),
        dataUploadSettings: DataUploadSettings = DataUploadSettings(),
        enableWorkManager: Boolean = true,
        callback: (Throwable?) -> Unit
    )
    /**
     * Takes TT2ConnectionSettings plus AuthSettings. Here debugMode comes after
     * dataUploadSettings, so positional argument order differs from the overload above.
     */
    fun initialize(
        context: Context,
        clientId: Long,
        connectionSettings: TT2ConnectionSettings,
        authSettings: AuthSettings,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams = PositionKitParams(),
        modelParams: TT2ModelParams = TT2ModelParams(),
        performanceSettings: TT2PerformanceSettings = TT2PerformanceSettings.VeryHigh(),
        dataUploadSettings: DataUploadSettings = DataUploadSettings(),
        debugMode: Boolean = false,
        enableWorkManager: Boolean = true,
        callback: (Throwable?) -> Unit
    )
    /**
     * Takes the endpoint and key as raw strings instead of a settings object.
     */
    fun initialize(
        context: Context,
        apiUrl: String,
        apiKey: String,
        clientId: Long,
        debugMode: Boolean = false,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams = PositionKitParams(),
        modelParams: TT2ModelParams = TT2ModelParams(),
        performanceSettings: TT2PerformanceSettings = TT2PerformanceSettings.VeryHigh(),
        dataUploadSettings: DataUploadSettings = DataUploadSettings(),
        enableWorkManager: Boolean = true,
        callback: (Throwable?) -> Unit
    )
    /**
     * Same parameters as the AuthSettings overload minus the callback. The outcome is returned as
     * OperationResult<String> instead, so it must run inside a coroutine.
     */
    suspend fun initialize(
        context: Context,
        clientId: Long,
        connectionSettings: TT2ConnectionSettings,
        authSettings: AuthSettings,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams = PositionKitParams(),
        modelParams: TT2ModelParams = TT2ModelParams(),
        performanceSettings: TT2PerformanceSettings = TT2PerformanceSettings.VeryHigh(),
        dataUploadSettings: DataUploadSettings = DataUploadSettings(),
        debugMode: Boolean = false,
        enableWorkManager: Boolean = true
    ): OperationResult<String>
    fun isInitialized(): Boolean
    /**
     * floorLevelId may be null. Errors reach the callback typed as IllegalStateException, not a
     * general Throwable.
     */
    fun initiateFloorLevel(floorLevelId: Long?, callback: (IllegalStateException?) -> Unit)
    fun updatePositionKitParams(positionKitParams: PositionKitParams)
    /**
     * floorLevelId defaults to null and storeInitSettings to a fresh StoreInitSettings, so a call
     * needs only context, storeId and the callback.
     */
    fun initStore(
        context: Context,
        storeId: Long,
        floorLevelId: Long? = null,
        storeInitSettings: StoreInitSettings = StoreInitSettings(),
        callback: (IllegalStateException?) -> Unit
    )
    /**
     * Suspend twin of the callback initStore, with the same defaults; it returns
     * OperationResult<String> instead of calling back.
     */
    suspend fun initStore(
        context: Context,
        storeId: Long,
        floorLevelId: Long? = null,
        storeInitSettings: StoreInitSettings = StoreInitSettings()
    ): OperationResult<String>

    /**
     * Exposed as a MutableList, so callers can alter it directly; the deprecation message directs
     * them to the zones controller.
     */
    @Deprecated(message = "get zones from the zones controller: TT2.zones.zones")
    val activeZones: MutableList<TT2Zone>
}
