/*
 * Holds one article's nullable fields: name, EAN, price, unit price, contents, deposit and
 * campaign.
 */
package dk.sg.cp.api

data class CPInstore (
    var campaign: CPCampaign?,
    var contents: Double?,
    var contentsUnit: String?,
    var deposit: CPDeposit?,
    var description: String?,
    var ean: String?,
    var name: String?,
    var price: Float?,
    var unit: String?,
    var unitPrice: Double?,
    var internalArticleId: Long?

)
