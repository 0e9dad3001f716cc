/*
 * Serializable holder of replay tags as string pairs, with one value per key.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording

import kotlinx.serialization.Serializable

@Serializable
internal data class TT2ReplayTags(
	val tags: Map<String, String>
)
