/*
 * Collects positioning, visit and status state behind InternalStatusController. Most properties
 * come in pairs: a plain value and a LiveData. Each is re-read from an injected use case on every
 * access, and the plain position getters call copy() on any non-null result. The class itself owns
 * the initialization flags (mirrored into LiveData), a reference-angle flag, rescue-mode counters,
 * a sync timestamp and an event log. Events on the default EventBus drive that state: start and
 * stop navigation reset it, rescue mode increments it, and sync events clear or stamp it.
 * Registration happens at construction, so onDestroy must run to reset the state and unregister.
 */
package se.daltaria.tt2.internal.controllers.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelNameUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsLiveDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase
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
import se.daltaria.tt2.pub.model.gnss.GNSSAttack
import se.daltaria.tt2.pub.positionkit.PositionKitService
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle

/**
 * Each injected use case backs exactly one property below and is invoked on every read, so nothing
 * from them is cached in this class.
 */
internal class StatusControllerImp @Inject constructor(
    private val getAverageCompassHeadingUseCase: GetAverageCompassHeadingUseCase,
    private val getCurrentPositionUseCase: GetCurrentPositionUseCase,
    private val getCurrentPositionLiveDataUseCase: GetCurrentPositionLiveDataUseCase,
    private val getIsVPSRunningUseCase: GetIsVPSRunningUseCase,
    private val getIsVPSRunningLiveDataUseCase: GetIsVPSRunningLiveDataUseCase,
    private val getVisitIdUseCase: GetVisitIdUseCase,
    private val getVisitIdLiveDataUseCase: GetVisitIdLiveDataUseCase,
    private val getHasVisitLiveDataUseCase: GetHasVisitLiveDataUseCase,
    private val getHasVisitDataUseCase: GetHasVisitUseCase,
    private val getIsPositionKitEngineReadyUseCase: GetIsPositionKitEngineReadyUseCase,
    private val getIsPositionKitEngineReadyLiveDataUseCase: GetIsPositionKitEngineReadyLiveDataUseCase,
    private val getCurrentOSGNSSLngLatUseCase: GetCurrentOSGNSSLngLatUseCase,
    private val getCurrentOSGNSSLngLatLiveDataUseCase: GetCurrentOSGNSSLngLatLiveDataUseCase,
    private val getCurrentTT2LngLatUseCase: GetCurrentTT2LngLatUseCase,
    private val getCurrentTT2LngLatLiveDataUseCase: GetCurrentTT2LngLatLiveDataUseCase,
    private val getCurrentTT2GNSSLngLatPositionUseCase: GetCurrentTT2GNSSLngLatPositionUseCase,
    private val getCurrentTT2GNSSLngLatPositionLiveDataUseCase: GetCurrentTT2GNSSLngLatPositionLiveDataUseCase,
    private val getCurrentActiveLngLatPositionLiveDataUseCase: GetCurrentActiveLngLatPositionLiveDataUseCase,
    private val getCurrentActiveLngLatPositionUseCase: GetCurrentActiveLngLatPositionUseCase,
    private val getInitialGPSLocationUseCase: GetInitialGPSLocationUseCase,
    private val getActiveLocationTypeUseCase: GetActiveLocationTypeUseCase,
    private val getActiveLocationTypeLiveDataUseCase: GetActiveLocationTypeLiveDataUseCase,
    private val getGNSSSettingsUseCase: GetGNSSSettingsUseCase,
    private val getGNSSSettingsLiveDataUseCase: GetGNSSSettingsLiveDataUseCase,
    private val getVelocityModelNameUseCase: GetVelocityModelNameUseCase,
    private val getGNSSAttackInfoUseCase: GetGNSSAttackInfoUseCase,
    private val getGNSSAttackInfoLiveDataUseCase: GetGNSSAttackInfoLiveDataUseCase,
    private val getIsINSReadyUseCase: GetIsINSReadyUseCase,
    private val getIsINSReadyLiveDataUseCase: GetIsINSReadyLiveDataUseCase,
) : InternalStatusController {

    // Prefix for the log line written in onDestroy.
    private val TAG = "PositionStatus"

    // Starts false to match _isTT2Initialized and is only updated through that field's setter,
    // never set directly.
    override val isTT2InitializedLiveData = MutableLiveData(false)

    override val isVenueInitializedLiveData = MutableLiveData(false)

    // Starts at 0.0 to match _currentOffsetDirection and is fed by that field's setter.
    override val currentOffsetDirectionLiveData = MutableLiveData(0.0)

    // Written by setIsCertainReferenceAngle and forced back to false on StopEvent and onDestroy;
    // StartEvent leaves it alone.
    private var _isReferenceAngleCertain = false

    // Total rescue-mode events since the last syncReset, while the next field also drops to 0 on
    // each Sync event. Both are incremented together, so rescueModeCountSinceLastSync never
    // exceeds rescueModeCount.
    private var rescueModeCount = 0
    private var rescueModeCountSinceLastSync = 0
    // Epoch milliseconds of the last SyncPosition.Reset event, 0 until one arrives; syncReset does
    // not clear it.
    private var lastWifiAidSyncTimestamp = 0L
    // Declared var because syncReset swaps in a fresh list instead of clearing this one; addEvent
    // appends to whichever list is current.
    private var events = mutableListOf<Event>()

    // The timestamp default is evaluated when the Event is constructed, so it records the moment
    // addEvent ran.
    data class Event(
        val type: Type,
        val position: CoordinateF?,
        val timestamp: Long = System.currentTimeMillis(),
    ) {
        enum class Type {
            TROLLEY,
            SWING,
            REGULAR,
            RESCUE_MODE,
            ENTERED_APP,
            EXITED_APP,
        }

        // A new formatter is built on each call using the default time zone. The hh pattern gives
        // a 12-hour clock with no AM/PM marker, so 14:05:09 prints as "02:05:09".
        private fun prepTime(): String {
            return SimpleDateFormat("hh:mm:ss").format(Date(timestamp)).toString()
        }

        // With no position, an event logged at 14:05:09 renders as "[02:05:09:RESCUE_MODE:null]".
        override fun toString(): String {
            return "[${prepTime()}:$type:$position]"
        }
    }

    init {
        // Subscribes this instance to the default bus from construction onward; only onDestroy
        // unregisters it, and nothing here registers it again.
        EventBus.getDefault().register(this);
    }

    /* START TT2 & VENUE INITIALIZATION PROVIDERS */
    private var _isTT2Initialized = false
        set(value) {
            // The field is written before posting, so isTT2Initialized reads the new value at once
            // while observers get it later on the main thread. postValue coalesces, so setting
            // true then false before dispatch may deliver only false.
            field = value
            isTT2InitializedLiveData.postValue(value)
        }

    override val isTT2Initialized: Boolean get() = _isTT2Initialized
    override fun setTT2Initialized(isInitialized: Boolean) {
        _isTT2Initialized = isInitialized
    }

    private var _isVenueInitialized = false
        set(value) {
            // Same pattern as _isTT2Initialized: the synchronous read updates immediately, and the
            // LiveData update is posted and may be coalesced.
            field = value
            isVenueInitializedLiveData.postValue(value)
        }

    override val isVenueInitialized: Boolean get() = _isVenueInitialized
    override fun setVenueInitialized(isInitialized: Boolean) {
        _isVenueInitialized = isInitialized
    }

    /* END TT2 & VENUE INITIALIZATION PROVIDERS */

    /* POSITION STATUS PROVIDERS */
    override val isPositionServiceRunning: Boolean get() {
        // Read from a flag on PositionKitService rather than from a use case.
        return PositionKitService.isRunning
    }

    override val isPositionKitEngineReady: Boolean get() {
        return getIsPositionKitEngineReadyUseCase.invoke()
    }

    override val isPositionKitEngineReadyLiveData: LiveData<Boolean?> get() {
        return getIsPositionKitEngineReadyLiveDataUseCase.invoke()
    }

    override val isPositioningActive: Boolean get() {
        return getIsVPSRunningUseCase.invoke()
    }

    override val isPositioningActiveLiveData: LiveData<Boolean?> get() {
        return getIsVPSRunningLiveDataUseCase.invoke()
    }

    override val currentPosition: NavBundle? get() {
        // A null result passes through as null; otherwise the caller receives the NavBundle's
        // copy() rather than the instance the use case returned. The LngLat getters below follow
        // the same pattern.
        return getCurrentPositionUseCase.invoke()?.copy()
    }

    override val currentPositionLiveData: LiveData<NavBundle?> get() {
        return getCurrentPositionLiveDataUseCase.invoke()
    }

    override val currentOSGNSSLocation: LngLat? get() {
        return getCurrentOSGNSSLngLatUseCase.invoke()?.copy()
    }

    override val currentOSGNSSLocationLiveData: LiveData<LngLat?> get() {
        return getCurrentOSGNSSLngLatLiveDataUseCase.invoke()
    }

    override val currentTT2Location: LngLat? get() {
        return getCurrentTT2LngLatUseCase.invoke()?.copy()
    }

    override val currentTT2LocationLiveData: LiveData<LngLat?> get() {
        return getCurrentTT2LngLatLiveDataUseCase.invoke()
    }

    override val currentTT2GNSSLocation: LngLat? get() {
        return getCurrentTT2GNSSLngLatPositionUseCase.invoke()?.copy()
    }

    override val currentTT2GNSSLocationLiveData: LiveData<LngLat?> get() {
        return getCurrentTT2GNSSLngLatPositionLiveDataUseCase.invoke()
    }

    override val currentActiveLngLatPosition: LngLat? get() {
        return getCurrentActiveLngLatPositionUseCase.invoke()?.copy()
    }

    override val currentActiveLngLatLiveData: LiveData<LngLat?> get() {
        return getCurrentActiveLngLatPositionLiveDataUseCase.invoke()
    }

    override val initialGPSLocation: LngLat? get() {
        // Unlike the other LngLat getters, this returns the use case result without calling
        // copy().
        return getInitialGPSLocationUseCase.invoke()
    }

    override val activeLocationType: LocationType get() {
        return getActiveLocationTypeUseCase.invoke()
    }

    override val activeLocationTypeLiveData: LiveData<LocationType> get() {
        return getActiveLocationTypeLiveDataUseCase.invoke()
    }

    override val currentGNSSSettings: GNSSSettings? get() {
        // The plain value may be null while the LiveData below is typed with a non-null
        // GNSSSettings.
        return getGNSSSettingsUseCase.invoke()
    }

    override val currentGNSSSettingsLiveData: LiveData<GNSSSettings> get() {
        return getGNSSSettingsLiveDataUseCase.invoke()
    }

    override val currentGNSSAttackInfo: List<GNSSAttack>? get() {
        return getGNSSAttackInfoUseCase.invoke();
    }

    override val currentGNSSAttackInfoLiveData: LiveData<List<GNSSAttack>> get() {
        return getGNSSAttackInfoLiveDataUseCase.invoke()
    }

    override val isINSReady: Boolean get() {
        return getIsINSReadyUseCase.invoke()
    }

    override val isINSReadyLiveData: LiveData<Boolean?> get() {
        return getIsINSReadyLiveDataUseCase.invoke()
    }

    override val currentMLModelName: String? get() {
        return getVelocityModelNameUseCase.invoke()
    }

    // Mirrors each write into currentOffsetDirectionLiveData via postValue, like the
    // initialization flags.
    private var _currentOffsetDirection = 0.0
        set(value) {
            field = value
            currentOffsetDirectionLiveData.postValue(value)
        }

    override val currentOffsetDirection: Double get() {
        return _currentOffsetDirection
    }

    override val isReferenceAngleCertain: Boolean get() = _isReferenceAngleCertain

    /*
    * VISIT STATUS PROVIDERS
    * */
    override val hasVisit: Boolean get() {
        return getHasVisitDataUseCase.invoke()
    }

    override val hasVisitLiveData: LiveData<Boolean> get() {
        return getHasVisitLiveDataUseCase.invoke()
    }

    override val currentVisitId: Long? get() {
        return getVisitIdUseCase.invoke()
    }

    override val currentVisitIdLiveData: LiveData<Long?> get() {
        return getVisitIdLiveDataUseCase.invoke()
    }

    /*
    * GENERAL STATUS PROVIDERS
    * */
    override val avgCompassDirection: Double get() {
        return getAverageCompassHeadingUseCase.invoke()
    }

    /**
     * Get latest position, as a coordinate
     * @return CoordinateF on latest known position
     */
    fun getLastKnownPosition(): CoordinateF? {
        // Goes through the currentPosition getter, so it invokes the use case and copies the
        // result. It returns null when there is no bundle or the bundle has no position; otherwise
        // it builds a new CoordinateF from x and y.
        return currentPosition?.position?.run {
            CoordinateF(x, y)
        }
    }

    /**
     * Set is certain on reference angle
     */
    override fun setIsCertainReferenceAngle(isCertain: Boolean) {
        // The only setter of this flag; the resets in onStopNavigation and onDestroy write the
        // field directly.
        _isReferenceAngleCertain = isCertain
    }

    /*
    * SYNC STATUS PROVIDERS
    * */
    override fun syncReset() {
        // Runs on StartEvent, StopEvent and onDestroy. It zeroes both counters and replaces the
        // event list, but keeps lastWifiAidSyncTimestamp and all flags.
        rescueModeCount = 0
        rescueModeCountSinceLastSync = 0
        events = mutableListOf()
    }

    fun resetSyncRelated() {
        // Clears only the per-sync counter and keeps the running total. For example, counts of (3,
        // 3) become (0, 3).
        rescueModeCountSinceLastSync = 0
    }

    fun addEvent(type: Event.Type) {
        // The position is captured at call time and is null when no current position exists.
        events.add(Event(type, currentPosition?.position))
    }

    override val statusReport: StatusReport get() {
        // Built fresh on each read from the counters, a copy of the current position and the sync
        // timestamp. For example, after two rescue-mode events and then a Sync, the report carries
        // 0 since last sync and 2 in total.
        return StatusReport(
            rescueModeCountSinceLastSync,
            rescueModeCount,
            currentPosition?.position?.copy(),
            lastWifiAidSyncTimestamp,
        )
    }

    // ThreadMode.MAIN delivers on the main thread, so these handlers run there even when events
    // are posted elsewhere; EventBus requires them to stay public.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartNavigation(event: PositionKitActionEvent.StartEvent) {
        syncReset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncPosition(event: PositionKitActionEvent.SyncPosition) {
        // Only Sync and Reset change state here; Force, OnLocation and any other subtype are
        // ignored.
        when (event) {
            is PositionKitActionEvent.SyncPosition.Sync -> resetSyncRelated()
            is PositionKitActionEvent.SyncPosition.Reset -> lastWifiAidSyncTimestamp =
                System.currentTimeMillis()
            is PositionKitActionEvent.SyncPosition.Force -> {
            }
            is PositionKitActionEvent.SyncPosition.OnLocation -> {
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRescueMode(event: PositionKitOutputEvent.OnRescueMode) {
        // Both counters rise together, which keeps the per-sync count at or below the total.
        rescueModeCount++
        rescueModeCountSinceLastSync++
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopNavigation(event: PositionKitActionEvent.StopEvent) {
        syncReset()
        // Stop also drops the reference-angle certainty, which StartEvent does not do.
        _isReferenceAngleCertain = false
    }

    override fun onDestroy() {
        TT2Log.d("$TAG: onDestroy")
        syncReset()
        // Writing through the setters posts false to both initialization LiveData objects, so
        // observers see the reset.
        _isTT2Initialized = false
        _isVenueInitialized = false
        _isReferenceAngleCertain = false
        // After this the instance stops receiving events. Since registration happens only in init,
        // a destroyed instance cannot resume listening.
        EventBus.getDefault().unregister(this)
    }
}
