/*
 * One log entry: a message, a type that defaults to "event", and optional error, event or text
 * detail.
 */
package dk.sg.cp.api

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Jackson leaves null fields out, so detail objects that are not set never appear in the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CPLog(val message: String = "", val logType: String = "event", val error: CPLogErrorData? = null,
                 val event: CPLogEventData? = null, val data: CPLogTextData? = null)
