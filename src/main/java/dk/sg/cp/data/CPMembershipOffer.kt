/*
 * Holds one membership offer as a serializable data class of mutable fields. It adds three
 * helpers: a title with a fallback, discount text whose line break depends on a branding flag, and
 * the price scaled for analytics.
 */
package dk.sg.cp.data

import dk.sg.cp.helpers.BrandingUtil
import java.io.Serializable

/**
 * Every parameter has a default, so an instance can be built with no arguments. Most fields are
 * nullable, so readers must handle both null and the default values.
 */
data class CPMembershipOffer(
        var id: String? = "",
        var algoliaEan: String? = "",
        var algoliaSearchTerm: String? = "",
        var title: String? = "",
        var description: String? = "",
        var discount: Double? = 0.toDouble(),
        var imageUrl: String? = "",
        var minimumQuantity: Long? = 0,
        var offerImage: String? = "",
        var offerLink: String? = "",
        var offerPrice: Double? = 0.toDouble(),
        var offerType: String? = "",
        var originalPrice: Double? = 0.toDouble(),
        var percentDiscount: Float? = 0f,
        var price: Double? = 0.toDouble(),
        var specialOffer: String = "",
        var unitPriceText: String? = "",
        var unitPriceTxt: String? = "",
        var weightTxt: String? = "",
        var offerLimitationTxt: String? = "",
        var offerLimitationExceededTxt: String? = "",
        var additionalImageLinks: List<String>? = null,
        var startDate: String? = "",
        var ranking: Int? = 0,
        var endDate: String? = "",
        var discountTxt: String? = "",
        var discountValueTxt: String? = "",
        var expiryTxt: String? = "",
        var priceTxt: String? = "",
        var topLeftBadgeTxt: String? = "",
        var priceLabelTxt: String? = "Medlemspris",
        var nonMemberPriceLabelDetailedTxt: String? = "",
        var nonMemberPriceLabelPrUnitDetailedTxt: String? = "",

        var variants: List<CPMembershipOffer>? = null,
        var qualityStamps: List<CPMembershipOfferQualityStamp>? = null,
        var hideSaving: Boolean? = false,
        var hidePrice: Boolean? = false,
        var discountType: String = "",
        var variantsHeader: String? = null,
        var articleNumber: String? = null,
        var maxQuantityLabelTxt: String? = null,
        var nonMemberPriceLabelTxt: String? = null,
        var discountLabelTxt: String? = null,

        var type: String = "",

        var activated: Boolean = false,
        var showType: Int = 1) : Serializable {
    // Falls back to "n/a" only when title is null; the default empty string is returned unchanged.
    fun requireTitle(): String = title ?: "n/a"
    // When the branding flag is off, the first space becomes a line break, so "Save 20 kr" turns
    // into "Save\n20 kr". Null stays null.
    fun formatDiscountTxt(): String? = if (BrandingUtil.isShowPriceLabelTxtField) {
        discountTxt
    } else {
        discountTxt?.replaceFirst(" ", "\n")
    }

    // Multiplies price by 100 and truncates toward zero, so 12.5 gives 1250. A null price gives 0.
    val priceForAnalytics: Long
        get() = ((price?: 0.toDouble())*100).toLong()
}
