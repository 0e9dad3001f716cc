/*
 * Controls a recording: start it with tags and performance settings, then stop or abort it, and
 * tear it down with onDestroy.
 */
package se.daltaria.tt2.pub.controllers.recording

import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings

interface Recording {

    fun isRecording(): Boolean

    suspend fun start(
        tags: Map<String, String>, 
        performanceSettings: TT2PerformanceSettings
    )

    suspend fun stop()

    suspend fun abort()

    suspend fun printStatus()

    fun onDestroy()
}
