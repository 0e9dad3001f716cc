/*
 * Holds the display data for a gold stamp collection: a collected-stamps total with its texts,
 * image URL, expiry texts and stamp cards.
 */
package dk.sg.cp.api

/**
 * Every property has a default, so it can be built with no arguments, but each property may still
 * be set to null.
 */
data class CPGoldstamp(
    var stampsCollectedTotalHeader: String? = "",
    var stampsCollectedTotal: Int? = 0,
    var stampsCollectedTotalTxt: String? = "",
    var imageUrl: String? = "",
    var expiryTxt: String? = "",
    var expiryTxtBooklet: String? = "",
    var cardButtonTxt: String? = "",
    var subtitle: String? = "",
    var pricesDisclaimerTxt: String? = "",
    var title: String? = "",
    var goldStampCards: List<CPGoldStampCard>? = listOf()
)
