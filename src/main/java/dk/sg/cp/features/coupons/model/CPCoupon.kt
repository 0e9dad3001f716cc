/*
 * Holds one coupon's display texts, prices and state as mutable, nullable fields that all have
 * defaults, so an instance can be built empty and filled in later. It is Java-serializable.
 * discountType picks the special "reward" and "gratis" cases, and formatDiscountTxt turns
 * discountTxt into display text using a branding flag. The hand-written equals and hashCode
 * compare content fields, so two instances with the same content are equal whatever their key.
 */
package dk.sg.cp.features.coupons.model

import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.helpers.BrandingUtil
import java.io.Serializable

data class CPCoupon(
        var key: Long = 0L,
        var id: String? = "",

        var algoliaEan: String? = "",
        var algoliaSearchTerm: String? = "",

        var title: String? = "",

        var imageUrl: String? = "",
        var expiryTxt: String? = "",
        var expiryTxtDetailed: String? = "",
        var discountTxt: String? = "",
        var qualityStamps: MutableList<CPMembershipCouponQualityStamp>? = null,
        var activated: Boolean = false,
        var quantityTxt: String? = "",
        var endDate: Long? = 0L,
        var priceLabelTxt: String? = "",
        var nonMemberPriceLabelDetailedTxt: String? = "",
        var nonMemberPriceLabelPrUnitDetailedTxt: String? = "",
        var variantsHeader: String? = "",
        var variants: MutableList<CPMembershipOffer>? = null,
        var termsTxt: String? = null,
        var club: String? = null,
        var articleNumbersTxt: String? = null,
        var articleNumber: String? = "",
        var count: Int? = 0,
        var size: Int? = 0,
        var status: LoadingStatus? = LoadingStatus.NOTHING,
        var discount: Float? = 0f,
        var specialOffer: String? = "",
        var discountType: String? = "",
        var clipEndpoint: String? = "",
        var clickable: Boolean = true,
        var unitPriceText: String? = "",
        var price: Double? = 0.0,
        var nonMemberPriceLabelTxt: String? = null,
        var ranking: Int? = 0,
        var promotionId: String? = "",
        var eventId: String? = "",
        var pmrOfferId: String? = ""
) : Serializable {
    // These are exact, case-sensitive string matches. A null or differently cased discountType
    // makes both return false.
    fun isReward() = discountType == "reward"
    fun isGratis() = discountType == "gratis"

    // Reward and gratis coupons show no discount text, so the result is "". Otherwise the text
    // passes through unchanged or is split onto two lines, depending on the branding flag. A null
    // discountTxt stays null on both paths.
    fun formatDiscountTxt(): String? {
        return if (isReward() || isGratis()) ""
        else {
            if (BrandingUtil.isShowPriceLabelTxtField) {
                discountTxt
            } else {
                // Only the first space becomes a line break, so "Save 20 %" becomes "Save\n20 %".
                // Text without a space is returned unchanged.
                discountTxt?.replaceFirst(" ", "\n")
            }
        }
    }

    // Only a subset of the fields takes part in equality; key and several others are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the runtime classes must match exactly, an object of any other class is never
        // equal, and neither is null.
        if (javaClass != other?.javaClass) return false

        other as CPCoupon

        // id takes part in equality but not in hashCode. Equal objects still hash alike, because
        // every hashed field is also compared here.
        if (id != other.id) return false
        if (algoliaEan != other.algoliaEan) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (expiryTxt != other.expiryTxt) return false
        if (expiryTxtDetailed != other.expiryTxtDetailed) return false
        if (discountTxt != other.discountTxt) return false
        if (qualityStamps != other.qualityStamps) return false
        if (activated != other.activated) return false
        if (quantityTxt != other.quantityTxt) return false
        if (endDate != other.endDate) return false
        if (priceLabelTxt != other.priceLabelTxt) return false
        if (variantsHeader != other.variantsHeader) return false
        if (termsTxt != other.termsTxt) return false
        if (club != other.club) return false
        if (count != other.count) return false
        if (size != other.size) return false
        if (status != other.status) return false
        if (discount != other.discount) return false
        if (discountType != other.discountType) return false
        if (clipEndpoint != other.clipEndpoint) return false

        return true
    }

    // Standard 31-multiplier fold over the compared fields except id, with null counting as 0; Int
    // overflow simply wraps. Since every input is a var, changing a field after the coupon is
    // placed in a HashSet or used as a HashMap key leaves it under a stale hash, and lookups can
    // miss it.
    override fun hashCode(): Int {
        var result = algoliaEan?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (expiryTxt?.hashCode() ?: 0)
        result = 31 * result + (expiryTxtDetailed?.hashCode() ?: 0)
        result = 31 * result + (discountTxt?.hashCode() ?: 0)
        result = 31 * result + (qualityStamps?.hashCode() ?: 0)
        result = 31 * result + activated.hashCode()
        result = 31 * result + (quantityTxt?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (priceLabelTxt?.hashCode() ?: 0)
        result = 31 * result + (variantsHeader?.hashCode() ?: 0)
        result = 31 * result + (termsTxt?.hashCode() ?: 0)
        result = 31 * result + (club?.hashCode() ?: 0)
        // The Int value itself is the hash, so a null count and a count of 0 contribute the same
        // amount.
        result = 31 * result + (count ?: 0)
        result = 31 * result + (size ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (discountType?.hashCode() ?: 0)
        result = 31 * result + (clipEndpoint?.hashCode() ?: 0)
        return result
    }
}
