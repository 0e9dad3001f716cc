package dk.sg.cp.api

import java.io.Serializable

/**
 * CPPunchCard model class.
 */
data class CPPunchCard(
    var id: String?,
    var algoliaEan: String? = "",
    var algoliaSearchTerm: String? = "",
    var title: String? = "",
    var imageUrl: String? = "",
    var endDate: Long? = System.currentTimeMillis(),
    var expiryTxt: String? = "",
    var expiryTxtDetailed: String? = "",
    var weightTxt: String? = "",
    var punchesCollected: Int = 0,
    var punchesRequired: Int = 0,
    var activated: Boolean = false,
    var punchesCollectionStatus: Boolean = false,
    var statusLabelTxt: String? = "",
    var statusLabelTxtDetailed: String? = "",
    var statusLabelDetailsTxt: String? = "",
    var presentTitleTxt: String? = "",
    var punchcardExpiryTxt: String? = "",
    var variants: List<CPPunchCardVariant>? = emptyList(),
    var offers: List<CPGoldStampOffer>? = emptyList(),
    var type: String? = "",
    var cardButtonTxt: String? = "",
    var pricesDisclaimerTxt: String? = "",
    var offersSectionHeaderTxt: String? = "",
    var articleNumber: String? = "",
    var promotionId: String? = "",
    var eventId: String? = "",
    var pmrOfferId: String? = "",
    var clipEndpoint: String? = "",
    var itemCount: Int = 0,
    var activatedCount: Int = 0,
    var giftCount: Int = 0,
    var ranking: Int? = 0
) : Serializable
