/*
 * Request body for shopping-list login and unsubscribe: a required application id plus an optional
 * share code.
 */
package dk.sg.cp.api

data class CPAppIdShareCodeParam (
		var applicationId:String,
		var shareCode:String?)
