/*
 * Collects incoming InputSignal events into one ReplayDataV1 while recording is on, turning each
 * signal kind into its replay model entry and appending it to the matching list or map.
 * startRecording resets state, stores the session id and start times, and then turns recording on.
 * onInputSignal appends each signal and then passes the signal's system timestamp to the inherited
 * partialUpload. stopRecording turns recording off, stores the stop times and sends a final
 * package to the uploader. The reset hooks swap data for a fresh ReplayDataV1, so each new
 * recording or part starts from empty collections.
 */
package se.tt2.vps.pub.models.replay.recorder

import kotlinx.serialization.json.Json
import se.tt2.vps.pub.models.replay.model.ReplayAngleCorrection
import se.tt2.vps.pub.models.replay.model.ReplayCompassHeading
import se.tt2.vps.pub.models.replay.model.ReplayDataV1
import se.tt2.vps.pub.models.replay.model.ReplayEnvironmentSetConstellations
import se.tt2.vps.pub.models.replay.model.ReplayEnvironmentSetEphemerides
import se.tt2.vps.pub.models.replay.model.ReplayEnvironmentSetMagneticField
import se.tt2.vps.pub.models.replay.model.ReplayEnvironmentSetMagnetometerCalibration
import se.tt2.vps.pub.models.replay.model.ReplayExit
import se.tt2.vps.pub.models.replay.model.ReplayFloorChange
import se.tt2.vps.pub.models.replay.model.ReplayGnssMeasurements
import se.tt2.vps.pub.models.replay.model.ReplayGnssNavigationMessage
import se.tt2.vps.pub.models.replay.model.ReplayGyroCalibration
import se.tt2.vps.pub.models.replay.model.ReplayLngLat
import se.tt2.vps.pub.models.replay.model.ReplayMagnetometerCalibration
import se.tt2.vps.pub.models.replay.model.ReplaySensorData
import se.tt2.vps.pub.models.replay.model.ReplaySetProfile
import se.tt2.vps.pub.models.replay.model.ReplaySpeedCalibration
import se.tt2.vps.pub.models.replay.model.ReplayStartLngLat
import se.tt2.vps.pub.models.replay.model.ReplayStartLngLatFixedNorth
import se.tt2.vps.pub.models.replay.model.ReplayStartPosition
import se.tt2.vps.pub.models.replay.model.ReplayStartQuickStart
import se.tt2.vps.pub.models.replay.model.ReplaySyncForce
import se.tt2.vps.pub.models.replay.model.ReplaySyncGNSS
import se.tt2.vps.pub.models.replay.model.ReplaySyncLngLat
import se.tt2.vps.pub.models.replay.model.ReplaySyncManual
import se.tt2.vps.pub.models.replay.model.ReplaySyncPosition
import se.tt2.vps.pub.models.replay.upload.Uploader
import se.tt2.vps.pub.models.signal.InputSignal

/**
 * Recorder for the V1 replay format. It relies on the inherited PartitionRecorder state
 * (sessionId, the start and stop times, isRecording, firstDataPointSystemTimestamp) and fills it
 * in the order the methods below require.
 */
internal class ReplayV1Recorder(
    var uploader: Uploader<ReplayDataV1>? = null,
    val recordingPartInterval: Long? = null,
    private val packageOption: PackageOption = PackageOption.JSON_STRING
) : PartitionRecorder<ReplayDataV1>(){
    /**
     * Each reset hook assigns a new object here instead of clearing the lists. Any package or
     * caller that still holds the previous object keeps its contents unchanged.
     */
    override var data: ReplayDataV1 = ReplayDataV1()

    override val tag: String
        get() = "VPSReplayRecorder"

    override val dataFileNamePrefix: String
        get() = "replayData"
    /**
     * For example, recordingPartInterval = 60000 gives 60000, and null gives
     * super.maxRecordingTimePerPartMillis.
     */
    override val maxRecordingTimePerPartMillis: Long
        get() = recordingPartInterval ?: super.maxRecordingTimePerPartMillis

    /**
     * Drops the uploader first, so no package reaches it afterwards, then discards any collected
     * data.
     */
    override fun onDispose() {
        uploader = null
        data = ReplayDataV1()
    }

    /**
     * Called for a full reset (startRecording triggers one through fullReset). Only the collected
     * data is replaced here. The timing fields are set by the caller.
     */
    override fun onFullReset() {
        data = ReplayDataV1()
    }

    /**
     * Gives each new recording part an empty data object, so signals recorded in one part are not
     * sent again with the next one.
     */
    override fun onNextRecordingPartReset() {
        data = ReplayDataV1()
    }

    /**
     * Forwards a finished part to the uploader. If no uploader is set, the package is dropped.
     */
    override fun onPartialData(dataPackage: DataPackage<ReplayDataV1>) {
        uploader?.onPartialUpload(dataPackage)
    }

    /**
     * Copies the session id and all four timestamps into data at call time. The package therefore
     * reflects the values as they are at that moment. Before stopRecording has run, both stop
     * fields are 0.
     */
    override fun packageData(identifier: String): DataPackage<ReplayDataV1> {
        data.sessionId = sessionId
        data.startNanoTimestamp = startNanoTime
        data.startSystemTimestamp = startSystemTime
        data.stopNanoTimestamp = stopNanoTime
        data.stopSystemTimestamp = stopSystemTime
        // The when is used as an expression without an else branch, so these two branches cover
        // every PackageOption value.
        return when(packageOption){
            PackageOption.JSON_STRING -> {
                // Builds a Json instance on each call. encodeDefaults = true writes fields that
                // still hold their default values as well, such as empty lists for signal kinds
                // that never arrived.
                val dataString = Json { encodeDefaults = true }.encodeToString(ReplayDataV1.serializer(), data)
                DataPackage(identifier, dataString)
            }
            // Passes the data object itself and leaves the string slot null. A later reset assigns
            // a new object to data, so the package keeps the old one.
            PackageOption.RAW_DATA -> DataPackage(identifier, null, data)
        }
    }

    override fun startRecording(
        sessionId: String,
        startNanoTimestamp: Long,
        startSystemTimeStamp: Long
    ) {
        // Runs before the new session values are assigned, so nothing the inherited reset does can
        // overwrite them.
        fullReset()
        this.sessionId = sessionId
        this.startNanoTime = startNanoTimestamp
        this.startSystemTime = startSystemTimeStamp
        // Zero stop times mean the recording has not stopped yet. A package built mid-recording
        // carries these zeros.
        stopSystemTime = 0
        stopNanoTime = 0
        // Set last, so onInputSignal ignores signals until every start value is in place.
        isRecording = true
    }

    override fun stopRecording(stopNanoTimestamp: Long, stopSystemTimeStamp: Long) {
        // Cleared first, so signals that arrive while the final package is being built are no
        // longer appended.
        isRecording = false
        this.stopNanoTime = stopNanoTimestamp
        this.stopSystemTime = stopSystemTimeStamp
        // When uploader is null, the safe call skips the call entirely and its argument is never
        // evaluated, so no final package is built.
        uploader?.onEndUpload(this.packageData())
    }

    /**
     * Records one signal, but only while isRecording is true. Signals that arrive before
     * startRecording or after stopRecording are ignored completely.
     */
    internal fun onInputSignal(signal: InputSignal) {
        if (isRecording){
            // Keeps the system timestamp of the first signal seen while the field is null. This
            // includes signal kinds that store nothing below.
            if (this.firstDataPointSystemTimestamp == null){
                firstDataPointSystemTimestamp = signal.systemTimestamp
            }
            // Dispatches on the concrete signal type. Nearly every branch copies both timestamps
            // plus the signal's own fields into a replay model object and appends it to one list
            // in data. The branches with empty bodies store nothing for their signal kind.
            when(signal){
                is InputSignal.Start.LngLat -> {
                    data.startLngLats.add(
                        ReplayStartLngLat(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.location
                        )
                    )
                }
                is InputSignal.Start.LngLatFixedNorth -> {
                    data.startLngLatsFixedNorths.add(
                        ReplayStartLngLatFixedNorth(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.location
                        )
                    )
                }
                is InputSignal.Start.Position -> {
                    // Position starts go into the list named starts. The other start kinds each
                    // have their own list.
                    data.starts.add(
                        ReplayStartPosition(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.positions,
                            signal.syncPosition,
                            signal.syncAngle,
                            signal.angle,
                            signal.uncertainAngle
                        )
                    )
                }
                is InputSignal.Start.QuickStart -> {
                    data.startQuickStarts.add(
                        ReplayStartQuickStart(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.location
                        )
                    )
                }
                is InputSignal.Sync.AccessPointFloorSwapSync -> {

                }
                is InputSignal.Sync.GNSSSync -> {
                    // Keeps isStartSequence, so a replay can tell the start entry of a GNSS sync
                    // apart from a later one.
                    data.gnssSyncs.add(
                        ReplaySyncGNSS(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.isStartSequence,
                        )
                    )
                }
                is InputSignal.Sync.LngLat -> {
                    data.syncLngLats.add(
                        ReplaySyncLngLat(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.location
                        )
                    )
                }
                is InputSignal.Sync.ManualSync -> {
                    data.manualSyncs.add(
                        ReplaySyncManual(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.location,
                            signal.isStartSequence
                        )
                    )
                }
                is InputSignal.Sync.Position -> {
                    data.syncPositions.add(
                        ReplaySyncPosition(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.positions,
                            signal.syncPosition,
                            signal.syncAngle,
                            signal.angle,
                            signal.uncertainAngle
                        )
                    )
                }
                is InputSignal.Sync.Force -> {
                    data.syncForce.add(
                        ReplaySyncForce(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.position,
                            signal.angle
                        )
                    )
                }
                is InputSignal.WifiStatus -> {
                    // The signal's update object is stored as it is, without a timestamped replay
                    // wrapper.
                    data.wifiStatusUpdates.add(signal.wifiStatusUpdate)
                }
                is InputSignal.WifiScan -> {
                    // Stored as it is, like the Wi-Fi status updates above.
                    data.wifiScanUpdates.add(signal.wifiScanUpdate)
                }
                is InputSignal.Exit -> {
                    data.exits.add(ReplayExit(
                        signal.nanoTimestamp,
                        signal.systemTimestamp
                    ))
                }
                is InputSignal.AngleCorrection -> {
                    data.angleCorrections.add(
                        ReplayAngleCorrection(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.angle,
                            signal.location
                        )
                    )
                }
                is InputSignal.LngLat -> {
                    // Flattens the location into separate fields by name, so each reading becomes
                    // one flat ReplayLngLat entry.
                    data.lngLats.add(
                        ReplayLngLat(
                            nanoTimestamp = signal.nanoTimestamp,
                            systemTimestamp = signal.systemTimestamp,
                            longitude = signal.location.longitude,
                            latitude = signal.location.latitude,
                            accuracy = signal.location.accuracy,
                            bearing = signal.location.bearing,
                            bearingAccuracy = signal.location.bearingAccuracy,
                            altitude = signal.location.altitude,
                            verticalAccuracy = signal.location.verticalAccuracy,
                            speed = signal.location.speed,
                            speedAccuracy = signal.location.speedAccuracy,
                            ellipsoidalAltitude = signal.location.ellipsoidalAltitude
                        )
                    )
                }
                is InputSignal.StairInfo -> {

                }
                is InputSignal.StairPrediction -> {

                }
                is InputSignal.FloorChange -> {
                    // Keeps the new floor level id together with the position where the change
                    // starts.
                    data.floorChanges.add(
                        ReplayFloorChange(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.floorLevelId,
                            signal.startPosition
                        )
                    )
                }
                is InputSignal.GyroCalibration -> {
                    data.gyroCalibrations.add(
                        ReplayGyroCalibration(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.isStartSequence
                        )
                    )
                }
                is InputSignal.ManualMagnetometerCalibration -> {
                    // Manual magnetometer calibrations are stored here. Calibrations set through
                    // the environment signal go to a separate list further down.
                    data.magnetometerCalibrations.add(
                        ReplayMagnetometerCalibration(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.isStartSequence
                        )
                    )
                }
                is InputSignal.SensorData -> {
                    // A map from sensor type name to that sensor's readings. Unlike the other
                    // signal kinds, sensor data is grouped per sensor.
                    val replaySensorData = data.replayData

                    // Holds the raw values together with the raw nano and sensor timestamps. The
                    // system timestamp comes from the signal.
                    val rawSensorData = signal.rawSensorData;

                    // The key is the enum constant's name, so all readings from one sensor type
                    // share a single list.
                    val sensorName = rawSensorData.sensorType.name
                    // Appends to the existing list for this sensor. For example, the first reading
                    // of a sensor type misses here and creates a one-entry list in the branch
                    // below. The second reading finds that list and becomes its second entry.
                    replaySensorData[sensorName]?.also {
                        it.add(
                            ReplaySensorData(
                                rawSensorData.values,
                                rawSensorData.nanoTimestamp,
                                rawSensorData.sensorTimestamp,
                                signal.systemTimestamp
                            )
                        )
                    } ?: kotlin.run {
                        // First reading for this sensor type in the current data object. A reset
                        // replaces the whole map, so after a reset the first reading creates a new
                        // list again.
                        replaySensorData[sensorName] = mutableListOf(
                            ReplaySensorData(
                                rawSensorData.values,
                                rawSensorData.nanoTimestamp,
                                rawSensorData.sensorTimestamp,
                                signal.systemTimestamp
                            )
                        )
                    }
                }
                is InputSignal.CompassHeading -> {
                    // Keeps magnetic heading, true heading, accuracy and the x, y and z values in
                    // one entry.
                    data.compassHeadings.add(
                        ReplayCompassHeading(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.magneticHeading,
                            signal.trueHeading,
                            signal.headingAccuracy,
                            signal.x,
                            signal.y,
                            signal.z
                        )
                    )
                }
                is InputSignal.GnssMeasurements -> {
                    // Stores the clock and the measurements of one GNSS batch together in a single
                    // entry.
                    data.gnssMeasurements.add(
                        ReplayGnssMeasurements(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.clock,
                            signal.measurements
                        )
                    )
                }
                is InputSignal.GnssNavigationMessage -> {
                    data.gnssNavigationMessages.add(
                        ReplayGnssNavigationMessage(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.message
                        )
                    )
                }
                is InputSignal.Flush -> {

                }
                is InputSignal.SpeedCalibration -> {
                    // The action is stored by its enum name, together with the start and stop
                    // locations and the profile id.
                    data.speedCalibrations.add(
                        ReplaySpeedCalibration(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.action.name,
                            signal.startLocation,
                            signal.stopLocation,
                            signal.profileId,
                        )
                    )
                }
                is InputSignal.SetProfile -> {
                    data.setProfiles.add(
                        ReplaySetProfile(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.profile,
                        )
                    )
                }
                is InputSignal.EnvironmentSignal.SetConstellations -> {
                    // This and the three environment branches below store the environment values
                    // the signal supplies, each kind in its own list.
                    data.environmentSetConstellations.add(
                        ReplayEnvironmentSetConstellations(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.constellations
                        )
                    )
                }
                is InputSignal.EnvironmentSignal.SetEphemerides -> {
                    data.environmentSetEphemerides.add(
                        ReplayEnvironmentSetEphemerides(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.ephemerideData
                        )
                    )
                }
                is InputSignal.EnvironmentSignal.SetMagneticField -> {
                    data.environmentSetMagneticFields.add(
                        ReplayEnvironmentSetMagneticField(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.declination,
                            signal.inclination,
                            signal.magnitude
                        )
                    )
                }
                is InputSignal.EnvironmentSignal.SetMagnetometerCalibration -> {
                    data.environmentSetMagnetometerCalibration.add(
                        ReplayEnvironmentSetMagnetometerCalibration(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.magnetometerCalibration
                        )
                    )
                }
            }
            // Runs after every signal accepted while recording, including those that store
            // nothing. It passes the signal's system timestamp to the inherited partialUpload.
            partialUpload(signal.systemTimestamp)
        }
    }
}
