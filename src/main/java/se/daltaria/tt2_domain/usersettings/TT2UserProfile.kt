/*
 * Serializable user profile: an id plus string tags and float speed factors, both empty by
 * default.
 */
package se.daltaria.tt2_domain.usersettings

import kotlinx.serialization.Serializable

@Serializable
data class TT2UserProfile(
    val profileId: String,
    val tags: Map<String, String> = mapOf(),
    val speedFactors: Map<String, Float> = mapOf()
)
