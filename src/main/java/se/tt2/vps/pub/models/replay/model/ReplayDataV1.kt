/*
 * Holds one recorded replay session as a single serializable object. It has a separate mutable
 * list for each kind of recorded event, a map of sensor data lists under string keys, and start
 * and stop timestamps in both system and nano form. The collections are mutable and the session id
 * and timestamps are var, so the object can be filled in place and then encoded as a whole.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.wifi.WifiScanUpdate
import se.tt2.vps.pub.models.wifi.WifiStatusUpdate

/**
 * Every property has a default, so decoding fills in a default for any key missing from the input,
 * leaving timestamps at 0 and collections empty. With the library's default configuration,
 * encoding leaves out properties still equal to their defaults. replayData keeps its keys in
 * insertion order.
 */
@Serializable
internal data class ReplayDataV1(
	var sessionId: String = "",
	val starts: MutableList<ReplayStartPosition> = arrayListOf(),
	val startLngLats: MutableList<ReplayStartLngLat> = arrayListOf(),
	val startLngLatsFixedNorths: MutableList<ReplayStartLngLatFixedNorth> = arrayListOf(),
	val startQuickStarts: MutableList<ReplayStartQuickStart> = arrayListOf(),
	val exits: MutableList<ReplayExit> = arrayListOf(),
	val syncPositions: MutableList<ReplaySyncPosition> = arrayListOf(),
	val syncLngLats: MutableList<ReplaySyncLngLat> = arrayListOf(),
	val wifiStatusUpdates: MutableList<WifiStatusUpdate> = arrayListOf(),
	val wifiScanUpdates: MutableList<WifiScanUpdate> = arrayListOf(),
	val angleCorrections: MutableList<ReplayAngleCorrection> = arrayListOf(),
	val floorChanges: MutableList<ReplayFloorChange> = arrayListOf(),
	val lngLats: MutableList<ReplayLngLat> = arrayListOf(),
	val syncForce: MutableList<ReplaySyncForce> = arrayListOf(),
	val gnssSyncs: MutableList<ReplaySyncGNSS> = arrayListOf(),
	val manualSyncs: MutableList<ReplaySyncManual> = arrayListOf(),
	val gyroCalibrations: MutableList<ReplayGyroCalibration> = arrayListOf(),
	val magnetometerCalibrations: MutableList<ReplayMagnetometerCalibration> = arrayListOf(),
	val replayData: MutableMap<String, MutableList<ReplaySensorData>> = linkedMapOf(),
	var startSystemTimestamp: Long = 0,
	var stopSystemTimestamp: Long = 0,
	var startNanoTimestamp: Long = 0,
	var stopNanoTimestamp: Long = 0,
	val compassHeadings: MutableList<ReplayCompassHeading> = arrayListOf(),
	val gnssMeasurements: MutableList<ReplayGnssMeasurements> = arrayListOf(),
	val gnssNavigationMessages: MutableList<ReplayGnssNavigationMessage> = arrayListOf(),
	val speedCalibrations: MutableList<ReplaySpeedCalibration> = arrayListOf(),
	val setProfiles: MutableList<ReplaySetProfile> = arrayListOf(),
	val environmentSetMagneticFields: MutableList<ReplayEnvironmentSetMagneticField> = arrayListOf(),
	val environmentSetEphemerides: MutableList<ReplayEnvironmentSetEphemerides> = arrayListOf(),
	val environmentSetMagnetometerCalibration: MutableList<ReplayEnvironmentSetMagnetometerCalibration> = arrayListOf(),
	val environmentSetConstellations: MutableList<ReplayEnvironmentSetConstellations> = arrayListOf()
)
