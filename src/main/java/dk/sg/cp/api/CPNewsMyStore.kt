/*
 * Holds one store entry as plain strings plus one nested CPNewsMyStoreContent object, all
 * immutable once built.
 */
package dk.sg.cp.api

/**
 * Every parameter has a default, and content defaults to a new CPNewsMyStoreContent() rather than
 * null, though its nullable type still accepts null.
 */
data class CPNewsMyStore(
    val type: String = "",
    val actionType: String = "",
    val inAppFeature: String = "",
    val webViewTitle: String = "",
    val url: String = "",
    val titleTxt: String = "",
    val subtitleTxt: String = "",
    val textColor: String = "",
    val imageURL: String = "",
    val tumbnailColor: String = "",
    val buttonTxt: String = "",
    val storeId: String = "",
    val storeName: String = "",
    val statusTxt: String = "",
    val currentWorkingHoursTxt: String = "",
    val businessGraphImageUrl: String = "",
    val nextWorkingHoursTxt: String = "",
    val content: CPNewsMyStoreContent? = CPNewsMyStoreContent()
)
