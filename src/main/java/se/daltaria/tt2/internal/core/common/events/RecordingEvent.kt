/*
 * Sealed start/stop recording events; Start may carry null metadata, Stop carries nothing.
 */
package se.daltaria.tt2.internal.core.common.events

import se.daltaria.tt2.pub.model.recording.RecordingMetadata

internal sealed class RecordingEvent {
    class Start(val metadata: RecordingMetadata?) : RecordingEvent()
    class Stop : RecordingEvent()
}
