package se.daltaria.tt2.internal.core.common.events.debug

/**
 * An event asking the sensor thread to sleep
 */
internal class SleepSensorThreadEvent(
    /**
     * For how long to pause the thread
     */
    val durationMillis: Long = 2000L,
)
