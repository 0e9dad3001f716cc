/*
 * Products for a home row plus an error flag, empty by default.
 */
package dk.sg.cp.features.offers.home

import dk.sg.cp.api.algolia.ProductInfo

data class HomeMostBoughtOffersData(var products: List<ProductInfo> = emptyList(), var isError: Boolean = false)
