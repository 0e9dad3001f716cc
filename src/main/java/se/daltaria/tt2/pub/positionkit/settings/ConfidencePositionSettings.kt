package se.daltaria.tt2.pub.positionkit.settings

/**
 * Configuration for if and how position confidence should be calculated.
 *
 * [confidencePositionActivated]    Enables the use of confidence level.
 *                                  Not to be confused with [useConfidencePosition]
 *
 * [useConfidencePosition]          Activates the use of confidence position.
 *
 * [confidenceLevel]                The confidence level to use.
 */
data class ConfidencePositionSettings(
    var confidencePositionActivated: Boolean? = null,
    var useConfidencePosition: Boolean? = null,
    var confidenceLevel: Float? = null
)
