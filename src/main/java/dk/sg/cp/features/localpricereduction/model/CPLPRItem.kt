/*
 * Pairs one store's address and map text with its clearance items, Serializable as a whole.
 */
package dk.sg.cp.features.localpricereduction.model

import java.io.Serializable

data class CPLPRItem(
    var storeId: String? = "",
    var storeNameTxt: String? = "",
    var addressTxt: String? = "",
    var postcodeAndCityTxt: String? = "",
    var proximityTxt: String? = "",
    var mapUrl: String? = "",
    var mapUrlTxt: String? = "",
    var storeInfoTxt: String? = "",
    var clearanceItems: ArrayList<CPLPRClearanceItem> = arrayListOf()
) : Serializable
