/*
 * Describes one row of the home list. viewType picks the kind of row, and the matching nullable
 * data field or list holds that row's content. Every other field defaults to null or an empty
 * list.
 */
package dk.sg.cp.features.offers.home

import com.elrilix.sdk.api.models.PublicationV2

import dk.sg.cp.api.CPBanner
import dk.sg.cp.features.gifts.model.Giftcard

/**
 * As a data class, its equals and hashCode cover every field, so two items match only when all
 * their content matches.
 */
data class HomeItem(
    var viewType: HomeItemType,
    var giftCard: Giftcard? = null,
    var memberShipOffersData: HomeMemberShipOffersData? = null,
    var comebackVouchersData: HomeComebackVouchersData? = null,
    var couponData: HomeCouponData? = null,
    var clubCouponData: HomeCouponData? = null,
    var publicationList: List<PublicationV2> = emptyList(),
    var mostBoughtOffersData: HomeMostBoughtOffersData? = null,
    var punchCardData: HomePunchCardData? = null,
    var goldStampData: HomeGoldStampData? = null,
    var bannersList: List<CPBanner> = emptyList(),
    var newsFeedData: HomeNewsFeedData? = null

)
