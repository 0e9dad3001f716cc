/*
 * Holds one store's data for a single product (price, campaign price, volume, deposit and discount
 * details) as a mutable data class whose text fields mostly default to empty strings.
 */
package dk.sg.cp.api

import dk.sg.cp.DiscountPriceType
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if a non-null pant or discountPriceType is
 * itself serializable; equals and hashCode compare every constructor field.
 */
data class CPProductInfo(
        var storeId: String,
        var ean: String,
        var internalArticleId: Long?,
        var productName: String,
        var price: Float,
        var campaignPrice: Float,
        var priceTxt: String = "",
        var barcodeType: String,
        var group: String,
        var groupTxt: String,
        var volume: Double = 0.0,
        var volumeUnit: String = "",
        var pricePer: Double = 0.0,
        var pricePerUnit: String = "",
        var volumeTxt: String = "",
        var discountPriceTxt: String? = "",
        var discountPricePerUnitTxt: String? = "",
        var pricePerUnitTxt: String = "",
        var pant: CPPant? = null,
        var discountPriceType: DiscountPriceType? = null,
        var discountPriceValueTxt: String = "",
        var discountCampaignPriceValueTxt: String = "",
        var discountPriceAmountTxt: String = "",
        var discountPrice: Float = 0.0f,
        var discountAmount: Float = 0.0f,
        var fromDate: String? = null,
        var toDate: String? = null,
        var showSavedMessage: Boolean? = false

): Serializable
