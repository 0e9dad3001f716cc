/*
 * Acts as the Moxy presenter between the shopping-list view, ShoppingListUseCase and Firestore.
 * Most view actions are launched as coroutines in presenterScope, and their failures reach the
 * view through onShoppingListLinkError; the remove and clear paths instead swallow errors
 * silently. connectShoppingListFeed makes sure the list's root document exists, then listens on
 * its listItems collection to push items, an item count and offer matching to the view, and
 * listens on the root document for the subscriber count. Coupons, offers, punch cards and leaflets
 * all go through addAlgoliaItemToShoppingList, which looks up product info by search term and
 * otherwise adds a plain named item.
 */
package dk.sg.cp.features.shoppinglist

import android.annotation.SuppressLint
import android.os.Handler
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.elrilix.sdk.api.models.HotspotOfferV2
import com.elrilix.sdk.api.models.OfferV2
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.Category
import dk.sg.cp.SGUI
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.CPPunchCardVariant
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.api.algolia.SuggestionsClient
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.use_case.ShoppingListUseCase
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.math.roundToInt

@InjectViewState
class ShoppingListPresenter : MvpPresenter<ShoppingListPresenterView>(), KoinComponent {

    /**
     * Registration for the listItems snapshot listener; it is removed and replaced on every
     * reconnect or retry.
     */
    private var shoppingListFeed: ListenerRegistration? = null
    /**
     * Registration for the root-document listener that reports subscriberCount;
     * connectShoppingListFeed removes and replaces it.
     */
    private var subscribersCounterListFeed: ListenerRegistration? = null
    private val SUBSCRIBERS_COUNT = "subscriberCount"

    override fun onDestroy() {
        shoppingListFeed?.remove()
    }

    private val shoppingListUseCase: ShoppingListUseCase by inject()

    /**
     * Adds through the use case with defaults of quantity 1, an empty unit and an empty
     * categoryId. A Matched result is sent to the view before onItemsAddedToShoppingList. Unlike
     * the CPShoppingListItem overload, this one does not reconnect the feed.
     */
    fun addToList(
            id: String? = null,
            itemName: String,
            qty: Float = 1f,
            qtyUnit: String = "",
            categoryId: String? = "",
            ean: String? = null,
            ern: String? = null,
            listOrder: Int,
            endDate: Long? = null,
            price: Long = 0,
            isPersonalizedOffer: Boolean = false,
            isMembeshipOffer: Boolean = false
    ) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            val offerMatchResult = shoppingListUseCase.add(
                id,
                itemName,
                qty,
                qtyUnit,
                categoryId,
                ean,
                ern,
                listOrder,
                endDate,
                price,
                isPersonalizedOffer,
                isMembeshipOffer
            )
            when (offerMatchResult) {
                is ShoppingListUseCase.OfferMatchResult.Matched -> {
                    viewState.onMatchedResultUpdated(offerMatchResult.item)
                }
                else -> {}
            }
            viewState.onItemsAddedToShoppingList()
        }
    }

    /**
     * Uses the same match handling as the overload above, but after adding it reconnects the feed
     * instead of calling onItemsAddedToShoppingList.
     */
    fun addToList(item: CPShoppingListItem) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            val offerMatchResult = shoppingListUseCase.add(item)
            when (offerMatchResult) {
                is ShoppingListUseCase.OfferMatchResult.Matched -> {
                    viewState.onMatchedResultUpdated(offerMatchResult.item)
                }
                else -> {}
            }
            connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
        }
    }

    fun setItemStatus(itemId: String, purchased: Boolean) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            shoppingListUseCase.setStatus(itemId, purchased)

            // Reached only if setStatus returned without throwing; a throw goes to
            // onShoppingListLinkError instead.
            viewState.onItemStatusChanged(itemId)
        }
    }

    fun setItemCategory(itemId: String, category: String) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            shoppingListUseCase.setCategory(itemId, category)
        }
    }

    fun setItemAmount(
        item: CPShoppingListItem,
        qty: Float,
        qtyUnit: String
    ) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            shoppingListUseCase.setAmount(item, qty, qtyUnit)
            // The view is only told here when isNewShoppingListSupported is false.
            if (!BrandingUtil.isNewShoppingListSupported)
                viewState.onItemStatusChanged(item.id)
        }
    }

    /**
     * Renames an item by replacing its Firestore document instead of updating it in place. The
     * current document is read, its fields are copied into a new document under a fresh UUID, and
     * the old document is deleted, all in one batch, so either both writes apply or neither does.
     * Failures of the read or the commit go to onShoppingListLinkError.
     */
    fun setItemName(
        item: CPShoppingListItem,
        itemName: String
    ) {
        // Delete old item and create a new one
        val successHandler: (DocumentSnapshot) -> Unit = { docSnapshot ->
            val newId = UUID.randomUUID().toString()
            val data = mutableMapOf<String, Any?>(
                "tenant" to "2"
            ).apply {
                // "tenant" is put in first, so a stored tenant field overrides the default "2".
                // The update map is applied afterwards, so id, modifiedTs and itemName always take
                // the new values. If the document has no data, the new document holds only these
                // fields.
                putAll(docSnapshot.data ?: emptyMap())
            }
            val update = mapOf(
                "id" to newId,
                "modifiedTs" to System.currentTimeMillis(),
                "itemName" to itemName
            )
            data.putAll(update)

            Firebase.firestore.batch().also { batch ->
                batch.delete(docSnapshot.reference)
                batch.set(collectionReference().document(newId), data)
            }.commit().addOnSuccessListener {
                    // clear item history
                    shoppingListUseCase.clearOfferCheckDate(item.itemName)
                    // Offer-check history is cleared under the old name (item.itemName), not the
                    // new one, and then the feed is reconnected.
                    connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
                }
                .addOnFailureListener { e -> viewState.onShoppingListLinkError(e?.message ?: "Unknown Error") }
        }
        // Starts the read; everything in successHandler above runs only after this read succeeds.
        collectionReference()
            .document(item.id)
            .get()
            .addOnSuccessListener(successHandler)
            .addOnFailureListener { e -> viewState.onShoppingListLinkError(e?.message ?: "Unknown Error") }
    }

    fun removeFromList(itemId: String) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            shoppingListUseCase.removeByDocumentId(itemId)
            viewState.onItemsRemovedFromShoppingList()
        }
    }

    /**
     * Swallows every exception, so actions launched with it give the view no callback when they
     * fail.
     */
    private val ignoredErrorHandler =
        CoroutineExceptionHandler { _, _ -> }

    fun removeFromListById(itemId: String?) {
        // A null id makes this a no-op.
        if(itemId == null) return
        presenterScope.launch(ignoredErrorHandler) {
            shoppingListUseCase.removeByItemId(itemId)
            viewState.onItemsRemovedFromShoppingList()
        }
    }

    fun removeFromListByShopgunId(ern: String) {
        presenterScope.launch(ignoredErrorHandler) {
            // Each of the two results gets its own view callback; onNoShopgunItemFound receives
            // the ern that matched nothing.
            when(shoppingListUseCase.removeByShopgunId(ern)) {
                ShoppingListUseCase.RemoveByShopgunIdResult.ItemsRemoved -> viewState.onItemsRemovedFromShoppingList()
                ShoppingListUseCase.RemoveByShopgunIdResult.NoItemsFound -> viewState.onNoShopgunItemFound(ern)
            }
        }
    }

    /**
     * Builds the path p-env/{tenant root document}/shoppingLists/{shoppingListDocId}. It is
     * rebuilt on every call, so a changed AppSettings.shoppingListDocId takes effect on the next
     * call.
     */
    private fun docReference() = Firebase.firestore
        .collection("p-env")
        .document(BrandingUtil.getFirestoreTenatRootDocument())
        .collection("shoppingLists")
        .document(AppSettings.shoppingListDocId)

    private fun collectionReference(): CollectionReference = docReference()
        .collection("listItems")

    /**
     * Decides whether feed updates also report onGetItemsCount. initShoppingListFeed sets it back
     * to true, so disableCounterListener only lasts until the next connect or retry.
     */
    private var counterListenerActive: Boolean = true

    /**
     * Handler() with no Looper argument binds to the looper of the thread that creates the
     * presenter; it is used only for the delayed re-subscribe below.
     */
    private val handler = Handler()

    private fun initShoppingListFeed(ignoreIfHasPendingWrites: Boolean = false) {
        counterListenerActive = true
        // Every event first cancels any retry queued by an earlier event, so at most one retry is
        // pending at a time.
        shoppingListFeed = collectionReference().addSnapshotListener { snapshot, e ->

            handler.removeCallbacksAndMessages(null)

            if (e != null) {
                // Uses the error message when there is one, otherwise the numeric Firestore error
                // code.
                viewState.onShoppingListLinkError(e.message ?: e.code.value().toString())
                return@addSnapshotListener
            }

            if (ignoreIfHasPendingWrites) {

                // With filtering on, a snapshot that still holds unacknowledged local writes is
                // not shown. Instead the listener is removed and rebuilt after 1000 ms, and this
                // repeats until a snapshot arrives without pending writes.
                if (snapshot?.metadata?.hasPendingWrites() == true) {
                    handler.postDelayed({
                        shoppingListFeed?.remove()
                        initShoppingListFeed(ignoreIfHasPendingWrites)
                    }, 1_000)
                    return@addSnapshotListener
                }
            }

            if (snapshot != null && !snapshot.isEmpty) {
                val shoppingListItems =
                    snapshot.documents.map {
                        // The !! throws if a document cannot be mapped. An item with a blank
                        // stored id takes the Firestore document id, so later calls such as
                        // setItemName(item.id) address the right document.
                        it.toObject(CPShoppingListItem::class.java)!!
                            .also { item ->
                                if (item.id.isNullOrBlank()) {
                                    item.id = it.id
                                }
                            }
                    }
                viewState.onShoppingListFeedUpdated(shoppingListItems)
                if (counterListenerActive) {
                    // The count is the sum of rounded quantities, not the number of rows. For
                    // example, quantities 1.5 and 2.4 round to 2 and 2, giving 4; a NaN quantity
                    // adds 0.
                    val shoppingListItemsToCountListCount =
                        shoppingListItems.sumBy {
                            if (it.qty.isNaN()) {
                                0
                            } else {
                                it.qty.roundToInt()
                            }
                        }
                    // Launched in GlobalScope on SGUI, so it is not tied to presenterScope.
                    GlobalScope.launch(SGUI) { viewState.onGetItemsCount(shoppingListItemsToCountListCount) }
                }

                presenterScope.launch {
                    // Offer matching runs again on every non-empty snapshot, including those
                    // caused by this presenter's own writes.
                    shoppingListUseCase.checkForOffersMatch(shoppingListItems)
                }
            } else {
                // A null or empty snapshot shows an empty list and, if counting is active, a count
                // of 0.
                viewState.onShoppingListFeedUpdated(emptyList())
                if (counterListenerActive) {
                    GlobalScope.launch(SGUI) { viewState.onGetItemsCount(0) }
                }
            }
        }
    }

    /**
     * Stops count reports only until initShoppingListFeed next runs.
     */
    fun disableCounterListener() {
        counterListenerActive = false
    }

    /**
     * Removes the current items listener first, then reads the root document. If the document
     * exists, the subscriber count is reported once and the items listener is attached. Otherwise
     * an empty root document is written, and the listener is attached only after that write
     * succeeds. A failed read or write attaches nothing and reports nothing. The root-document
     * listener is replaced straight away, without waiting for the read.
     */
    fun connectShoppingListFeed(ignoreIfHasPendingWrites: Boolean = BrandingUtil.isNewShoppingListSupported) {
        shoppingListFeed?.remove()
        docReference().get().addOnSuccessListener {
            if (it != null && it.exists()) {
                callSubscribersCountCallback(it)
                initShoppingListFeed(ignoreIfHasPendingWrites)
            } else {
                // An empty map creates the document with no fields, so subscriberCount later reads
                // as 0.
                docReference().set(mapOf<String, Any>())
                    .addOnSuccessListener {
                        initShoppingListFeed(ignoreIfHasPendingWrites)
                    }
            }
        }
        subscribersCounterListFeed?.remove()
        subscribersCounterListFeed = docReference().addSnapshotListener { snapshot, error ->
            if (snapshot != null && snapshot.exists()) {
                callSubscribersCountCallback(snapshot)
            }
        }
    }

    /**
     * Errors are swallowed here, so onItemsRemovedFromShoppingList fires only after a successful
     * removal.
     */
    fun clearPurchasedItems() {
        presenterScope.launch(ignoredErrorHandler) {
            shoppingListUseCase.removeCheckedItems()
            viewState.onItemsRemovedFromShoppingList()
        }
    }

    fun restorePurchasedItems() {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            // Reconnects with the default pending-write setting once the restore succeeds.
            shoppingListUseCase.restoreCheckedItems()
            connectShoppingListFeed()
        }
    }

    fun clearList() {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            shoppingListUseCase.clear()
            connectShoppingListFeed()
        }
    }

    fun restoreDeletedItems(list: List<CPShoppingListItem>) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            shoppingListUseCase.restore(list)
            connectShoppingListFeed()
        }
    }

    fun updateItemsOrder(list: List<CPShoppingListItem>) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            // Only the order is written; the feed is not reconnected here.
            shoppingListUseCase.setOrder(list)
        }
    }

    /**
     * Declared below the methods that use it, but its initializer runs during construction, before
     * any of them can be called.
     */
    private val shoppingListLinkErrorHandler = CoroutineExceptionHandler { _, e ->
        viewState.onShoppingListLinkError(e.message ?: "Unknown Error")
    }

    private fun callSubscribersCountCallback(docSnapshot: DocumentSnapshot) {
        // A missing or non-numeric field gives 0.
        val subscribersCount = docSnapshot.getLong(SUBSCRIBERS_COUNT) ?: 0
        GlobalScope.launch(SGUI) {
            viewState.onGetSubscribersCount(subscribersCount.toInt())
        }
    }

    @SuppressLint("DefaultLocale")
    fun addCouponToShoppingList(coupon: CPCoupon, listOrder: Int) {
        // When requiresLangHttpHeader is true, the language value is appended with its first
        // letter in upper case, so "en" adds "En". An empty or null value adds nothing.
        var couponCategoryId = Category.P_OFFERS.code
        if (BrandingUtil.requiresLangHttpHeader()) {
            couponCategoryId += (AppSettings.nettoAppLang.orEmpty()).capitalize(Locale.ROOT)
        }
        addAlgoliaItemToShoppingList(
            query = formatEan(coupon.algoliaSearchTerm),
            categoryId = couponCategoryId,
            title = coupon.title.orEmpty(),
            itemId = coupon.id.orEmpty(),
            endDate = coupon.endDate,
            listOrder = listOrder,
            isPersonalizedOffer = true
        )
    }

    @SuppressLint("DefaultLocale")
    fun addOfferToShoppingList(offer: CPMembershipOffer, categoryId: String, listOrder: Int) {
        // The two flags come from whether categoryId contains the P_OFFERS code, so exactly one of
        // them is true.
        addAlgoliaItemToShoppingList(
            query = formatEan(offer.algoliaSearchTerm),
            categoryId = categoryId,
            title = offer.requireTitle(),
            itemId = offer.id.orEmpty(),
            listOrder = listOrder,
            price = offer.priceForAnalytics,
            isPersonalizedOffer = categoryId.contains(Category.P_OFFERS.code),
            isMembeshipOffer = !categoryId.contains(Category.P_OFFERS.code)
        )
    }

    fun addPunchCardToShoppingList(punchCard: CPPunchCard, listOrder: Int) {
        // Uses the same category rule as punch-card variants, via getPunchCardCategoryId.
        addAlgoliaItemToShoppingList(
            query = formatEan(punchCard.algoliaSearchTerm),
            categoryId = getPunchCardCategoryId(),
            title = punchCard.title.orEmpty(),
            itemId = punchCard.id.orEmpty(),
            endDate = punchCard.endDate,
            listOrder = listOrder
        )
    }

    fun addPunchCardVariantToShoppingList(punchCardVariant: CPPunchCardVariant, listOrder: Int) {
        addAlgoliaItemToShoppingList(
            query = formatEan(punchCardVariant.algoliaSearchTerm),
            categoryId = getPunchCardCategoryId(),
            title = punchCardVariant.title.orEmpty(),
            itemId = punchCardVariant.id.orEmpty(),
            listOrder = listOrder
        )
    }

    @SuppressLint("DefaultLocale")
    fun addLeafletToShoppingList(offer: OfferV2, listOrder: Int) {
        var categoryId = Category.LEAFLET.code
        if (BrandingUtil.requiresLangHttpHeader()) {
            categoryId += (AppSettings.nettoAppLang.orEmpty()).capitalize(Locale.ROOT)
        }
        // The price is converted to a Long scaled by 100 and truncated, so 12.5 becomes 1250; a
        // missing price becomes 0. Here ern is the publicationId.
        addAlgoliaItemToShoppingList(
            query = offer.heading,
            categoryId = categoryId,
            title = offer.heading,
            itemId = offer.id,
            listOrder = listOrder,
            price = ((offer.price?.price ?: 0.0) * 100).toLong(),
            ern = offer.publicationId
        )
    }

    @SuppressLint("DefaultLocale")
    fun addLeafletToShoppingList(offer: HotspotOfferV2, listOrder: Int) {
        var categoryId = Category.LEAFLET.code
        if (BrandingUtil.requiresLangHttpHeader()) {
            categoryId += (AppSettings.nettoAppLang.orEmpty()).capitalize(Locale.ROOT)
        }
        // Same as the OfferV2 overload, except that ern is the offer's own id.
        addAlgoliaItemToShoppingList(
            query = offer.heading,
            categoryId = categoryId,
            title = offer.heading,
            itemId = offer.id,
            listOrder = listOrder,
            price = ((offer.price?.price ?: 0.0) * 100).toLong(),
            ern = offer.id
        )
    }

    @SuppressLint("DefaultLocale")
    fun addLeafletVariantToShoppingList(offer: ProductInfo, listOrder: Int) {
        var categoryId = Category.LEAFLET.code
        if (BrandingUtil.requiresLangHttpHeader()) {
            categoryId += (AppSettings.nettoAppLang.orEmpty()).capitalize(Locale.ROOT)
        }
        // Skips the search because the ProductInfo is already known; the item gets a fresh UUID.
        val itemId = UUID.randomUUID().toString()
        addProductToShoppingList(
            offer = offer,
            categoryId = categoryId,
            listOrder = listOrder,
            id = itemId
        )
    }

    fun addMBOToList(item: CPShoppingListItem) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            // Same flow as addToList(item), but passes true as the use case's second argument.
            val offerMatchResult = shoppingListUseCase.add(item, true)
            when (offerMatchResult) {
                is ShoppingListUseCase.OfferMatchResult.Matched -> {
                    viewState.onMatchedResultUpdated(offerMatchResult.item)
                }
                else -> {}
            }
            connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
        }
    }

    fun findProductsWithOffers(products: List<String>) {
        presenterScope.launch(shoppingListLinkErrorHandler) {
            // Errors go to onShoppingListLinkError; nothing is sent to the view on success.
            shoppingListUseCase.offerRepository.findProductsWithOffers(products)
        }
    }

    //region Helpers
    private fun formatEan(ean: String?): String? {
        return ean
    }

    /**
     * Tries a product search for query. If query is null or empty, or the search does not yield
     * exactly one product, the item is added only by title with the given category, price and
     * flags. itemId defaults to a fresh UUID.
     */
    private fun addAlgoliaItemToShoppingList(
        query: String?,
        categoryId: String,
        title: String,
        itemId: String = UUID.randomUUID().toString(),
        price: Long = 0,
        endDate: Long? = null,
        ern: String? = null,
        listOrder: Int,
        isPersonalizedOffer: Boolean = false,
        isMembeshipOffer: Boolean = false
    ) {

        val onFailure = {
            addToList(
                id = itemId,
                itemName = title,
                categoryId = categoryId,
                ern = ern,
                listOrder = listOrder,
                endDate = endDate,
                price = price,
                isPersonalizedOffer = isPersonalizedOffer,
                isMembeshipOffer = isMembeshipOffer
            )
        }

        if (query.isNullOrEmpty()) {
            onFailure()
        } else {
            // The callback runs on the UI thread, so the add calls below start from the main
            // thread.
            getAlgoliaProductInfo(query) {
                if (it == null) {
                    onFailure()
                } else {
                    addProductToShoppingList(
                        offer = it,
                        categoryId = categoryId,
                        listOrder = listOrder,
                        id = itemId,
                        isPersonalizedOffer = isPersonalizedOffer,
                        isMembeshipOffer = isMembeshipOffer
                    )
                }
            }
        }
    }

    /**
     * Runs the search off the main thread with doAsync and posts the result through
     * App.self.runOnUiThread. singleOrNull gives null for zero results and also for more than one,
     * so an ambiguous search leads to the plain-title fallback.
     */
    private fun getAlgoliaProductInfo(query: String, onResult: (ProductInfo?) -> Unit) {
        doAsync {
            SuggestionsClient.getSuggestions(query, emptyList(), true, { _, products, _, _ ->
                App.self.runOnUiThread {
                    onResult(products.singleOrNull())
                }
            })
        }
    }

    private fun addProductToShoppingList(
        offer: ProductInfo,
        categoryId: String,
        listOrder: Int,
        id: String,
        isPersonalizedOffer: Boolean = false,
        isMembeshipOffer: Boolean = false
    ) {
        // The ProductInfo becomes a CPShoppingListItem, then goes through addToList(item), which
        // handles match reporting and reconnects the feed.
        addToList(
            offer.toShoppingListItem(
                categoryId,
                listOrder,
                id,
                isPersonalizedOffer,
                isMembeshipOffer
            )
        )
    }

    private fun getPunchCardCategoryId(): String {
        // Builds the punch-card category code with the same language suffix rule used for coupons
        // and leaflets.
        var punchCardCategoryId = Category.PUNCH_CARD.code
        if (BrandingUtil.requiresLangHttpHeader()) {
            punchCardCategoryId += (AppSettings.nettoAppLang.orEmpty()).capitalize(Locale.ROOT)
        }
        return punchCardCategoryId
    }
    //endregion

}
