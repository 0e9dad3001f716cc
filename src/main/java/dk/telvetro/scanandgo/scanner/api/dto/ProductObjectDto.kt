/*
 * Describes one product entry as exchanged in JSON through Jackson: barcodes, quantity, name, a
 * set of unit and total price amounts held as Long, flags, applied offers, an optional correction
 * and nested related entries of the same type. Several properties carry a JSON key that differs
 * from their Kotlin name, and the key given in @JsonProperty is what appears in the JSON.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped instead of failing deserialization, and omitted fields with
 * defaults take those defaults, so absent prices read as 0 and absent lists as empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductObjectDto(
    @JsonProperty("ean")
    val barcode: String? = null,

    var vikingEan: String?,
    @JsonProperty("alternativeEans")
    val alternativeBarcodes: List<String> = emptyList(),

    val quantity: Float = 0f,

    @JsonProperty("description")
    val name: String? = null,
    val unitPriceAfterVikingDiscount: Long = 0,
    val unitPriceWithoutDiscount: Long = 0,
    val netUnitPrice: Long = 0,
    val netTotalPrice: Long = 0,
    val totalPriceWithMembershipDiscountTaxExcluded: Long = 0,
    @JsonProperty("unitPriceAfterMembershipDiscount")
    val unitPriceWithHeimdalDiscount: Long = 0,
    val totalPriceWithoutDiscount: Long = 0,
    val totalPriceWithoutMembershipDiscount: Long = 0,
    @JsonProperty("totalPriceWithVikingDiscount")
    val totalPriceWithHeimdalDiscount: Long = 0,

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("manuallyEntered")
    val manual: Boolean = false,

    @JsonProperty("related")
    val relatedItems: List<ProductObjectDto> = emptyList(),

    val appliedOffers: List<ProductAppliedOfferDto> = emptyList(),
    val totalPriceWithMembershipDiscount: Long = 0,
    @JsonProperty("isWeighted")
    val weighted: Boolean? = null,
    val packageCount: Int? = null,
    val totalPrice: Long = 0,

    @JsonInclude(JsonInclude.Include.NON_NULL)
    val correction: CorrectionDto? = null,
    @JsonProperty
    val measuringUnit: String? = null,
    @JsonProperty
    val securityTagType: String? = null
)
