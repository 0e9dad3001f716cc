/*
 * Carries one check-in outcome as JSON with capitalized keys, and is embedded as event data in
 * tracker log entries.
 */
package dk.telvetro.scanandgo.api.heimdal

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Log is left out of the JSON when null or empty, duration defaults to 0 and sg1Success has no
 * default.
 */
data class CheckinDetailsDto(
    @JsonProperty("SG1CheckinSucces")
    val sg1Success: Boolean,
    @JsonProperty("Protocol")
    val proto: String? = null,
    @JsonProperty("CheckinDuration")
    val duration: Long = 0,
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("Log")
    val log: String? = null,
    @JsonProperty("Reason")
    val reason: String? = null
)
