/*
 * Holds an error's class name, trace id and stack trace text.
 */
package dk.telvetro.scanandgo.scanner.api.dto

data class LogErrorDto(val name: String? = null,
                       val traceId: String? = null,
                       val stackTrace: String? = null)
