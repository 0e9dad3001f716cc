/*
 * Describes the product part of a log entry, where every new instance gets a fresh "OT-" trace id
 * unless one is passed in. operationName is left out of the JSON when it is null.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonInclude
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.util.StringUtils

data class LogEntryProductDto(val name: String = AppLog.config.system,
                              @JsonInclude(JsonInclude.Include.NON_NULL) val operationName: String? = null,
                              val operationTraceId: String = "OT-" + StringUtils.random(10))
