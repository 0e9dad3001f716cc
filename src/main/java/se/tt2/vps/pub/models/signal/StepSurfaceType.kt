package se.tt2.vps.pub.models.signal

import kotlinx.serialization.Serializable

/** What a step was taken on, as a stair classifier predicts it. */
@Serializable
enum class StepSurfaceType {
    FLAT,
    STAIRS,
    UNKNOWN
}
