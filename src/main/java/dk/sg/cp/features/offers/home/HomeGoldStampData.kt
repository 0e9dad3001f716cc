/*
 * Wraps an optional gold stamp and an error flag for a home item.
 */
package dk.sg.cp.features.offers.home

import dk.sg.cp.api.CPGoldstamp

data class HomeGoldStampData(
    var goldStamp: CPGoldstamp? = null,
    var isError: Boolean = false
)
