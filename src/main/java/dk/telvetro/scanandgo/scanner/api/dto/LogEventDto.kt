/*
 * Event part of a log entry, written by LogEventDtoSerializer instead of Jackson's default
 * property mapping.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonSerialize(using = LogEventDtoSerializer::class)
data class LogEventDto(val name: String? = null,
                       val category: String? = null,
                       val data: Any? = null)
