/*
 * Serializable record holding three modifiers, a named numeric property map and identifying
 * strings.
 */
package se.daltaria.tt2_domain.model.stat.userml

import kotlinx.serialization.Serializable

/**
 * Only timestamp can be reassigned after construction; every other property is fixed once built.
 */
@Serializable
data class PersonalMLDataDTO(
    val version: String,
    var timestamp: Long,
    val speedModifier: Double,
    val angleModifier: Double,
    val driftModifier: Double,
    val mlAlgoTag: String,
    val deviceOrientation: String,
    val properties: Map<String, Double>,
)
