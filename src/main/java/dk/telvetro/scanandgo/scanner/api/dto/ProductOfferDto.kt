/*
 * Offer data read from JSON; every field is optional and null when absent, and unknown fields are
 * ignored.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductOfferDto(
    val offerId: String? = null,
    val type: String? = null,
    val name: String? = null,
    val quantity: Int? = null,
    val value: Float? = null,
)
