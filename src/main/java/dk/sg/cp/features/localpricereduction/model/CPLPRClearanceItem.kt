/*
 * Carries one reduced-price product's text, image, prices and ranking as a mutable Serializable
 * data class.
 */
package dk.sg.cp.features.localpricereduction.model

import java.io.Serializable

data class CPLPRClearanceItem(
    var availabilityRangeTxt: String? = "",
    var rangeColorHex: String? = "",
    var imageUrl: String? = "",
    var titleTxt: String? = "",
    var discountedPrice: Double? = 0.0,
    var regularPrice: Double? = 0.0,
    var availabilityRangeLabelTxt: String? = "",
    var lastUpdateTxt: String? = "",
    var createdTimeTxt: String? = "",
    var disclaimerTxt: String? = "",
    var ean: String? = "",
    var ranking: Int? = 0,
    var storeInfoTxt: String? = ""
) : Serializable
