/*
 * Wraps a list of recorded positions so kotlinx.serialization can encode it as one object.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.RecordedPosition

@Serializable
data class MLPositionRecording(
    val positions: List<RecordedPosition>
)
