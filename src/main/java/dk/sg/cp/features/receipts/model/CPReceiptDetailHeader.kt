/*
 * Holds the header data for one receipt's detail view: store and transaction identifiers, barcode,
 * address, line items, and the discount, refund, voucher and sales totals, where most numeric
 * amounts sit beside a text field of the same name ending in Txt.
 */
package dk.sg.cp.features.receipts.model

/**
 * Every property has a default, so the class can be built with no arguments. All but
 * employeeDiscounts and refundState may be null, and lineItems and address start as null. As a
 * data class, its equals, hashCode and copy use every property, including the mutable lineItems
 * list.
 */
data class CPReceiptDetailHeader(
        var header: String? = "",
        var refundAllowed: Boolean? = false,
        var barcode: String? = "",
        var barcodeTxt: String? = "",
        var id: String? = "",
        var storeId: Int? = 0,
        var posNumber: Int? = 0,
        var transactionNumber: Long? = 0,
        var postingDate: Long? = 0L,
        var lineItems: MutableList<CPReceiptDetailItem>? = null,
        var address: CPReceiptAddress? = null,

        var isRedundables: Boolean? = false,
        var discountSumMember: Double? = 0.0,
        var discountSumMemberTxt: String? = "",
        var discountSumOkoPlus: Double? = 0.0,
        var discountSumOkoPlusTxt: String? = "",
        var discountSumOther: Double? = 0.0,
        var discountSumOtherTxt: String? = "",
        var discountTotal: Double? = 0.0,
        var discountTotalTxt: String? = "",
        var digitalRefund: Double? = 0.0,
        var digitalRefundTxt: String? = "",
        var vouchersTotalTxt: String? = "",
        var spendAndSaveVoucher: Double? = 0.0,
        var spendAndSaveVoucherTxt: String? = "",
        var logoImage: String? = "",
        var employeeDiscounts: List<String> = emptyList(),
        var refundState: String = "",
        var transactionCurrency: String? = "",
        var memberDiscount: Double? = 0.0,

        var salesTotalTxt: String? = "",
        var salesTotal: Double? = 0.0,

        var vatTxt: String? = "",
        var memberDiscountTxt: String? = "",
)
