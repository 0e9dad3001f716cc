package dk.sg.cp.api

/**
 * Response for getting MBO offer ids
 */
data class CPMBOResponse(
	/**
	 * Timestamp of offer list update
	 */
	val mostBoughtOffersLatestUpdate: String = "",
	/**
	 * List of most bought offer ids
	 */
	var mostBoughtOffersIds: List<CPMBOOffer> = listOf()
)
