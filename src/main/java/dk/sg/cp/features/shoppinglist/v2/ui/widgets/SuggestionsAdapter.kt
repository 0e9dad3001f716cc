/*
 * Holds product suggestions for shopping-list search and builds its items from ProductInfo lists.
 * The constructor's third argument enables stable ids, which getItemId derives from each product's
 * objectID. setData records the search text and puts a custom suggestion built from it at the
 * front of the list. sendAddLogEvent debounces an analytics event: each call cancels the pending
 * timer and logs 200 ms later on the timer thread, using the current list name and search text.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import dk.sg.cp.AppSettings
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.ExtendedHandler
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger

import eu.davidea.flexibleadapter.FlexibleAdapter

import java.util.Timer
import java.util.TimerTask

class SuggestionsAdapter : FlexibleAdapter<SuggestionItemView>(null, null, true) {
    var data: List<ProductInfo> = emptyList()
    private var searchString: String = ""
    var timerHandler: ExtendedHandler = ExtendedHandler()
    var onProductAdd: (ProductInfo) -> Unit = {}
    var onProductIncrease: (ProductInfo, Int) -> Unit = { _, _ -> }
    var onProductDecrease: (ProductInfo, Int) -> Unit = { _, _ -> }
    var onProductTap: (ProductInfo) -> Unit = {}

    private var itemListName = ""
    private var timer: Timer? = null

    fun changeItemListName(newItemListName: String) {
        itemListName = newItemListName
    }

    fun sendAddLogEvent(productInfo: ProductInfo) {
        // Cancelling discards the pending event, so two calls 100 ms apart log only the second
        // product.
        timer?.cancel()
        timer = Timer().also { timer -> timer.schedule(object: TimerTask() {
            override fun run() {
                // Without membership info, both tracking_id and user_id are sent as an empty
                // string.
                val memberIdentifier = AppSettings.membershipInfo?.membershipId ?: ""
                // A blank objectID falls back to the search text as the item id.
                val productID = if (productInfo.objectID.isBlank()) searchString else productInfo.objectID

                EventLogger.logFirebaseAnalyticsEventMap("add_to_wishlist", mutableMapOf(
                    "item_list_name" to itemListName,
                    "rec_model" to "",
                    "rec_version" to "",
                    "rec_personalized" to "",
                    "rec_flags" to "",
                    "format" to BrandingUtil.getEventAppFormat(),
                    "anonymous_id" to AppSettings.installId,
                    "tracking_id" to memberIdentifier,
                    "user_id" to memberIdentifier,
                    "customer_type" to BrandingUtil.getEventCustomerType(),
                    "currency" to BrandingUtil.getCurrency(),
                    "items" to arrayOf(mutableMapOf(
                        "item_id" to productID,
                        "item_name" to searchString,
                        "price" to productInfo.price,
                        "quantity" to productInfo.quantity,
                        "index" to productInfo.ranking,
                        "promotion_name" to "plus",
                    )),
                ))
            }
        }, 200)}
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position) as SuggestionItemView
        // Items with equal objectIDs, or colliding hashes, get the same id.
        return item.productInfo.objectID.hashCode().toLong()
    }

    fun setData(data: List<ProductInfo>, searchString: String = "") {
        this.searchString = searchString
        // Put the typed search text first as its own suggestion
        val updatedData = if (searchString.count() >= 1) {
            // The custom item borrows the categories of the first result. union removes duplicates
            // while keeping order, so "milk" with three distinct results gives four items with
            // "milk" first.
            mutableListOf(ProductInfo(name = searchString, categories = data.firstOrNull()?.categories ?: emptyMap(), customVal = true))
                .union(data)
                .toList()
        } else {
            data
        }
        this.data = updatedData
        updateDataSet(updatedData.map { SuggestionItemView(it) })
    }

    fun clearItems() {
        data = emptyList()
        // searchString is left as it was, so a later add event still reports the last search text.
        updateDataSet(data.map { SuggestionItemView(it) })
    }

}
