/*
 * Bundles three flags with a latest version number and a version filter list each, serializable
 * through kotlinx.serialization.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

/**
 * Only the latest-version fields lack defaults, so constructing or decoding requires them.
 */
@Serializable
data class TargetPlatform(
    val useML: Boolean = true,
    val useNL: Boolean = false,
    val useMC: Boolean = false,
    val latestMLVersion: Int,
    val mlVersionFilter: List<Int> = emptyList(),
    val latestNLVersion: Int,
    val nlVersionFilter: List<Int> = emptyList(),
    val latestMCVersion: Int,
    val mcVersionFilter: List<Int> = emptyList()
)
