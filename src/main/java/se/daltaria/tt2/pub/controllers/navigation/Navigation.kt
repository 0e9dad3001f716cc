package se.daltaria.tt2.pub.controllers.navigation

import androidx.lifecycle.LiveData

import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.ConstellationType
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.OperationResult

/**
 * Entry point for positioning: syncing position and angle, calibrating sensors and speed, and
 * switching GNSS sync on and off.
 */
interface Navigation {
    fun prepareAngle()

    fun setActiveLocationType(locationType: LocationType)

    fun stop()

    fun isActive(): Boolean
    /**
     * Gives the same state as isActive as observable LiveData, for UI that must follow changes.
     */
    fun isActiveLiveData(): LiveData<Boolean?>

    /**
     * isStartSequence tells the sync whether it is the first sync of a start sequence rather than
     * a correction during navigation.
     */
    fun manualSync(lngLat: LngLat, isStartSequence: Boolean)
    fun openTerrainQuickStart(lngLat: LngLat)
    fun openTerrainStart(lngLat: LngLat)

    /**
     * Each speed calibration group takes the same profile id and start and stop locations, so that
     * start, stop and abort apply to one calibration run.
     */
    fun startSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat)
    fun stopSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat)
    fun abortSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat)

    /**
     * Same sequence as the step-based calibration above, but with GPS as the speed reference.
     */
    fun startGPSBasedSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat)
    fun stopGPSBasedSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat)
    fun abortGPSBasedSpeedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat)

    /**
     * The intermediate start and stop let a run be split into segments between its start and stop
     * locations.
     */
    fun intermediateSpeedCalibrationStart(profileId: String, startLocation: LngLat, stopLocation: LngLat)
    fun intermediateSpeedCalibrationStop(profileId: String, startLocation: LngLat, stopLocation: LngLat)

    /**
     * Syncs position and angle as of startPosition and startAngle respectively
     * @param itemPosition [IItemPosition] fetched from TT2JungleX serves as sync data with no scanevent nor blist logging
     * @param syncPosition position syncing will be activated by default
     * @param syncAngle angle will be synced if syncAngle is set to true, angle synced will have low certainty thus will be recalibrated in upcoming sync
     */
    fun syncPosition(
        itemPosition: IItemPosition,
        syncPosition: Boolean = true,
        syncAngle: Boolean = false,
        uncertainAngle: Boolean = true,
        withForce: Boolean = false
    )

    /**
     * Syncs position and angle as of startPosition and startAngle respectively
     * @param scanLocation [IScanLocation] fetched from (TT2JungleX)ScanProcessor, will sync position and angle and trigger scanEvent for BList-logging
     */
    fun syncPosition(scanLocation: IScanLocation)

    /**
     * Syncs position and angle as of startPosition and startAngle respectively
     * @param identifier The unique identifier for the position. Will be provided by central as a queued scanevent will be sent
     * @param syncAngle angle will be synced if syncAngle is set to true, angle synced will have low certainty thus will be recalibrated in upcoming sync
     * @param uncertainAngle sync angle with uncertain angle, otherwise angle will be accurate
     * @param withForce forces the syncing of the position and or angle. Will force the syncing of position if position is valid,
     * but only in a 1-meter radius around the current position. Otherwise, syncing will be discarded
     * @param reportScanEvent reports scan event after synced in background, default is true
     */
    fun syncPosition(
        identifier: String,
        syncAngle: Boolean = false,
        uncertainAngle: Boolean = true,
        withForce: Boolean = false,
        reportScanEvent: Boolean = true,
        callback: ((OperationResult<String>) -> Unit)? = null
    )

    /**
     * Syncs position and angle to provided startPosition and angle
     * @param position position in ILTS
     * @param startAngle The angle which navigation should be synced with
     * @param syncPosition position syncing will be activated by default
     * @param syncAngle angle will be synced if syncAngle is set to true, angle synced will have low certainty thus will be recalibrated in upcoming sync
     * @param uncertainAngle sync angle with uncertain angle, otherwise angle will be accurate
     * @param withForce forces the syncing of the position and or angle. Will force the syncing of position if position is valid,
     * but only in a 1-meter radius around the current position. Otherwise, syncing will be discarded.
     */
    fun syncPosition(
        position: CoordinateF,
        startAngle: Double,
        syncPosition: Boolean = true,
        syncAngle: Boolean = true,
        uncertainAngle: Boolean = true,
        withForce: Boolean = false
    )

    /**
     * Syncs position as of startPosition
     * @param startPosition position in ILTS
     */
    fun syncPosition(startPosition: CoordinateF)

    /**
     * The correction is applied to the heading at the given location rather than syncing a new
     * absolute angle.
     */
    fun syncAngleCorrection(correction: Double, lngLat: LngLat)

    /**
     * If GPS is available, do GPS sync.
     * If user is outside geofenced area, do another GPS sync.
     * If user is outside defined speed, do another GPS sync.
     */
    fun startGNSSSync()
    /**
     * Ends the repeated GNSS syncs that startGNSSSync begins.
     */
    fun stopGNSSSync()

    fun gpsToTT2Start()

    /**
     * Limits which satellite constellations the GNSS syncs may use.
     */
    fun setConstellationTypes(constellations: List<ConstellationType>)

    fun syncLocation(lngLat: LngLat)

    /**
     * Unlike syncLocation, this also takes the heading from the compass.
     */
    fun syncLocationWithCompass(lngLat: LngLat)

    /**
     * Start and stop calls come in pairs, so each calibration runs only between its start and its
     * matching stop.
     */
    fun startCalibrateMagnetometer()
    fun stopCalibrateMagnetometer()

    fun startCalibrateGyro()
    fun stopCalibrateGyro()
}
