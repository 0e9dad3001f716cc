package se.daltaria.tt2.internal.core.model.performance

/**
 * Presets differ only in sensor latencies and batchComputeSize, and each preset sets its own name;
 * only Custom can change the optional flags or sensorRequestedFrequency.
 */
sealed class TT2PerformanceSettings(
    /**
     summary ENG
    Maximum report latency, in microseconds, for the rotation sensor.

    Higher values let less data hit your system, but the data gets less current.
     */
     /*
     summary SV
    Högsta rapportlatens i mikrosekunder för rotationssensorn.
     */
    val rotationSensorMaxReportLatencyUs: Int,

    /*
    summary ENG
    Maximum report latency, in microseconds, for the other sensors.
    */
    /*
    summary SV
    Högsta rapportlatens i mikrosekunder för övriga sensorer.
    */
    val sensorMaxReportLatencyUs: Int,

    /**
     summary ENG
    How many data points to batch together to compute a response value.
     */
    /*
    summary SV
    Så många datapunkter sätts ihop i batch-läge.
     */
    val batchComputeSize: Int,

    /**
     summary ENG
    When true, no rotation callback is sent when the change is smaller than the threshold.
     */
    /*
    summary SV
    Skicka inget callback om rotations ändringen är mindre än ett visst värde.
    */
    val rotationOutputActive: Boolean,

    /**
     summary ENG
    How big of an angle change is required to provide an event.
     */
    /*
    summary SV
    Hur mycket måste förändring ha i vinkel för att detta ska lämnas in.
     */
    val rotationOutputThreshold: Int,

    /**
    IMPORTANT:
    Do note that this value has a risk level of making your
    localization unstable and/or have other drastic effects on performance / error rates.

     Used together with 'rotationOutputActive' & 'rotationOutputThreshold'.
     */
    val rotationCalculateLimit: Int,

    /**
     * Optional functionality - Know what you are getting into
     *
     * Enable or disable the [TT2CompassControllerInterface] callback functionality.
     *
     * Enabled by default.
     */
    /*
    Valfria funktioner - Vet vad det är du slår på.

    Aktivera eller inaktivera [TT2CompassControllerInterface]:s callback funktionalitet.

    Aktiverat som standard.
     */
    val isCompassControllerEnabled: Boolean = true,

    /**
     * Optional functionality - Know what you are getting into
     *
     * Enable or disable recording of the sensor data.
     *
     * Enabled by default.
     */
    /*
    Valfria funktioner - Vet vad det är du slår på.

    Aktivera eller inaktivera registrering av sensordata.

    Aktiverat som standard.
     */
    val isSensorDataRecordingAllowed: Boolean = true,

    val isZoneControllerEnabled: Boolean = true,

    /**
     * Enable or disable trigger event controller functionality.
     *
     * Enabled by default.
     */
    val isTriggerEventControllerEnabled: Boolean = true,

    val sensorRequestedFrequency: Int = SAMPLING_100Hz,

    val name: String
) {

    companion object {

        /**
         * Each call returns a new instance with rotationOutputActive left at its default of true.
         */
        fun getVeryHigh(): TT2PerformanceSettings = VeryHigh()
        fun getHigh(): TT2PerformanceSettings = High()
        fun getMedium(): TT2PerformanceSettings = Medium()
        fun getLow(): TT2PerformanceSettings = Low()

        /**
         * Approximately 50Hz
         */
        /*
        Ungefär 50Hz
         */
        const val SAMPLING_50Hz = 20_000

        /**
         * Approximately 60Hz
         */
        /*
        Ungefär 60Hz
         */
        const val SAMPLING_60Hz = 16_666

        /**
         * Approximately 100Hz
         */
        /*
        Ungefär 100Hz
         */
        const val SAMPLING_100Hz = 10_000

        /**
         * Approximately 200Hz
         */
        /*
        Ungefär 200Hz
         */
        const val SAMPLING_200Hz = 5_000
    }

    /**
     * summary
     * No report latency and no batching: data is reported at the sensor's own frequency.
     */
    /*
    Ingen rapportlatens och ingen batchning.
     */
    class VeryHigh(rotationOutputActive: Boolean = true) : TT2PerformanceSettings(
        rotationSensorMaxReportLatencyUs = 0,
        sensorMaxReportLatencyUs = 0,
        batchComputeSize = 1,
        rotationOutputActive = rotationOutputActive,
        rotationOutputThreshold = 10,
        rotationCalculateLimit = 10,
        name = "VeryHigh",
    )

    /**
     * Latency 5_000 * 60 = 300_000 us, so sensor events may be held up to about 0.3 seconds before
     * delivery; each sample is still computed alone.
     */
    class High(rotationOutputActive: Boolean = true) : TT2PerformanceSettings(
        sensorMaxReportLatencyUs = SAMPLING_200Hz * 60,
        rotationSensorMaxReportLatencyUs = SAMPLING_200Hz * 60,
        batchComputeSize = 1,
        rotationOutputActive = rotationOutputActive,
        rotationOutputThreshold = 10,
        rotationCalculateLimit = 10,
        name = "High",
    )

    /**
     * Latency 5_000 * 100 = 500_000 us, about 0.5 seconds, and two data points are batched for
     * each computed value.
     */
    class Medium(rotationOutputActive: Boolean = true) : TT2PerformanceSettings(
        sensorMaxReportLatencyUs = SAMPLING_200Hz * 100,
        rotationSensorMaxReportLatencyUs = SAMPLING_200Hz * 100,
        batchComputeSize = 2,
        rotationOutputActive = rotationOutputActive,
        rotationOutputThreshold = 10,
        rotationCalculateLimit = 10,
        name = "Medium",
    )

    /**
     * Latency 5_000 * 200 = 1_000_000 us, about one second, and four data points are batched for
     * each computed value.
     */
    class Low(rotationOutputActive: Boolean = true) : TT2PerformanceSettings(
        sensorMaxReportLatencyUs = SAMPLING_200Hz * 200,
        rotationSensorMaxReportLatencyUs = SAMPLING_200Hz * 200,
        batchComputeSize = 4,
        rotationOutputActive = rotationOutputActive,
        rotationOutputThreshold = 10,
        rotationCalculateLimit = 10,
        name = "Low",
    )

    /**
     * All defaults match VeryHigh, with zero latency and a batch size of 1, so Custom() with no
     * arguments behaves like VeryHigh except for its name.
     */
    class Custom(
        rotationSensorMaxReportLatencyUs: Int =  0,
        sensorMaxReportLatencyUs: Int =  0,
        batchComputeSize: Int = 1,
        rotationOutputActive: Boolean = true,
        rotationOutputThreshold: Int = 10,
        rotationCalculateLimit: Int = 10,
        isCompassControllerEnabled: Boolean = true,
        isSensorDataRecordingAllowed: Boolean = true,
        isZoneControllerEnabled: Boolean = true,
        isTriggerEventControllerEnabled: Boolean = true,
        sensorRequestedFrequency: Int = SAMPLING_100Hz
    ) : TT2PerformanceSettings(
        rotationSensorMaxReportLatencyUs = rotationSensorMaxReportLatencyUs,
        sensorMaxReportLatencyUs = sensorMaxReportLatencyUs,
        batchComputeSize = batchComputeSize,
        rotationOutputActive = rotationOutputActive,
        rotationOutputThreshold = rotationOutputThreshold,
        rotationCalculateLimit = rotationCalculateLimit,
        isCompassControllerEnabled = isCompassControllerEnabled,
        isSensorDataRecordingAllowed = isSensorDataRecordingAllowed,
        isZoneControllerEnabled = isZoneControllerEnabled,
        isTriggerEventControllerEnabled = isTriggerEventControllerEnabled,
        sensorRequestedFrequency = sensorRequestedFrequency,
        name = "Custom",
    )

    /**
     * Only the name, both latencies, batchComputeSize and the two rotation output fields are
     * printed; rotationCalculateLimit, the optional flags and sensorRequestedFrequency are not
     * shown, so two settings can print the same yet differ.
     */
    override fun toString(): String {
        // No separator follows rotationOutputThreshold because it is the last field before the
        // closing parenthesis.
        return "TT2PerformanceSettings.$name(" +
            "rotationSensorMaxReportLatencyUs=$rotationSensorMaxReportLatencyUs, " +
            "sensorMaxReportLatencyUs=$sensorMaxReportLatencyUs, " +
            "batchComputeSize=$batchComputeSize, " +
            "rotationOutputActive=$rotationOutputActive, " +
            "rotationOutputThreshold=$rotationOutputThreshold" +
        ")"
    }
}
