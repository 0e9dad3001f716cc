/*
 * Holds one receipt detail line as a mutable data class: an article's quantities, prices,
 * discounts by kind, refund flags, and receipt-level totals, VAT, currency, barcode and store
 * fields, with most amounts paired with a matching Txt string field.
 */
package dk.sg.cp.features.receipts.model

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and equals,
 * hashCode and copy cover all fields. Only salesUnit, salesPrice and refundState are non-null;
 * discounts is the only read-only field and defaults to null, while type defaults to "action".
 */
data class CPReceiptDetailItem constructor(
    var sequenceNumber: Int? = 0,
    var articleNumber: Long? = 0,
    var articleDescription: String? = "",
    var salesUnit: String = "",
    var qtyInSalesUnit: Float? = 0f,
    var qtyInBaseUnit: Float? = 0f,
    var salesPrice: Double = 0.0,
    var normalPrice: Double? = 0.0,
    var discount: Double? = 0.0,
    var itemType: String? = "",
    var refundQualifier: Boolean? = false,
    var discountTypeTxt: String? = "",
    var discountDescription: String? = "",
    var discountPriceTxt: String? = "",
    var normalPriceTxt: String? = "",
    var singleUnitPrice: String? = "",
    var breakdownDescription: String? = "",
    var discountMember: Double? = 0.0,
    var discountMemberTxt: String? = "",
    var discountOkoPlus: Double? = 0.0,
    var discountOkoPlusPriceTxt: String? = "",
    var discountOther: Double? = 0.0,
    var discountOtherPriceTxt: String? = "",
    var discountTotal: Double? = 0.0,
    var discountTotalTxt: String? = "",
    val discounts: List<Discount>? = null,
    var pant: Boolean? = false,
    var salesPriceTxt: String? = "",
    var logoImage: String? = "",
    var refundAllowed: Boolean? = false,
    var isRedundables: Boolean? = false,
    var refundState: String = "",
    var type: String? = "action",
    var header: String? = "",
    var salesTotalTxt: String? = "",
    var salesTotal: Double? = 0.0,
    var transactionNumber: Long? = 0,
    var vatTxt: String? = "",
    var memberDiscountTxt: String? = "",
    var memberDiscount: Double? = 0.0,
    var currency: String? = "",
    var barcode: String? = "",
    var barcodeTxt: String? = "",
    var storeId: Int? = 0
)
