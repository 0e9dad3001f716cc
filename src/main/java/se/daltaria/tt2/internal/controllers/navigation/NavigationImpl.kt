/*
 * Implements the public Navigation interface by routing each call to injected use cases, choosing
 * between starting navigation and syncing a running session from
 * InternalStatusController.isPositioningActive. Identifier-based sync first matches the active
 * store's start scan locations on the caller's thread, then falls back on an IO coroutine to a
 * shelf-name lookup and then a barcode lookup, reporting outcomes through an optional callback.
 * The scan-location and item-position paths hand their start-or-sync step to
 * validateFloorLevelUseCase as a lambda keyed by a floor or RTLS id. The remaining methods forward
 * GNSS, gyro, magnetometer and speed-calibration commands unchanged.
 */
package se.daltaria.tt2.internal.controllers.navigation

import androidx.lifecycle.LiveData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.analytics.CreateAnalyticScanEventsForIdentifierUseCase
import se.daltaria.tt2.internal.core.domain.usecase.navigation.CompassStartNavigationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.navigation.HandleProblematicNavigationScenariosUseCase
import se.daltaria.tt2.internal.core.domain.usecase.navigation.SpeedCalibrationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.navigation.StartNavigationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.navigation.StopNavigationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.navigation.SyncPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.navigation.ValidateFloorLevelUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetActiveLocationTypeUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.controllers.navigation.Navigation
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.ConstellationType
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.OperationResult

/**
 * Keeps no navigation state of its own: whether a session is running is read from positionStatus
 * on every call, so the same call can start navigation or sync it depending on when it arrives.
 */
internal class NavigationImpl @Inject constructor(
    internal val getPositionByShelfNameUseCase : GetPositionByShelfNameUseCase,
    internal val getPositionByBarcodeUseCase : GetPositionByBarcodeUseCase,
    private val validateFloorLevelUseCase: ValidateFloorLevelUseCase,
    private val positionStatus : InternalStatusController,
    private val startNavigationUseCase : StartNavigationUseCase,
    private val compassStartNavigationUseCase: CompassStartNavigationUseCase,
    private val stopNavigationUseCase : StopNavigationUseCase,
    internal val problematicScenariosUseCase: HandleProblematicNavigationScenariosUseCase,
    private val syncPositionUseCase : SyncPositionUseCase,
    internal val createAnalyticScanEventsForIdentifierUseCase: CreateAnalyticScanEventsForIdentifierUseCase,
    private val getActiveStoreUseCase : GetActiveStoreUseCase,
    private val speedCalibrationUseCase: SpeedCalibrationUseCase,
    private val setActiveLocationTypeUseCase: SetActiveLocationTypeUseCase,
    private val setGNSSSettingsUseCase: SetGNSSSettingsUseCase
) : Navigation {

    /**
     * Runs the lookups of the identifier-based sync off the main thread; stop() does not cancel
     * this scope, so a lookup already launched still invokes its callback afterwards.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun isActive() : Boolean =
            positionStatus.isPositioningActive

    override fun isActiveLiveData() : LiveData<Boolean?> =
            positionStatus.isPositioningActiveLiveData

    /**
     * Checks every RTLS options entry of the active store and validates the floor of each one
     * whose scan locations contain this code. For example, a code listed under two entries gives
     * two validations and two handleScanLocationSync calls, while a code listed under none does
     * nothing and reports nothing.
     */
    override fun syncPosition(scanLocation: IScanLocation) =
        getActiveStoreUseCase().rtlsOptionsList.forEach { rtlsOptions ->
            if (rtlsOptions.scanLocations.any { it.code == scanLocation.code }) {
                validateFloorLevelUseCase(rtlsOptions.id) {
                    handleScanLocationSync(scanLocation)
                }
            }
        }

    /**
     * A running session is force-synced to the scan location; otherwise navigation is started from
     * it.
     */
    private fun handleScanLocationSync(scanLocation: IScanLocation) {
        if (isActive()) {
            TT2Log.d("Navigation.Sync: active=${isActive()}, syncing position")
            syncPositionUseCase.forceSync(scanLocation)
        } else {
            TT2Log.d("Navigation.Sync: active=${isActive()}, starting position")
            startNavigationUseCase(scanLocation)
        }
    }

    /**
     * Always goes to the compass start use case, whatever isActive() returns, unlike the other
     * syncPosition overloads.
     */
    override fun syncPosition(startPosition : CoordinateF) =
            compassStartNavigationUseCase(startPosition)

    override fun stop() {
        stopNavigationUseCase()
    }

    override fun syncPosition(
        identifier: String,
        syncAngle: Boolean,
        uncertainAngle: Boolean,
        withForce: Boolean,
        reportScanEvent: Boolean,
        callback: ((OperationResult<String>) -> Unit)?
    ) {
        // Start scan locations take precedence: an identifier that equals one of their codes never
        // reaches the shelf or barcode lookups and never records analytic scan events.
        try {
            checkForScanLocation(identifier)
                ?.let { scanLocation ->
                    syncPosition(scanLocation)
                    // Success here is delivered synchronously on the caller's thread, not switched
                    // to the main dispatcher as in the coroutine path.
                    callback?.invoke(OperationResult.Success("Success"))
                    // Non-local return out of syncPosition, so no coroutine is launched for a
                    // matched scan location.
                    return
                }
        } catch (e: Throwable) {
            // Anything thrown while matching or syncing the scan location is reported as
            // Error.Other, never as Error.Network, and on the caller's thread.
            callback?.invoke(OperationResult.Failure(OperationResult.Error.Other(e.message, e)))
            return
        }

        coroutineScope.launch {
            try {

                // Scan events are recorded before the lookups, so they are created even when the
                // lookups later fail.
                if (reportScanEvent)
                    createAnalyticScanEventsForIdentifierUseCase(identifier)


                // A non-null shelf-name result wins and the barcode lookup is never tried.
                when (val itemPosition = getPositionByShelfNameUseCase(identifier)) {
                    null -> {
                        // The barcode lookup returns an OperationResult, so its own Failure is
                        // forwarded unchanged instead of being rethrown into the catch below.
                        when (val itemIResult = getPositionByBarcodeUseCase(identifier)) {
                            is OperationResult.Failure -> {
                                // This failure is passed to the callback on the main dispatcher,
                                // like the other outcomes.
                                withContext(Dispatchers.Main) {
                                    callback?.invoke(itemIResult)
                                }
                            }
                            is OperationResult.Success -> {
                                itemIResult.result?.let { item ->
                                    when {
                                        // An item with no unique positions is passed to the
                                        // problematic-scenarios handler and reported as
                                        // NotSupported.
                                        item.uniquePositions.isEmpty() -> {
                                            problematicScenariosUseCase.handleNoPosition(item)
                                            withContext(Dispatchers.Main) {
                                                callback?.invoke(
                                                    OperationResult.Failure(OperationResult.Error.NotSupported("Item has no location"))
                                                )
                                            }
                                        }
                                        // Exactly one distinct position is required to sync; the
                                        // item's itemPosition is used with syncPositionFlag set to
                                        // true, matching the shelf-name path.
                                        item.uniquePositions.size == 1 -> {
                                            item.itemPosition?.let { itemPosition ->
                                                syncPosition(itemPosition, true, syncAngle, uncertainAngle, withForce)
                                                withContext(Dispatchers.Main) {
                                                    callback?.invoke(OperationResult.Success("Success"))
                                                }
                                            }

                                        }
                                        else -> {
                                            // For example, an item stocked at two distinct
                                            // positions goes to the handler and the caller gets
                                            // NotSupported instead of a sync.
                                            problematicScenariosUseCase.handleMoreThanOneDistinctPosition(item)
                                            withContext(Dispatchers.Main) {
                                                callback?.invoke(
                                                    OperationResult.Failure(OperationResult.Error.NotSupported("TT2 doesn't yet support sync on items with more than one distinct location"))
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Same flags as the single-position barcode case: the position flag is
                        // always true and the angle and force flags come from the caller.
                        syncPosition(itemPosition, true, syncAngle, uncertainAngle, withForce)
                        withContext(Dispatchers.Main) {
                            callback?.invoke(OperationResult.Success("Success"))
                        }
                    }
                }
            } catch (e: Throwable) {
                // Covers failures from the analytics call, both lookups and the sync itself;
                // TT2NetworkException maps to Error.Network and anything else to Error.Other,
                // always delivered on the main dispatcher.
                withContext(Dispatchers.Main) {
                    callback?.invoke(
                        if (e is TT2NetworkException) {
                            OperationResult.Failure(OperationResult.Error.Network(e.message, e))
                        } else {
                            OperationResult.Failure(OperationResult.Error.Other(e.message, e))
                        }
                    )
                }
            }
        }
    }

    override fun syncPosition(
        itemPosition: IItemPosition,
        syncPositionFlag: Boolean,
        syncAngle: Boolean,
        uncertainAngle: Boolean,
        withForce: Boolean
    ) = validateFloorLevelUseCase(itemPosition.floorLevelId) {
        // Starting navigation uses only the position and uncertainAngle; syncAngle and withForce
        // matter only when a session is already active.
        when {
            isActive() -> {
                // With a certain reference angle, the angle is only synced when forced
                if (positionStatus.isReferenceAngleCertain) {
                    // Example: certain angle, withForce false, syncAngle true and uncertainAngle
                    // true gives false and false, so only the position is synced; with withForce
                    // true both flags pass through as given.
                    syncPositionUseCase(
                        itemPosition,
                        syncPositionFlag,
                        if (withForce) syncAngle else false,
                        if (withForce) uncertainAngle else false,
                        withForce
                    )
                } else {
                    // With an uncertain reference angle every caller flag is forwarded unchanged.
                    syncPositionUseCase(
                        itemPosition,
                        syncPositionFlag,
                        syncAngle,
                        uncertainAngle,
                        withForce
                    )
                }
            }
            else -> {
                startNavigationUseCase(itemPosition, uncertainAngle)
            }
        }
    }

    private fun itemPositionIsScanLocation(itemPosition: IItemPosition): Boolean {
        TT2.activeStore
            .startScanLocations
            .filter { scanLocation ->
                scanLocation.position.x.toInt() == itemPosition.x.toInt() &&
                        scanLocation.position.y.toInt() == itemPosition.y.toInt()
            }.let { scanLocations ->
                if (scanLocations.isNotEmpty()) {
                    handleScanLocationSync(scanLocations.first())
                    return true
                }
            }

        return false
    }


    /**
     * Exact, case-sensitive comparison of the whole identifier with each code; if several start
     * scan locations share a code, the first in list order is used.
     */
    private fun checkForScanLocation(identifier: String): IScanLocation? =
        TT2.activeStore
            .startScanLocations
            .firstOrNull { scanLoaction -> scanLoaction.code == identifier }

    override fun syncPosition(
        position: CoordinateF,
        startAngle: Double,
        angleFlag: Boolean,
        syncAngle: Boolean,
        uncertainAngle: Boolean,
        withForce: Boolean
    ) {
        // Unlike the scan-location and item-position overloads, no floor-level validation wraps
        // this start-or-sync choice.
        if (isActive()) {
            syncPositionUseCase(position, startAngle,angleFlag, syncAngle, uncertainAngle)
        } else {
            // A fresh start takes only the coordinate and startAngle; angleFlag, syncAngle and
            // uncertainAngle are used only when syncing an active session.
            startNavigationUseCase(position, startAngle)
        }
    }

    override fun gpsToTT2Start() =
        startNavigationUseCase.invokeGPStoTT2Start()

    override fun openTerrainStart(lngLat: LngLat) =
        startNavigationUseCase.invokeOpenTerrainStart(lngLat)


    override fun openTerrainQuickStart(lngLat: LngLat) =
        startNavigationUseCase.invokeOpenTerrainQuickStart(lngLat)

    /**
     * Always calls the sync use case, whatever isActive() returns; syncLocationWithCompass below
     * goes to a start use case instead.
     */
    override fun syncLocation(lngLat: LngLat) =
        syncPositionUseCase(lngLat)


    /**
     * isStartSequence is forwarded as given to the sync use case.
     */
    override fun manualSync(lngLat: LngLat, isStartSequence: Boolean) = syncPositionUseCase.manualSync(lngLat, isStartSequence)

    /**
     * Despite its name, this starts an open-terrain session with fixed north rather than syncing
     * one.
     */
    override fun syncLocationWithCompass(lngLat: LngLat) =
       startNavigationUseCase.invokeOpenTerrainFixedNorthStart(lngLat)

    /**
     * The correction and the location are forwarded together to the sync use case in a single
     * call.
     */
    override fun syncAngleCorrection(correction: Double, lngLat: LngLat) =
            syncPositionUseCase.syncAngleCorrection(correction, lngLat)

    /**
     * Start and stop share one gnssSync call and differ only in the boolean, so it works as a
     * toggle on the sync use case.
     */
    override fun startGNSSSync() =
        syncPositionUseCase.gnssSync(true)

    override fun stopGNSSSync() =
        syncPositionUseCase.gnssSync(false)

    /**
     * Gyro and magnetometer calibration follow the same pattern, with true to begin and false to
     * end.
     */
    override fun startCalibrateGyro() =
            syncPositionUseCase.calibrateGyro(true)

    override fun stopCalibrateGyro() =
            syncPositionUseCase.calibrateGyro(false)

    override fun startCalibrateMagnetometer() =
        syncPositionUseCase.calibrateMagnetometer(true)

    override fun prepareAngle(){}

    override fun stopCalibrateMagnetometer() =
        syncPositionUseCase.calibrateMagnetometer(false)

    /**
     * Each speed-calibration stage forwards the same profile id and start and stop locations, so
     * callers pass the same triple to start, the intermediate calls, stop or abort.
     */
    override fun startSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.start(profileId, startLocation, stopLocation)

    override fun intermediateSpeedCalibrationStart(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.intermediateStart(profileId, startLocation, stopLocation)

    override fun intermediateSpeedCalibrationStop(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.intermediateStop(profileId, startLocation, stopLocation)

    override fun stopSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.stop(profileId, startLocation, stopLocation)

    override fun abortSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.abort(profileId, startLocation, stopLocation)


    /**
     * The GPS-based calibration variants take the same arguments but go to separate use-case
     * methods.
     */
    override fun startGPSBasedSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.startGPSBasedCalibration(profileId, startLocation, stopLocation)

    override fun stopGPSBasedSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.stopGPSBasedCalibration(profileId, startLocation, stopLocation)

    override fun abortGPSBasedSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) =
        speedCalibrationUseCase.abortGPSBasedCalibration(profileId, startLocation, stopLocation)

    /*GNSS location type*/
    override fun setActiveLocationType(locationType: LocationType) = setActiveLocationTypeUseCase(locationType)

    /**
     * Only the constellation list is set here; it is wrapped in a new GNSSSettings before being
     * handed to the use case.
     */
    override fun setConstellationTypes(constellations: List<ConstellationType>) = setGNSSSettingsUseCase(
        GNSSSettings(constellations))

}
