/*
 * Describes a shopping basket as it is read and written as JSON through Jackson. Many properties
 * map to different wire names, and some are left out of the output when empty or null. Both
 * timestamps are written as strings with milliseconds and a zone offset. Prices and tax are whole
 * Long numbers. findProduct looks up a line in the basket by a scanned code.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Renaming a Kotlin property leaves the JSON unchanged, since names such as "items",
 * "clientTraceId" and "employeeId" come from the annotations. NON_EMPTY drops null and "" values,
 * while memberId is dropped only when null. subtotalBasketPriceTaxExcluded is the one var, so it
 * can be changed after construction.
 */
data class ProductBasketDto(
    @JsonInclude(JsonInclude.Include.NON_EMPTY) val id: String? = null,
    @JsonInclude(JsonInclude.Include.NON_EMPTY) val storeId: String? = null,
    @JsonProperty("items") val data: List<ProductObjectDto> = listOf(),
    @JsonProperty("clientTraceId") val cid : String? = null,
    @JsonProperty("paymentRefId") val refId : String? = null,
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("tempReceiptBarCode") val receiptBarCode: String? = null,
    @JsonProperty(required = false, value = "membershipVoucherAmount") val membershipVoucherAmount: Long? = null,
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("employeeId")
    val eid : String? = null,
    val totalPrice: Long        = 0L,
    var subtotalBasketPriceTaxExcluded: Long? = null,
    val totalBasketPrice: Long? = null,
    @JsonProperty("isNemIdRequired") val nemIdRequired : Boolean? = null,
    @JsonProperty("isDigitalIdRequired") val mitIdRequired : Boolean? = null,
    val tax: Long = 0L,
    @JsonProperty("taxAfterDiscount") val taxWithDiscount: Long = 0L,
    val storeInfo: ShopInfoDto? = null,
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    )
    val updatedAt: Date? = null,
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    )
    @JsonProperty("paidAt")
    val paidAt: Date? = null,
    @JsonProperty("lastBasketEventId") val basketEventId : String? = null,
    val errors: Map<String, BasketItemErrorDto>? = null,
    @JsonInclude(JsonInclude.Include.NON_NULL)
    val memberId: Long? = null,
    val totalBasketPriceWithoutMembershipDiscount: Long? = null,
    val usedDiscounts: List<UsedDiscountDto>? = null,
    val membershipDiscountOffers: List<ProductOfferDto>? = null,
    /**
     * The refund amount that was applied to the payment amount.
     */
    val digitalRefundAmountApplied: Long? = null,
    @JsonProperty
    val securityTagType: String? = null,
    val subtotalBasketPrice: Long? = null
) {
    // The annotation keeps this lookup out of serialization.
    @JsonIgnore
    fun findProduct(barcode: String) : ProductObjectDto? {
        // Items are checked in list order, and the first whose barcode or alternativeBarcodes
        // matches is returned. If two items share a code, the earlier one wins. Returns null when
        // nothing matches or the list is empty.
        return data.find { it.barcode == barcode || it.alternativeBarcodes.contains(barcode) }
    }
}
