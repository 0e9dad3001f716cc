package se.tt2.vps.pub.models.signal

/** Kind of the last detected step, kept in the position state. */
enum class StepType {
    NONE,
    WALKING,
    STAIRS,
    RUNNING
}
