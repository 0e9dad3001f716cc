/*
 * Holds one banner's identifiers, text, colours, image, metadata and ranking, every field
 * nullable.
 */
package dk.sg.cp.api

data class CPBanner(
    var id: String?,
    var offerId: String?,
    var textContent: CPBannerTextContent?,
    var textColor: CPBannerTextColor?,
    var imageContent: CPImageContent?,
    var metaContent: CPMetaContent?,
    var ranking: Int?
)
