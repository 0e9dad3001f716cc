/*
 * Keeps a shopping list in ShoppingListRepository and links each item to an offer found through
 * OfferRepository. An add either stores a new document or raises the quantity of a row with the
 * same name. Each add then runs a single-item offer match and logs add events. Bulk edits collect
 * the target items and pass them to batchApply. Offer lookups happen at most once per item name
 * per day through offerCheckDateMap, which both the single-item and list-wide match paths read and
 * write.
 */
package dk.sg.cp.use_case

import dk.sg.cp.AppSettings
import dk.sg.cp.api.CPOfferMatchingInfo
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.ext.blankToNull
import dk.sg.cp.extensions.batchApply
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.OfferRepository
import dk.sg.cp.repository.ShoppingListRepository
import java.util.Date
import java.util.UUID

class ShoppingListUseCase(
    private val shoppingListRepository: ShoppingListRepository,
    val offerRepository: OfferRepository,
) {
    /**
     * These keys are used in repository queries and in partial update maps, so each must equal a
     * stored field name.
     */
    companion object {
        const val ITEM_ID_PARAM = "id"
        const val ITEM_NAME_PARAM = "itemName"
        const val CATEGORY_ID_PARAM = "categoryId"
        const val SHOPGUN_ID_PARAM = "shopgunId"
        const val MATCHED_OFFER_ID_PARAM = "matchedOfferId"
        const val MODIFIED_TS_PARAM = "modifiedTs"
        const val QTY_PARAM = "qty"
        const val QTY_UNIT_PARAM = "qtyUnit"
        const val CHECKED_PARAM = "checked"
        const val LIST_ORDER_PARAM = "listOrder"
    }

    /**
     * Matched is returned only when a different matched offer id was written to the stored item.
     */
    sealed class OfferMatchResult {
        data class Matched(val item: CPShoppingListItem) : OfferMatchResult()
        object NotMatched : OfferMatchResult()
    }

    /**
     * NoItemsFound is returned before any batch starts, so callers can tell an empty query apart
     * from a finished delete.
     */
    sealed class RemoveByShopgunIdResult {
        object ItemsRemoved : RemoveByShopgunIdResult()
        object NoItemsFound : RemoveByShopgunIdResult()
    }

    /**
     * Maps an item name to the SHORT_DATE_FORMAT date of its last offer lookup. It lives only in
     * memory for this instance, so a new instance checks every name again.
     */
    private val offerCheckDateMap = mutableMapOf<String, String>()

    //region Public use cases
    suspend fun add(
        item: CPShoppingListItem,
        checkForScannedItem: Boolean = false
    ): OfferMatchResult {
        // With this flag, a row with the same name gains exactly one unit whatever item.qty is,
        // and a missing qty counts as 0. For example, a stored qty of 4 becomes 5.
        if (checkForScannedItem) {
            val foundItem = shoppingListRepository.find { it.whereEqualTo(
                ITEM_NAME_PARAM, item.itemName)
            }
                .firstOrNull()

            if (foundItem != null) {
                var newQty = ((foundItem.get(QTY_PARAM) ?: 0) as Number).toLong()
                newQty++

                shoppingListRepository.update(
                    id = item.id,
                    data = mapOf(
                        MODIFIED_TS_PARAM to System.currentTimeMillis(),
                        QTY_PARAM to newQty
                    )
                )
            } else {
                shoppingListRepository.add(item)
            }
        } else {
            shoppingListRepository.add(item)
        }

        // Matching runs after the write so applySingleOfferMatch can read the stored document
        // back.
        val matchResult = checkForSingleOfferMatch(item)

        logAddToListEvents(item, "shoppingList")

        return matchResult
    }

    suspend fun add(
        id: String? = null,
        itemName: String,
        qty: Float = 1f,
        qtyUnit: String = "",
        categoryId: String? = "",
        ean: String? = null,
        ern: String? = null,
        listOrder: Int,
        endDate: Long? = null,
        price: Long = 0L,
        isPersonalizedOffer: Boolean = false,
        isMembeshipOffer: Boolean = false
    ): OfferMatchResult {
        // A blank, null or "0" category id is stored as an empty string.
        val localCategoryId = if (categoryId.isNullOrBlank() || categoryId.equals("0", ignoreCase = true)) "" else categoryId
        val localEan = ean.blankToNull()
        val localErn = ern.blankToNull()
        val fixedId = id ?: UUID.randomUUID().toString()

        val item = CPShoppingListItem(
            id = fixedId,
            itemName = itemName,
            categoryId = localCategoryId,
            addedTs = System.currentTimeMillis(),
            modifiedTs = System.currentTimeMillis(),
            ean = localEan,
            qty = qty,
            qtyUnit = qtyUnit,
            shopgunId = localErn,
            listOrder = listOrder,
            endDate = endDate,
            isPersonalizedOffer = isPersonalizedOffer,
            isMembeshipOffer = isMembeshipOffer
        ).apply { this.price = price }

        // The lookup matches the exact item name, so "Milk" added twice merges into one row, while
        // "milk" creates a separate row.
        val foundItem = shoppingListRepository.find {
            it.whereEqualTo(ITEM_NAME_PARAM, itemName)
        }
            .firstOrNull()

        if (foundItem != null) {
            val oldId = foundItem.get(ITEM_ID_PARAM) as String
            // The stored quantity is cut to a whole number before the new quantity is added. For
            // example, a stored 2.7 plus a qty of 1.5 gives 2 + 1.5 = 3.5.
            val oldQty = (foundItem.get(QTY_PARAM) ?: 0) as Number

            shoppingListRepository.update(
                id = oldId,
                data = mapOf(
                    MODIFIED_TS_PARAM to System.currentTimeMillis(),
                    QTY_PARAM to oldQty.toLong() + item.qty
                )
            )
        } else {
            shoppingListRepository.add(item)
        }

        val matchResult = checkForSingleOfferMatch(item)

        logAddToListEvents(item)

        return matchResult
    }

    /**
     * This replaces the quantity and unit instead of adding to them, then logs the same events as
     * an add.
     */
    suspend fun setAmount(
        item: CPShoppingListItem,
        qty: Float,
        qtyUnit: String
    ) {
        shoppingListRepository.update(
            id = item.id,
            data = mapOf(
                MODIFIED_TS_PARAM to System.currentTimeMillis(),
                QTY_PARAM to qty,
                QTY_UNIT_PARAM to qtyUnit
            )
        )

        logAddToListEvents(item)
    }

    suspend fun setStatus(itemId: String, purchased: Boolean) {
        shoppingListRepository.update(
            id = itemId,
            data = mapOf(
                MODIFIED_TS_PARAM to System.currentTimeMillis(),
                CHECKED_PARAM to purchased
            )
        )
    }

    suspend fun setCategory(itemId: String, category: String) {
        shoppingListRepository.update(
            id = itemId,
            data = mapOf(
                MODIFIED_TS_PARAM to System.currentTimeMillis(),
                CATEGORY_ID_PARAM to category
            )
        )
    }

    /**
     * Only listOrder is written, and each write goes to the document whose id equals item.id.
     */
    suspend fun setOrder(items: List<CPShoppingListItem>) {
        val collectionRef = shoppingListRepository.collectionReference()

        batchApply(items) { batch, item ->
            batch.update(collectionRef.document(item.id), LIST_ORDER_PARAM, item.listOrder)
        }
    }

    /**
     * The quantity drops by one while more than one unit remains. For example, qty 3 becomes 2,
     * while qty 1, 0 or a missing qty deletes the document. If no document has this id, the method
     * returns without doing anything.
     */
    suspend fun removeByDocumentId(itemId: String) {
        val foundItem = shoppingListRepository
            .find { it.whereEqualTo(ITEM_ID_PARAM, itemId) }
            .firstOrNull()
            ?: return

        val qty = ((foundItem.get(QTY_PARAM) ?: 0) as Number).toLong()

        if (qty > 1L) {
            shoppingListRepository.update(
                id = itemId,
                data = mapOf(
                    MODIFIED_TS_PARAM to System.currentTimeMillis(),
                    QTY_PARAM to qty - 1
                )
            )
        } else {
            shoppingListRepository.removeByDocumentId(itemId)
        }
    }

    /**
     * This deletes every matching document whatever its quantity, unlike removeByDocumentId.
     */
    suspend fun removeByItemId(itemId: String) {
        val foundItems = shoppingListRepository.find { it.whereEqualTo(ITEM_ID_PARAM, itemId) }

        batchApply(foundItems) { batch, item -> batch.delete(item.reference) }
    }

    suspend fun removeByShopgunId(shopgunId: String): RemoveByShopgunIdResult {
        val foundItems = shoppingListRepository.find { it.whereEqualTo(ITEM_ID_PARAM, shopgunId) }

        if (foundItems.isEmpty()) return RemoveByShopgunIdResult.NoItemsFound

        batchApply(foundItems) { batch, item -> batch.delete(item.reference) }

        return RemoveByShopgunIdResult.ItemsRemoved
    }

    suspend fun removeCheckedItems() {
        val foundItems = shoppingListRepository.find { it.whereEqualTo(CHECKED_PARAM, true) }

        batchApply(foundItems) { batch, item -> batch.delete(item.reference) }
    }

    suspend fun restoreCheckedItems() {
        val foundItems = shoppingListRepository.find { it.whereEqualTo(CHECKED_PARAM, true) }

        batchApply(foundItems) { batch, item -> batch.update(item.reference, CHECKED_PARAM, false) }
    }

    suspend fun clear() {
        val allItems = shoppingListRepository.getAll()

        batchApply(allItems) { batch, item -> batch.delete(item.reference) }
    }

    /**
     * batch.set writes each whole item under its own id and replaces any document already stored
     * there.
     */
    suspend fun restore(items: List<CPShoppingListItem>) {
        val collectionRef = shoppingListRepository.collectionReference()

        batchApply(items) { batch, item -> batch.set(collectionRef.document(item.id), item) }
    }

    /**
     * Any failure is swallowed, so callers get no sign that matching was skipped.
     */
    suspend fun checkForOffersMatch(dataset: List<CPShoppingListItem>) {
        try {
            val currentDateString = DateUtils.SHORT_DATE_FORMAT.format(Date())

            // For example, a name already checked today is skipped, while a name never checked or
            // last checked yesterday is kept.
            val itemsToMatch = dataset.filter {
                val dateStr = offerCheckDateMap[it.itemName]
                // We are OK to try to match items
                // if offers were not checked today
                currentDateString != dateStr
            }

            if (itemsToMatch.isEmpty()) return

            val itemNames = itemsToMatch.map { it.itemName }
            // The dates are recorded before the lookup, so a lookup that fails still counts as
            // today's check until clearOfferCheckDate is called.
            itemNames.forEach { itemName -> offerCheckDateMap[itemName] = currentDateString }
            val matchingInfo = offerRepository.findOffersForProducts(itemNames)
            applyMatchingResults(itemsToMatch, matchingInfo)
        } catch (e: Throwable) {
            // no-op
        }
    }

    /**
     * After this, the next match call looks up offers for the name again on the same day.
     */
    fun clearOfferCheckDate(name: String) {
        offerCheckDateMap.remove(name)
    }
    //endregion

    //region Private helpers
    private suspend fun checkForSingleOfferMatch(item: CPShoppingListItem): OfferMatchResult {
        return try {
            // The result of findProductsWithOffers is not used here.
            if (item.algoliaObjectId.isBlank()) {
                offerRepository.findProductsWithOffers(listOf(item.itemName))
            }

            val currentDateString = DateUtils.SHORT_DATE_FORMAT.format(Date())
            val dateStr = offerCheckDateMap[item.itemName]

            // A name already checked today returns NotMatched without a lookup, even if an offer
            // was matched earlier.
            if (currentDateString == dateStr) return OfferMatchResult.NotMatched

            offerCheckDateMap[item.itemName] = currentDateString

            val offerMatchingInfo = offerRepository.findOffersForProducts(listOf(item.itemName))

            if (offerMatchingInfo.isEmpty()) return OfferMatchResult.NotMatched

            // Only the first returned match is applied.
            val matchInfo = offerMatchingInfo.first()
            applySingleOfferMatch(item, matchInfo)
        } catch (e: Throwable) {
            // Errors are printed and turned into NotMatched, so add never throws because of
            // matching.
            e.printStackTrace()
            OfferMatchResult.NotMatched
        }
    }

    private suspend fun applySingleOfferMatch(
        item: CPShoppingListItem,
        match: CPOfferMatchingInfo
    ): OfferMatchResult {
        // When add merged into an existing row with the same name, item.id may not be a stored
        // document, and this returns NotMatched without writing anything.
        val foundDocument = shoppingListRepository.get(item.id) ?: return OfferMatchResult.NotMatched

        val matchedOfferId = foundDocument.get(MATCHED_OFFER_ID_PARAM)

        // Nothing is written when the id is unchanged. A null offer id with a stored non-null id
        // clears the link.
        if (matchedOfferId == match.offer?.id) return OfferMatchResult.NotMatched
        shoppingListRepository.update(
            item.id,
            mapOf(MATCHED_OFFER_ID_PARAM to match.offer?.id)
        )
        // The item passed in is also updated so the Matched result carries the new id.
        item.matchedOfferId = match.offer?.id
        return OfferMatchResult.Matched(item)
    }

    private suspend fun applyMatchingResults(
        items: List<CPShoppingListItem>,
        offers: List<CPOfferMatchingInfo>
    ) {
        // The timestamp is set before the per-item writes, so it is kept even if a later write
        // throws.
        AppSettings.lastOffersMatchCompletedTs = System.currentTimeMillis()

        for (item in items) {
            // Results are paired with items by exact name. Items that have no result or no stored
            // document are skipped.
            val offer = offers.find { it.item == item.itemName } ?: continue
            val foundDocument = shoppingListRepository.get(item.id) ?: continue
            val matchedOfferId = foundDocument.get(MATCHED_OFFER_ID_PARAM)

            if (matchedOfferId != offer.offer?.id) {
                shoppingListRepository.update(
                    item.id,
                    mapOf(MATCHED_OFFER_ID_PARAM to offer.offer?.id)
                )
            }
        }
    }

    /**
     * Three fixed events are logged and only source varies: "generalApp" by default and
     * "shoppingList" from the add that takes an item.
     */
    private fun logAddToListEvents(item: CPShoppingListItem, source: String = "generalApp") {
        EventLogger.logFBEvent("fb_mobile_add_to_wishlist")
        EventLogger.logStellarEvent("ShoppingListItemAdded", null, true)
        EventLogger.logEmarsysEvent("ShoppingListItemAdded", mutableMapOf("source" to source))
    }
    //endregion
}
