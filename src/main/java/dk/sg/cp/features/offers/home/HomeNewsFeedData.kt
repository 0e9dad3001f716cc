/*
 * News response for a home row, null until set, plus an error flag.
 */
package dk.sg.cp.features.offers.home

import dk.sg.cp.api.CPNewsResponse

data class HomeNewsFeedData(var newsResponse: CPNewsResponse? = null, var isError: Boolean = false)
