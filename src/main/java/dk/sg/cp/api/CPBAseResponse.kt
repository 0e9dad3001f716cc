/*
 * Open base for responses, with five nullable error and trace fields that stay null unless set.
 */
package dk.sg.cp.api

open class CPBAseResponse (
	var errorName:String? = null,
	var errorTraceId:String? = null,
	var requestTraceId:String? = null,
	var clientTraceId:String? = null,
	var frameworkError:String? = null
)
