/*
 * Serializable request body with a zone's entry count, duration string and optional counts keyed
 * by entry point.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics.request

import kotlinx.serialization.Serializable

@Serializable
data class ZoneCountsDTO(
    val entryCount: Int,
    val duration: String,
    val entryPointCounts: Map<String, EntryPointCountsDTO>?
){
    /**
     * Value type of that map, holding mutable entry and exit counts.
     */
    @Serializable
    data class EntryPointCountsDTO(
        var entryCount: Int,
        var exitCount: Int
    )
}
