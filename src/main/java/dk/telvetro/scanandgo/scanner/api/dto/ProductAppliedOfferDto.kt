/*
 * Holds an applied offer's name and type from JSON, ignoring unknown fields; the second
 * constructor copies both fields from another instance.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductAppliedOfferDto(
        val offerName: String? = null,
        val offerType: String? = null) {

    constructor(other: ProductAppliedOfferDto) : this(
            other.offerName,
            other.offerType
    )
}
