package dk.sg.cp.api

import java.io.Serializable

/**
 * Class for storing membership number and lookup information
 */
data class CPMembershipInfo(
	/**
	 * Membership ID
	 */
	var membershipId: String? = "",
	/**
	 * Membership number
	 */
	var membershipNumber: String? = "",
	/**
	 * Payment info
	 */
	var paymentInfo: String? = ""
) : Serializable
