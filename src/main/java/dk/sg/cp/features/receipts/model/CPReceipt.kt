/*
 * Holds one receipt as a mutable record of identifiers, store and transaction numbers, amounts
 * with matching text fields, and display and loading-state fields, all defaulted so it can be
 * built with no arguments.
 */
package dk.sg.cp.features.receipts.model

import dk.sg.cp.features.coupons.model.LoadingStatus

/**
 * Equality, hashCode and copy cover every constructor property, including status, size and
 * endLine, so receipts with the same key but different loading state are unequal; nullable fields
 * default to zero or empty values, except storeName, which defaults to null.
 */
data class CPReceipt(
        var key: Long = 0,
        var id: String? = "",
        var membershipId: Long? = 0,
        var storeId: Int? = 0,
        var posNumber: Int? = 0,
        var transactionNumber: Long? = 0,
        var postingDate: Long? = 0,
        var salesTotal: Double? = 0.0,
        var transactionCurrency: String? = "",
        var type: String? = "",
        var memberDiscount: Double? = 0.0,
        var vat: Double? = 0.0,
        var memberDiscountTxt: String? = "",
        var title: String? = "",
        var salesTotalTxt: String? = "",
        var vatTxt: String? = "",
        var vouchersTotalTxt: String? = "",
        var spendAndSaveVoucher: Double? = 0.0,
        var spendAndSaveVoucherTxt: String? = "",
        var digitalRefund: Double? = 0.0,
        var digitalRefundTxt: String? = "",
        var groupTitle: String? = "",
        var groupSavingsTxt: String? = "",

        var itemType: String? = "item",

        var size: Int = 0,
        var status: LoadingStatus? = LoadingStatus.NOTHING,
        var endLine: Boolean? = false,
        var bannerImageUrl: String? = "",
        var storeName: String? = null
)
