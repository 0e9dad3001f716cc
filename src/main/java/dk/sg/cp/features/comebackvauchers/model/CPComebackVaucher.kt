/*
 * Holds one comeback voucher's texts, identifiers, activation flag and loading status in a mutable
 * data class that supports Java serialization.
 */
package dk.sg.cp.features.comebackvauchers.model

import dk.sg.cp.features.coupons.model.LoadingStatus

import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor exists; nullable strings default to
 * empty, ranking to 0 and status to NOTHING.
 */
data class CPComebackVaucher(
    var id: String? = "",
    var title: String? = "",
    var detailsTxt: String? = "",
    var imageUrl: String? = "",
    var expiryTxt: String? ="",
    var activated: Boolean = false,
    var expiryTxtDetailed: String? = "",
    var stage: String? = "",
    var type: String? = "",
    var statusTxt: String? = "",
    var subStatusTxt: String? = "",
    var detailsLongTxt: String? = "",
    var ranking: Int? = 0,
    var articleNumber: String?="",
    var promotionId: String? ="",
    var eventId: String? ="",
    var pmrOfferId: String? ="",
    var clipEndpoint: String? ="",
    var status: LoadingStatus? = LoadingStatus.NOTHING,
    var clickable: Boolean = true
): Serializable
