/*
 * One banner entry: type is required and read-only, while image and discount texts are optional.
 */
package dk.sg.cp.features.receipts.model

data class CPReceiptBanner (
        val type: CPReceiptBannerItemType,
        var bannerImageUrl: String? = "",
        var graphImageUrl: String? = "",
        var discountTotalHeader: String? = "",
        var discountTotalDescription: String? = ""
)
