/*
 * Holds an address as five nullable strings; Serializable allows Java serialization.
 */
package dk.sg.cp.api

import java.io.Serializable

data class CPAddress (
		var city:String?,
		var country:String?,
		var street:String?,
		var zip:String?,
		var fullAddress:String?): Serializable
