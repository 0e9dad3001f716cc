/*
 * Holds two optional strings, da and en, read from JSON.
 */
package dk.telvetro.scanandgo.api.heimdal

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown keys are ignored, and absent keys stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeadSwitchMessage(
    val da: String? = null,
    val en: String? = null
)
