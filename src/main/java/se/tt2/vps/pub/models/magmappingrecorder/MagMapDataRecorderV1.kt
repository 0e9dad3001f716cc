package se.tt2.vps.pub.models.magmappingrecorder

import kotlinx.serialization.json.Json
import se.tt2.vps.pub.models.replay.recorder.PartitionRecorder
import se.tt2.vps.pub.models.replay.upload.Uploader
import se.tt2.vps.pub.models.signal.OutputSignal

/**
 * Magnetic Mapping Data Recorder that collects and uploads magnetic mapping data partitions.
 *
 * This recorder extends PartitionRecorder to handle collection and uploading of magnetometer mapping
 * data in chunks during a recording session. It processes MagnetometerMapData signals and
 * packages them for uploading.
 *
 * @param uploader Optional uploader for handling partial and final data uploads
 * @param maxRecordingTimePerPartMillis Maximum time allocated for each recording part in milliseconds
 * @param packageOption Strategy for packaging data (JSON string or raw data)
 * @param description Description of the magnetic mapping session
 * @param venueId Identifier for the venue where the recording takes place
 * @param deviceModel Model name of the device used for recording
 */
public class MagMapDataRecorderV1(
    public var uploader: Uploader<MagMappingDataV1>? = null,
    override val maxRecordingTimePerPartMillis: Long = 2 * 60 * 1000, //2 minutes in milliseconds
    private val packageOption: PartitionRecorder.PackageOption = PartitionRecorder.PackageOption.JSON_STRING,
    private val description: String,
    private val venueId: String,
    private val deviceModel: String,
    ) : PartitionRecorder<MagMappingDataV1>() {

    override val tag: String
        get() = "MagMapDataRecorderV1"

    override val dataFileNamePrefix: String
        get() = "magMappingData"

    override var data: MagMappingDataV1 = MagMappingDataV1()

    /**
     * Processes an output signal and extracts relevant magnetometer mapping data.
     *
     * Adds magnetometer map data readings to the current partition and triggers partial uploads
     * when appropriate.
     *
     * @param signal The output signal containing mapping data
     */
    public fun onOutputSignal(signal: OutputSignal) {
        if (isRecording) {
            val timeStamp = when (signal) {
                is OutputSignal.MagnetometerMapData -> {
                    // Only the first MagnetometerMapData reading sets this, so later readings
                    // never move the reference time.
                    if (firstDataPointSystemTimestamp == null) {
                        firstDataPointSystemTimestamp = signal.systemTimestamp
                    }

                    data.magnetometerMapData.add(
                        MagnetometerMapDataReading(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.position,
                            signal.floorLevelId,
                            signal.rawMagnetometerWindow,
                            signal.magnetometerBias,
                            signal.magnetometerAngleCorrection,
                            signal.magnetometerLoss
                        )
                    )
                    // Each reading overwrites the transform, so the data holds the one from the
                    // latest reading.
                    data.sessionNavigationFrameTransform = signal.navigationFrameTransform
                    signal.systemTimestamp
                }
                else -> null
            }
            // Only MagnetometerMapData yields a timestamp; other signals leave it null and never
            // trigger a partial upload.
            timeStamp?.let {
                partialUpload(it)
            }
        }
    }

    /**
     * Cleans up resources when the recorder is being disposed.
     *
     * Clears the uploader and resets the data.
     */
    override fun onDispose() {
        // After dispose, packages are no longer forwarded because both upload calls go through
        // this nullable uploader.
        uploader = null
        data = MagMappingDataV1()
    }

    /**
     * Resets the entire recording state.
     *
     * Clears all data to prepare for a new recording session.
     */
    override fun onFullReset() {
        data = MagMappingDataV1()
    }

    /**
     * Resets data for the next recording part.
     *
     * Clears the current data to prepare for collecting the next data partition.
     */
    override fun onNextRecordingPartReset() {
        data = MagMappingDataV1()
    }

    /**
     * Handles partial data that needs to be uploaded.
     *
     * Forwards the data package to the configured uploader if one exists.
     *
     * @param dataPackage The package of data to be uploaded
     */
    override fun onPartialData(dataPackage: DataPackage<MagMappingDataV1>) {
        // Partial packages are dropped when no uploader is set.
        uploader?.onPartialUpload(dataPackage)
    }

    /**
     * Packages the collected data for upload based on the configured package option.
     *
     * @param identifier Unique identifier for the data package
     * @return The packaged data in either JSON format or raw data format
     */
    override fun packageData(identifier: String): DataPackage<MagMappingDataV1> {
        // Session metadata is written again on every package because onNextRecordingPartReset and
        // onFullReset replace data with a fresh MagMappingDataV1, so each partition must get these
        // fields back.
        data.sessionId = sessionId
        data.venueId = venueId
        data.description = description
        data.deviceModel = deviceModel

        // These come from the recorder's own timing fields, not from the values already in data,
        // so they overwrite whatever data held.
        data.startNanoTimestamp = startNanoTime
        data.startSystemTimestamp = startSystemTime
        data.stopNanoTimestamp = stopNanoTime
        data.stopSystemTimestamp = stopSystemTime


        return when (packageOption) {
            PackageOption.JSON_STRING -> {
                // With encodeDefaults set, fields still at their default values are written to the
                // JSON too, so every package has the same set of keys.
                val jsonFormat = Json { encodeDefaults = true }
                val stringData = jsonFormat.encodeToString(MagMappingDataV1.serializer(), data)

                DataPackage(fileIdentifier = identifier, jsonString = stringData)
            }
            PackageOption.RAW_DATA -> {
                // This passes the data object itself, not a copy. Later readings added before the
                // next reset change the packaged object too. A reset assigns a new object, so the
                // package keeps the old one.
                DataPackage<MagMappingDataV1>(fileIdentifier = identifier, data = data)
            }
        }
    }

    /**
     * Starts a new recording session.
     *
     * Resets the recorder state, initializes timing variables, and sets up session metadata
     * like venue information and device model.
     *
     * @param sessionId Unique identifier for the recording session
     * @param startNanoTimestamp Reference timestamp in nanoseconds
     * @param startSystemTimeStamp Reference timestamp in milliseconds from system time
     */
    override fun startRecording(sessionId: String, startNanoTimestamp: Long, startSystemTimeStamp: Long) {
        // Reset runs first because onFullReset replaces data; metadata set before it would be
        // lost.
        fullReset()
        this.sessionId = sessionId
        this.startNanoTime = startNanoTimestamp
        this.startSystemTime = startSystemTimeStamp
        // Clears stop times left over from a previous session.
        this.stopSystemTime = 0
        this.stopNanoTime = 0
        // onOutputSignal drops every signal until this flag is set.
        isRecording = true

        // Fills metadata right away so the fresh data object carries the session fields before the
        // first package.
        data.sessionId = sessionId
        data.venueId = venueId
        data.description = description
        data.deviceModel = deviceModel
    }

    /**
     * Stops the ongoing recording session.
     *
     * Updates the stop timestamps and triggers the upload of collected data.
     *
     * @param stopNanoTimestamp Reference timestamp in nanoseconds when recording stops
     * @param stopSystemTimeStamp Reference timestamp in milliseconds from system time when
     *                            recording stops
     */
    override fun stopRecording(stopNanoTimestamp: Long, stopSystemTimeStamp: Long) {
        // Cleared first so onOutputSignal ignores any signal that arrives while the final package
        // is built.
        isRecording = false
        this.stopNanoTime = stopNanoTimestamp
        this.stopSystemTime = stopSystemTimeStamp
        // With no uploader the final package is built and then discarded.
        uploader?.onEndUpload(packageData())
    }
}
