package se.daltaria.tt2.pub.model.velocitymodel

/**
 * Parameters that override the default velocity model selection.
 */

data class TT2ModelParams(
    val target: Int = 1,
    val targetMLModelVersion: Int? = null,
    val targetNLModelVersion: Int? = null,
    val targetMCModelVersion: Int? = null,
    val forceModelVersions: Boolean = false
)
