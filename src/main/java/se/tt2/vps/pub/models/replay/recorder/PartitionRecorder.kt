package se.tt2.vps.pub.models.replay.recorder

/**
 * Base of the session recorders (replay data, magnetic mapping data). A session runs from
 * startRecording to stopRecording; while it runs, the recorded [data] is cut into parts of at most
 * [maxRecordingTimePerPartMillis]: [partialUpload] packages a part once the first data point of the
 * part is that old, hands it to [onPartialData] and starts the next part. Each package carries an
 * identifier made of [dataFileNamePrefix], the session id and the part number.
 */
abstract class PartitionRecorder<T : Any> {
    abstract var data: T
    abstract val tag: String
    abstract val dataFileNamePrefix: String

    /** Longest span of one part; five minutes unless a recorder says otherwise. */
    open val maxRecordingTimePerPartMillis: Long = 5 * 60 * 1000L

    var sessionId: String = ""
    var startNanoTime: Long = 0
    var startSystemTime: Long = 0
    var stopNanoTime: Long = 0
    var stopSystemTime: Long = 0
    var isRecording: Boolean = false

    /** System time of the first data point of the current part; null until one arrives. */
    var firstDataPointSystemTimestamp: Long? = null

    /** Number of the current part, from 0. */
    var partIndex: Int = 0
        private set

    abstract fun startRecording(sessionId: String, startNanoTimestamp: Long, startSystemTimeStamp: Long)
    abstract fun stopRecording(stopNanoTimestamp: Long, stopSystemTimeStamp: Long)
    abstract fun packageData(identifier: String): DataPackage<T>
    protected abstract fun onPartialData(dataPackage: DataPackage<T>)
    protected abstract fun onDispose()
    protected abstract fun onFullReset()
    protected abstract fun onNextRecordingPartReset()

    /** The identifier of the current part. */
    val identifier: String get() = "${dataFileNamePrefix}_${sessionId}_$partIndex"

    /** Packages the current part under its identifier. */
    fun packageData(): DataPackage<T> = packageData(identifier)

    /** Cuts a part off when the current one has grown older than the part length at [systemTimestamp]. */
    fun partialUpload(systemTimestamp: Long) {
        val first = firstDataPointSystemTimestamp ?: return
        if (systemTimestamp - first >= maxRecordingTimePerPartMillis) {
            onPartialData(packageData())
            partIndex++
            firstDataPointSystemTimestamp = null
            onNextRecordingPartReset()
        }
    }

    /** Forgets everything of the session: the data, the part count, the first data point. */
    fun fullReset() {
        isRecording = false
        partIndex = 0
        firstDataPointSystemTimestamp = null
        onFullReset()
    }

    fun dispose() {
        isRecording = false
        onDispose()
    }

    /** One packaged part: either as JSON text ([jsonString]) or as the live [data] object. */
    class DataPackage<T>(
        val fileIdentifier: String,
        val jsonString: String? = null,
        val data: T? = null
    ) {
        val identifier: String get() = fileIdentifier
        val dataAsJSONString: String? get() = jsonString
    }

    enum class PackageOption { JSON_STRING, RAW_DATA }
}
