/*
 * Error detail whose default trace ID, "ERR-" plus StringUtils.random(5), is computed anew for
 * each instance.
 */
package dk.sg.cp.api

import dk.sg.cp.util.StringUtils

data class CPLogErrorData(var name: String = "", var errorTraceId: String = "ERR-" + StringUtils.random(5), var stack: String = "")
