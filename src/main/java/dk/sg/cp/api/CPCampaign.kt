/*
 * Nullable campaign pricing and display data; price and quantity are Float, while contents and
 * unitPrice are Double.
 */
package dk.sg.cp.api

data class CPCampaign(
    var contents: Double?,
    var contentsUnit: String?,
    var displayText: String?,
    var fromDate: String?,
    var groupDisplayText: String?,
    var price: Float?,
    var quantity: Float?,
    var text: String?,
    var toDate: String?,
    var unit: String?,
    var unitPrice: Double?,
    var deposit: CPDeposit?,
    var showSavedMessage: Boolean?
)
