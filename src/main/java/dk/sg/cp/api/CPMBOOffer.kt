package dk.sg.cp.api

/**
 * Class for storing information about a most bought offer
 */
data class CPMBOOffer(
	/**
	 * Offer ID
	 */
	val objectId: String = "",
	/**
	 * Ranking of the offer
	 */
	var ranking: Int? = 0
)
