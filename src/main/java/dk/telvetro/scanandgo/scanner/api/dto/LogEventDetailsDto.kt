/*
 * Event payload whose single field is written under the JSON key "Log".
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class LogEventDetailsDto(@JsonProperty("Log") val log: String? = null)
