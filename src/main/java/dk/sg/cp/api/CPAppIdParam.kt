/*
 * Request body for shopping-list logout, share and migrate calls, carrying one non-null
 * application id.
 */
package dk.sg.cp.api

data class CPAppIdParam(var applicationId:String)
