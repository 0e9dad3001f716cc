/*
 * Keeps the app's local account and basket state in one ObjectBox store: the client profile, the
 * open shopping cart and its product rows, closed carts kept as receipts, news items and the
 * shopping list. init must run before anything else, because every box is reached through the
 * lateinit db. The profile and the open cart are cached in memory, and most cart operations follow
 * the same order: read shoppingCart, change it, then assign it back so the setter posts a change
 * event, stores the cart and deletes product rows that left it. Server basket responses enter
 * through mergeShoppingCart. The payment calls then move that cart from open to processing to
 * closed, after which a fresh cart is made on the next read.
 */
package dk.telvetro.scanandgo.kt

import android.content.Context
import android.util.Log

import com.vorlonsoft.android.rate.AppRate

import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.api.heimdal.ApiNewsItem
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.checkin.FallbackMode
import dk.telvetro.scanandgo.kt.events.analytics.AnalyticsHelper
import dk.telvetro.scanandgo.kt.feature.tt2.TT2Service
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.ScanStatus
import dk.telvetro.scanandgo.scanner.api.dto.ApiEanError
import dk.telvetro.scanandgo.scanner.api.dto.ProductBasketDto
import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.sdk.EventProvider
import dk.telvetro.scanandgo.sdk.OffersProvider
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ScanAndGo

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The object calls blocking store methods directly, and this suppresses the IDE inspection that
 * flags such calls.
 */
@Suppress("BlockingMethodInNonBlockingContext")
object AccountHolder {

    /**
     * Throws UninitializedPropertyAccessException if any box getter runs before init has assigned
     * it.
     */
    lateinit var db: BoxStore

    /**
     * Decoded payment means held in memory; getCards fills it lazily and reset clears it.
     */
    private var means: PaymentMeans? = null

    /**
     * -1 means not counted yet; hasPayments recounts while the value is 0 or less and keeps it
     * once it is positive.
     */
    private var paymentsCount: Long = -1

    /**
     * When true, shouldShowAlarmDeactivationHints returns true whatever the store settings say.
     */
    var forceShowAlarmDeactivationHints: Boolean = false

    /**
     * Repeat calls return at once. If opening the store named "sgdb-v0.7" throws anything, a store
     * under a second name is opened instead, so the data in the first store is not visible in that
     * case.
     */
    fun init(context: Context) {
        if (initialized) return
        db = try {
            MyObjectBox.builder()
                .name("sgdb-v0.7")
                .androidContext(context)
                .build()
        } catch (t: Throwable) {
            MyObjectBox.builder()
                .name("sgdb-v0.7a")
                .androidContext(context)
                .build()
        }
        // Set only after db is assigned, so a failed second build leaves the object uninitialized.
        initialized = true
    }

    private var initialized = false

    /**
     * Each box getter calls db.boxFor on every access instead of keeping a reference.
     */
    private val shoppingCartBox: Box<ShoppingCart>
        get() = db.boxFor(ShoppingCart::class.java)

    private val productItemBox: Box<ProductItem>
        get() = db.boxFor(ProductItem::class.java)

    private val relatedItemBox: Box<RelatedItem>
        get() = db.boxFor(RelatedItem::class.java)

    private val profileBox: Box<ClientProfile>
        get() = db.boxFor(ClientProfile::class.java)

    private val newsBox: Box<News>
        get() = db.boxFor(News::class.java)

    private val shoppingListBox: Box<ShoppingListItem>
        get() = db.boxFor(ShoppingListItem::class.java)

    /**
     * Caches for the open cart and the profile so the getters can skip a query; reset clears both,
     * and finalizePayment clears the cart once it is closed.
     */
    private var cachedCart: ShoppingCart? = null
    private var cachedProfile: ClientProfile? = null

    var profile: ClientProfile
        get() {
            // When nothing is stored, a new profile with securityVersion 1 is cached and returned
            // but not put; it reaches the store only when assigned through the setter.
            val current = cachedProfile ?: profileBox.query().build().findFirst()
            if (current == null) {
                val newProfile = ClientProfile().apply {
                    securityVersion = 1
                }
                cachedProfile = newProfile
                return newProfile
            }
            // On the first load from the store the profile is cached, and it is written back only
            // if checkSecurity() returns true.
            if (cachedProfile == null) {
                cachedProfile = current
                if (current.checkSecurity())
                    profileBox.put(current)
            }
            return current
        }
        set(value) {
            // Removing every stored profile first keeps at most one row in the box; the email is
            // copied into Preferences at the same time.
            profileBox.run {
                removeAll()
                Preferences.lastUsedEmail = value.email
            }
            cachedProfile = value
            profileBox.put(value)
        }

    var shoppingCart: ShoppingCart
        get() {
            // Only a cart with closed == false counts as current. Unlike the profile, a missing
            // cart is created and put at once, so later queries by its pk work.
            val current = cachedCart ?: shoppingCartBox.query()
                .equal(ShoppingCart_.closed, false)
                .build()
                .findFirst()
            if (current == null) {
                val newCart = ShoppingCart()
                cachedCart = newCart
                shoppingCartBox.put(newCart)
                return newCart
            }
            if (cachedCart == null) {
                cachedCart = current
            }
            return current
        }
        set(value) {
            // The cache is updated and the event posted before the put. The rows of ProductItem
            // whose shoppingCartId equals this cart's pk but which are no longer in items are then
            // deleted. Example: stored rows with pk 1, 2, 3 and items holding pk 1 and 3 leave row
            // 2 deleted.
            cachedCart = value

            EventProvider.postEvent(CardItemsChangeEvent())
            shoppingCartBox.put(value)

            // An empty item list is handled by its own query with no notIn filter, which deletes
            // every row for the cart.
            if (value.items.isEmpty())
                productItemBox.query()
                    .equal(ProductItem_.shoppingCartId, value.pk)
                    .build()
                    .remove()
            else
                productItemBox.query()
                    .notIn(ProductItem_.__ID_PROPERTY, value.items.map { it.pk }.toLongArray())
                    .and()
                    .equal(ProductItem_.shoppingCartId, value.pk)
                    .build()
                    .find()
                    .let { productItemBox.remove(it) }
        }

    fun hasPayments(): Boolean {
        // Counts closed carts. Zero is not remembered, so the query runs again on every call until
        // a paid cart exists.
        if (paymentsCount <= 0) {
            paymentsCount = shoppingCartBox.query()
                .equal(ShoppingCart_.closed, true)
                .build()
                .count()
        }
        return paymentsCount > 0
    }

    fun isAccountLinked(): Boolean {
        // Both the login flag and the local keys are required; either one alone gives false.
        return profile.isLoggedIn && profile.areLocalKeysPresent()
    }

    /**
     * Wipes the profile, carts, product rows and news, but not the shopping list. It also clears
     * the in-memory caches, the check-in info, the stored member id and the PIN attempt counter.
     * reason, if given, is logged.
     */
    fun reset(reason: String? = null) {
        Preferences.isFirstTimeBubbleShown = false
        Preferences.incorrectPinAttempts = 0
        Preferences.memberId = null
        profileBox.removeAll()
        shoppingCartBox.removeAll()
        productItemBox.removeAll()
        newsBox.removeAll()

        Preferences.resetInstallId()

        cachedProfile = null
        cachedCart = null
        means = null

        CheckinService.resetCheckinInfo()

        EventProvider.postEvent(RestAppDataEvent())

        // Sets the "hasPurchases" event counter of the rating prompt back to 0.
        AppRate.with(ParametersProvider.getContext()).setEventCountValue("hasPurchases", 0)

        reason?.let { AppLog.event(LogCategory.Global, it) }

        // Started on GlobalScope and not awaited, so reset returns before the call finishes.
        GlobalScope.launch { TT2Service.onStoreCheckout() }
    }

    fun clearDeviceId() {
        profile.deleteKeySecret()
    }

    /**
     * Merges a server basket into the current open cart. If the merge reported barcodes to remove
     * and left the cart empty, the cart is dropped and a fresh one is made. Otherwise assigning it
     * back stores it and prunes rows that left it. Returns the barcodes to remove.
     */
    fun mergeShoppingCart(
        inbound: ProductBasketDto, previousItems: List<ProductItem> = emptyList()
    ): Set<String> {
        val basket = shoppingCart
        val productToRemove = mergeShoppingCartInternal(basket, inbound, previousItems)
        if (!productToRemove.isNullOrEmpty() && basket.items.isEmpty()) {
            recreateShoppingCart()
        } else {
            shoppingCart = basket
        }

        return productToRemove
    }

    fun isEmployee(): Boolean {
        // Example: "Not Provided" or "" gives false, while any other non-blank id gives true.
        return profile.employeeId.isNotBlank() && !profile.employeeId.contains("not provided", true)
    }


    /**
     * Works on a cart the caller passes in and only puts that cart. It does not go through the
     * shoppingCart setter, so no event is posted, the cache is not touched and stale product rows
     * are not pruned.
     */
    fun mergeShoppingCart(
        cart: ShoppingCart, inbound: ProductBasketDto, previousItems: List<ProductItem> = emptyList()
    ): Set<String> = mergeShoppingCartInternal(cart, inbound, previousItems).also {
        shoppingCartBox.put(cart)
    }

    /**
     * Copies basket-level totals and flags from the response, then matches each response line to a
     * local item and updates it, adds it or drops it. Local items still pending afterwards, and
     * lines in the response's errors, are removed. Returns the barcodes the server no longer holds
     * or rejected.
     */
    private fun mergeShoppingCartInternal(
        cart: ShoppingCart, inbound: ProductBasketDto, previousItems: List<ProductItem> = emptyList()
    ): Set<String> {
        // Return difference from basket
        val productToRemove = mutableSetOf<String>()

        Log.d("SAG", "mergeShoppingCartInternal")

        // The response is taken as the current state, so the cart no longer needs a sync.
        cart.requiresSync = false

        cart.basketId = inbound.id ?: ""
        cart.basketEventId = inbound.basketEventId
        cart.paymentRef = inbound.refId ?: ""
        cart.totalPrice = inbound.realTotalPrice
        cart.subtotalBasketPriceTaxExcluded = inbound.subtotalBasketPriceTaxExcluded
        cart.taxWithDiscount = inbound.taxWithDiscount
        cart.gateOpeningBarcode = inbound.receiptBarCode ?: ""
        cart.nemIdRequired = inbound.nemIdRequired ?: false
        cart.mitIdRequired = inbound.mitIdRequired ?: false
        cart.updateShopInfo(inbound.storeInfo)
        cart.digitalRefundAmountApplied = inbound.digitalRefundAmountApplied
        cart.subtotalBasketPrice = inbound.subtotalBasketPrice
        cart.membershipVoucherAmount = inbound.membershipVoucherAmount
        cart.totalBasketPriceWithoutMembershipDiscount = inbound.totalBasketPriceWithoutMembershipDiscount
        cart.taxAfterDiscount = inbound.taxWithDiscount

        // Only the first used discount is kept on the cart.
        if (!inbound.usedDiscounts.isNullOrEmpty())
            cart.discount = inbound.usedDiscounts!!.first().discount

        // A server update time older than the local creation time also moves created back to it.
        inbound.updatedAt?.let {
            cart.updated = it
            if (cart.created > it) cart.created = it
        }

        // Without a paid time, paidAt falls back to updated, which may just have been taken from
        // the response.
        inbound.paidAt?.let {
            cart.paidAt = it
        } ?: run {
            cart.paidAt = cart.updated
        }

        // Check items to add/remove/update quantity.
        var isCreatedNewItem = false
        // Maps barcode to the item and its position in newest-first createdTs order. For duplicate
        // barcodes associateBy keeps the last one, which is the oldest. Example: items created at
        // 100, 300 and 200 are ordered 300, 200, 100, so the item created at 100 gets index 2.
        val cartItems = cart.items.sortedByDescending { it.createdTs }.withIndex()
            .associateBy { it.value.barcode }

        val touchedItems = mutableListOf<ProductItem>()
        inbound.data?.forEach { item ->
            // Try to handle weighted one-barcode with multiple positions
            var indexedCartItem = item.barcode?.let { cartItems[it] } ?: item.alternativeBarcodes?.let { alt ->
                alt.filterNotNull().firstNotNullOfOrNull { a ->
                    cartItems[a] ?: cartItems.values.firstOrNull { v ->
                        v.value.alternativeBarcodes?.contains(",$a,") == true
                    }
                }
            }

            // For weighted products one barcode can have several positions, so an item with that
            // barcode and a pending local quantity change is used instead. Its index is then the
            // position in cart.items, not in the sorted map.
            if (indexedCartItem != null && indexedCartItem!!.value!!.isWeighted) {
                // search for modified position
                val modifiedPosition = cart.items.withIndex().find { v -> v.value.quantityChanged && v.value.barcode == indexedCartItem!!.value?.barcode }
                if (modifiedPosition != null)
                    indexedCartItem = modifiedPosition
            }

            var cartItem = indexedCartItem?.value
            if (cartItem != null) {
                if (item.isValid()) {
                    // A non-weighted item whose server quantity grew without a local change gets a
                    // new createdTs, so it sorts as newest.
                    if (!cartItem.isWeighted && item.quantity > cartItem.qty && !cartItem.quantityChanged) {
                        cartItem.createdTs = System.currentTimeMillis()
                    }
                    cartItem.barcode =
                        item.barcode ?: "" // update barcode related fields...
                    // Weighted lines use packageCount when it is above 0, otherwise the quantity
                    // truncated to Int. Example: weighted quantity 0.75 with no packageCount gives
                    // qty 0, while qtyFloat keeps 0.75.
                    cartItem.qty =
                        if (item.weighted == true) if (item.packageCount != null && item.packageCount!! > 0) item.packageCount ?: 0
                        else item.quantity.toInt()
                        else item.quantity.toInt()
                    cartItem.qtyFloat = item.quantity
                    cartItem.scannedQuantity = cartItem.qtyAsInt()
                    cartItem.name = item.name ?: ""
                    cartItem.vikingEan = item.vikingEan ?: ""
                    cartItem.totalPriceWithMembershipDiscountTaxExcluded =
                        item.totalPriceWithMembershipDiscountTaxExcluded
                    cartItem.netUnitPrice = item.netUnitPrice
                    cartItem.netTotalPrice = item.netTotalPrice
                    cartItem.unitPriceWithoutDiscount = item.unitPriceWithoutDiscount
                    cartItem.unitPriceWithHeimdalDiscount = item.unitPriceWithHeimdalDiscount
                    cartItem.totalPriceWithoutDiscount = item.totalPriceWithoutDiscount
                    cartItem.totalPriceWithoutMembershipDiscount = item.totalPriceWithoutMembershipDiscount
                    cartItem.totalPriceWithHeimdalDiscount = item.totalPriceWithHeimdalDiscount
                    cartItem.totalPriceWithMembershipDiscount = item.totalPriceWithMembershipDiscount
                    cartItem.scanStatus = ScanStatus.SUCCESS.ordinal
                    cartItem.weighted = item.weighted
                    cartItem.securityTagType = item.securityTagType
                    cartItem.measuringUnit = item.measuringUnit
                    // Stored as ",a,b," so the lookups can search for ",code," by substring; an
                    // empty list gives ",,".
                    cartItem.alternativeBarcodes = item.alternativeBarcodes.joinToString(",", ",", ",")
                    cartItem.related.clear()
                    cartItem.related.addAll(item.relatedItems.map { RelatedItem(it) })
                    cartItem.appliedOffers.addAll(item.appliedOffers.map { ProductAppliedOffer(it) })

                    // Each updated item is put on its own, because the cart may be stored later
                    // through a different path.
                    productItemBox.put(cartItem)

                    touchedItems.add(cartItem)

                    // Report the change since the last sync to analytics.
                    if (cartItem.lastChange != LastChange.NONE) {
                        // Store id 0 is used when no shop is checked in.
                        val storeId = CheckinService.getCheckinInfo().getShopInfo()?.vikingId ?: 0
                        // One-based position from the matched entry's index, or 0 when there is
                        // none.
                        val position = indexedCartItem?.let { it.index + 1 } ?: 0
                        val quantityDiff = cartItem.qty - cartItem.lastSyncedQuantity
                        val isQuantityChange = cartItem.lastChange == LastChange.QUANTITY_CHANGE
                        if (quantityDiff != 0) {
                            cartItem.quantityChanged = false
                            if (quantityDiff > 0) {
                                if (!isQuantityChange) {
                                    ScanAndGo.scanAndGoModules
                                        .onAddToBasket(cartItem.vikingEan, cart.updated, storeId)
                                }
                                AnalyticsHelper.addToCartEvent(
                                    cartItem, cartItem.lastChange != LastChange.SCAN_BARCODE,
                                    isQuantityChange, quantityDiff, position
                                )
                            } else {
                                AnalyticsHelper.removeFromCartEvent(
                                    cartItem, cartItem.lastChange != LastChange.SCAN_BARCODE,
                                    isQuantityChange, -quantityDiff, position
                                )
                            }
                        } else {
                            if (!isQuantityChange) {
                                ScanAndGo.scanAndGoModules
                                    .onAddToBasket(cartItem.vikingEan, cart.updated, storeId)
                            }
                            AnalyticsHelper.addToCartEvent(
                                cartItem, cartItem.lastChange != LastChange.SCAN_BARCODE,
                                cartItem.lastChange == LastChange.QUANTITY_CHANGE, 1, position
                            )
                        }
                    }
                    // The baseline and lastChange are reset so the next merge does not report the
                    // same change again.
                    cartItem.quantitySinceLastSync = cartItem.qty
                    cartItem.lastChange = LastChange.NONE
                } else {
                    // Just skip an item.
                    cartItem.quantityDelta = -1
                    touchedItems.add(cartItem)
                    cart.items.remove(cartItem)
                    cartItem = null
                }
            } else if (item.isValid()) {
                // A valid line with no local match becomes a new item with quantityDelta +1, and
                // it later causes every item to be unselected.
                cartItem = ProductItem(item).apply {
                    scanStatus = ScanStatus.SUCCESS.ordinal
                    quantityDelta = +1
                }
                touchedItems.add(cartItem)

                previousItems.firstOrNull { it.barcode == cartItem!!.barcode }
                cart.items.add(cartItem)
                isCreatedNewItem = true
            }
        }

        // see if some of the items were not processed.
        cartItems.values.forEach {
            // Any item from the starting map still pending after the pass leaves the cart. If it
            // had a quantity and the response has no product with its barcode, its barcode is
            // reported for removal.
            it!!.value.run {
                if (isPending) {

                    if (qtyAsInt() == 0) {
                        touchedItems.add(this)
                    }
                    cart.items.remove(this)

                    if (qty > 0 && inbound.findProduct(this.barcode) == null) {
                        productToRemove.add(this.barcode)
                    }
                }
            }
        }

        // Error keys are matched only by exact barcode in the map; each matched item is removed
        // and its barcode is reported.
        inbound.errors?.keys?.forEach { errorBarcode ->
            cartItems[errorBarcode]?.value?.apply {
                quantityDelta = -1
                touchedItems.add(this)
                cart.items.remove(this)
                productToRemove.add(errorBarcode)
            }
        }

        if (isCreatedNewItem)
            // Collapses every row, the new ones included, when anything was added.
            cart.items.forEach { it.selected = false }

        if (Preferences.isHardTagSimulationEnabled) {
            // With hard-tag simulation on, every item is marked "hardTag", which makes
            // hasHardTaggedItems return true.
            cart.items.forEach { it.securityTagType = "hardTag" }
        }

        return productToRemove
    }

    /**
     * Each error is matched by barcode or by alternative barcode. qty and maxQuantity are set to
     * the server maximum, or Int.MAX_VALUE when none is given, and scannedQuantity to the maximum
     * or 0. Example: maxQuantity 3 sets all three fields to 3. The cart is then assigned back.
     */
    fun handleShoppingCardLimitErrors(eanErrors: List<ApiEanError>) {
        val cart = shoppingCart
        eanErrors.forEach { error ->
            (cart.items.find { it.barcode == error.ean }
                ?: cart.items.find {
                    it.alternativeBarcodes?.contains(",${error.ean},") == true
                })?.apply {
                this.maxQuantity = error.maxQuantity ?: Int.MAX_VALUE
                this.scannedQuantity = error.maxQuantity ?: 0
                this.qty = error.maxQuantity ?: Int.MAX_VALUE
                productItemBox.put(this)
            }
        }
        shoppingCart = cart
    }

    //
    // Revert quantity changes that were not accepted.
    //
    fun handleShoppingCardMaxPriceError() {
        val cart = shoppingCart
        cart.items.forEach {
            if (it.quantityChanged) {
                it.quantityChanged = false
                // Undoes the last delta, for example qty 4 after a +2 change goes back to 2;
                // quantityDelta 0 leaves qty unchanged.
                it.qty = it.qty - it.quantityDelta
                it.quantityDelta = 0
                productItemBox.put(it)
            }
        }

        shoppingCart = cart
    }

    /**
     * Changes an item's quantity by delta, where 0 sets it to zero. Prices and related items are
     * recomputed, and the item is marked for sync. An unknown barcode becomes a new placeholder
     * item.
     */
    fun updateQty(
        barcode: String, delta: Int, manualEnter: Boolean = false, manualScan: Boolean = false, changeType: LastChange, updateDates: Boolean = false, collapseAll: Boolean = false
    ) {
        val cart = shoppingCart

        // Items changed while offline are marked IMPOSSIBLE instead of WAIT_FOR_SYNC.
        val status = if (NetworkState.isConnected()) ScanStatus.WAIT_FOR_SYNC.ordinal else ScanStatus.IMPOSSIBLE.ordinal

        val productItem = cart.findItem(barcode)
        if (collapseAll)
            cart.items.forEach { it.selected = false }

        if (productItem != null) {
            productItem.lastChange = changeType
            // The baseline is recorded only once per sync, so repeated changes still compare
            // against the last synced quantity.
            if (productItem.quantitySinceLastSync == null) {
                productItem.quantitySinceLastSync = productItem.qty
            }

            val weight = productItem.qtyAsFloat() ?: 0f
            // delta 0 means set to zero; any other delta is added and clamped to at least 1.
            // Example: qty 1 with delta -2 ends at 1.
            if (delta == 0) {
                productItem.qty = 0
            } else {
                productItem.qty += delta
                if (productItem.qty < 1) productItem.qty = 1
            }

            // Weighted price scales the old weight by new over old count. Example: unit price 2000
            // and weight 1.5, with qtyAsInt going from 2 to 3 (delta 1), gives 2000*1.5/2*3 =
            // 4500.
            productItem.totalPriceWithoutDiscount = if (productItem.isWeighted) {
                (productItem.unitPriceWithoutDiscount * weight / (productItem.qtyAsInt() - delta) * productItem.qtyAsInt()).toLong()
            } else {
                productItem.unitPriceWithoutDiscount * productItem.qtyAsInt()
            }

            productItem.scanStatus = status
            // manual stays true once set; a later non-manual change does not clear it.
            if (!productItem.manual) productItem.manual = manualEnter

            productItem.related.forEach {
                // Related quantities scale by the main item's change using integer division.
                // Example: related qty 4, old count 2, delta +1 gives 4 + 4/2*1 = 6, but related
                // qty 1 gives 1 + 0 = 1. They drop to 0 when delta is 0 or the old count is 0, and
                // otherwise stay at least 1.
                if (delta == 0 || (productItem.qtyAsInt() - delta) == 0) {
                    it.qty = 0
                } else {
                    it.qty = it.qty + it.qty / (productItem.qtyAsInt() - delta) * delta

                    if (it.qty < 1) it.qty = 1
                }
                it.totalPrice = it.unitPrice * it.qty
            }

            productItem.quantityChanged = true
            productItem.quantityDelta = delta
            if (updateDates) {
                productItem.createdTs = System.currentTimeMillis()
            }

            productItemBox.put(productItem)
        } else {
            // The placeholder starts with qty and baseline equal to delta and is selected; it is
            // not put on its own here.
            val product = ProductItem()
            product.barcode = barcode
            product.qty = delta
            product.scanStatus = status
            product.manual = manualEnter
            product.lastChange = changeType
            product.quantityChanged = true
            product.quantityDelta = delta
            product.quantitySinceLastSync = delta
            product.selected = true
            cart.items.add(product)
        }

        shoppingCart = cart
    }

    /**
     * Each shoppingCart read returns the same cached instance, so the item is moved within that
     * cart, put, and then assigned back to post the change event.
     */
    fun moveItemToTop(productId: Long) {
        shoppingCart.items.find { it.pk == productId }?.let { item ->
            shoppingCart.items.remove(item)
            shoppingCart.items.add(0, item)
            shoppingCartBox.put(shoppingCart)
            shoppingCart = shoppingCart
        }
    }

    /** The shopping list, items still to buy first, each part in the order added. */
    fun getShoppingList(callback: (List<ShoppingListItem>) -> Unit) {
        // The callback runs synchronously on the caller's thread.
        callback(shoppingListBox.all.sortedWith(compareBy({ it.processed }, { it.pk })))
    }

    fun addToShoppingList(item: ShoppingListItem) {
        shoppingListBox.put(item)
    }

    fun updateInShoppingList(item: ShoppingListItem) {
        shoppingListBox.put(item)
    }

    fun removeFromShoppingList(item: ShoppingListItem) {
        // Removes by the item's pk only.
        shoppingListBox.remove(item.pk)
    }

    fun clearShoppingList() {
        shoppingListBox.removeAll()
    }

    fun removePurchasedInShoppingList() {
        shoppingListBox.remove(shoppingListBox.all.filter { it.processed })
    }

    /** Products scanned before, by barcode, the most often scanned first. */
    fun getSuggestions(callback: (List<ProductSuggestion>) -> Unit) {
        // The name comes from the first stored row for each barcode, and frequency counts rows
        // across every cart still in the store. Example: three rows with one barcode give
        // frequency 3.
        callback(productItemBox.all.filter { it.barcode.isNotEmpty() }.groupBy { it.barcode }
            .map { (barcode, items) -> ProductSuggestion(barcode, items.first().name, items.size) }
            .sortedByDescending { it.frequency })
    }

    fun removeItem(productId: Long) {
        // Assigning the cart back deletes the removed item's row through the setter.
        shoppingCart.items.removeById(productId)
        shoppingCart = shoppingCart
    }

    /**
     * pendingItemsOnly keeps the cart and removes only pending items. Otherwise an analytics event
     * is sent if asked and the whole cart is replaced.
     */
    fun clearShoppingCart(pendingItemsOnly: Boolean = false, sendAnalyticsEvent: Boolean = true) {
        val cart = shoppingCart

        if (pendingItemsOnly) {
            val pendingItems = cart.items.filter(ProductItem::isPending)
            cart.items.removeAll(pendingItems)
            shoppingCart = cart

        } else {
            if (sendAnalyticsEvent) {
                AnalyticsHelper.removeBasket()
            }
            recreateShoppingCart()
        }
    }

    fun removeAllShoppingItems(): List<ProductItem> {
        val cart = shoppingCart
        // A copy is returned before clearing; the setter then deletes the stored rows of these
        // items.
        val items = cart.items.toList()
        cart.items.clear()
        shoppingCart = cart
        return items
    }

    /**
     * Returns whether the old cart had items. Those items get quantityDelta -1 before the cart
     * entity is removed, and the new cart is stored through the setter.
     */
    fun recreateShoppingCart(): Boolean {
        var updateItemsList: Boolean = shoppingCart.items.isNotEmpty()

        for (item in shoppingCart.items) {
            item.quantityDelta = -1
        }

        shoppingCartBox.remove(shoppingCart)
        shoppingCart = ShoppingCart()

        return updateItemsList
    }

    /**
     * Analytics and the module callback run only for PAID. transactionStatus and closed are
     * written only when baskets are removed after payment or during a sync. Pending statuses stop
     * after that.
     */
    fun finalizePayment(ts: SgpPaymentStatus, isSync: Boolean = false) {
        if (ts == SgpPaymentStatus.PAID) {
            AnalyticsHelper.purchase()
            ScanAndGo.scanAndGoModules.onPurchaseCompleted()
        }
        val removeBasket = Preferences.isRemoveBasketAfterPayment
        val cart = shoppingCart
        if (removeBasket || isSync) {
            cart.transactionStatus = ts.ordinal
        }
        if (!ts.isPending()) {
            if (removeBasket || isSync) {
                cart.closed = ts.isSuccess() || ts.isUnPaid()
            }
            cart.processing = false

            // A sync keeps the time taken from the server; otherwise updated becomes now.
            if (!isSync) cart.updated = Date()
            if (cart.closed) cart.paymentMeansAlias = ""

            // The cart is stored before the cache is dropped, so the closed state is saved. The
            // next shoppingCart read then finds no open cart and makes a new one.
            shoppingCart = cart

            if (cart.closed) {
                cart.items.forEach { it.quantityDelta = -1 }
                cachedCart = null

                OffersProvider.instance.clearOffers()
            }
        }
    }

    /**
     * The alias is set even when the cart is not started, but it is stored only when the cart has
     * items and is open.
     */
    fun startPayment(alias: String, cart: ShoppingCart) {
        if (alias.isNotEmpty()) {
            cart.paymentMeansAlias = alias
        }
        if (cart.items.isNotEmpty() && !cart.closed) {
            cart.processing = true
            cart.updated = Date()

            shoppingCart = cart
        }
    }

    fun updateOrderDetails(cart: ShoppingCart) {
        // Only puts the cart, with no event and no cache update.
        shoppingCartBox.put(cart)
    }

    fun getReceipts(): MutableList<ShoppingCart> {
        // Closed carts, most recently updated first.
        return shoppingCartBox.query()
            .equal(ShoppingCart_.closed, true)
            .orderDesc(ShoppingCart_.updated)
            .build()
            .find()
    }

    fun clearReceipts() {
        shoppingCartBox.query()
            .equal(ShoppingCart_.closed, true)
            .build()
            .remove()
    }

    fun getLastPurchase(): ShoppingCart? {
        return shoppingCartBox.query()
            .equal(ShoppingCart_.closed, true)
            .orderDesc(ShoppingCart_.updated)
            .build()
            .findFirst()
    }

    /**
     * The basketId match ignores case; ObjectBox findUnique throws when more than one closed cart
     * matches.
     */
    fun getPurchase(basketId: String): ShoppingCart? {
        return shoppingCartBox.query()
            .equal(ShoppingCart_.basketId, basketId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .and()
            .equal(ShoppingCart_.closed, true)
            .build()
            .findUnique()
    }

    fun getCards(): PaymentMeans {
        // Reuses the cached instance, or decodes profile.means into a new one while it is empty.
        // readerForUpdating fills that same object. A decoding error is logged, and the empty or
        // partly filled object is cached.
        val means = this.means ?: PaymentMeans()
        if (means.isEmpty()) {
            val storedMeans = profile.means ?: ""
            if (storedMeans.isNotBlank()) {
                try {
                    ParametersProvider.instance.mapper.readerForUpdating(means)
                        .readValue<PaymentMeans>(CryptoUtil.decode(storedMeans))
                } catch (ex: Exception) {
                    AppLog.ex(LogCategory.Data, ex)
                }
            }
            this.means = means
        }
        return means
    }

    fun setCards(value: PaymentMeans) {
        try {
            // The JSON is encoded, written into the profile and stored through the profile setter;
            // the memory copy changes only if nothing threw.
            profile = profile.apply {
                means = CryptoUtil.encode(ParametersProvider.instance.mapper.writeValueAsString(value))
            }
            means = value
        } catch (ex: Exception) {
            AppLog.ex(LogCategory.Data, ex)
        }
    }

    fun getNews(): MutableList<News> {
        // Unread items come first, each group newest updatedAt first.
        return newsBox.query()
            .order(News_.read)
            .orderDesc(News_.updatedAt)
            .build()
            .find()
    }

    fun findNews(id: Long): News {
        return newsBox[id]
    }

    fun markNewsItemRead(item: News) {
        // Writes only when read is not already true, so null also counts as unread.
        if (item.read != true) {
            item.read = true
            newsBox.put(item)
        }
    }

    fun saveOrUpdateNews(items: List<ApiNewsItem>) {
        // All changes run in one transaction. Rows without a uid are deleted first, then each
        // incoming item updates the row with the same uid, matched ignoring case, or adds one.
        // Rows missing from the list are kept.
        db.runInTx {
            // invalid(!) items remove
            newsBox.query()
                .isNull(News_.uid)
                .build()
                .remove()
            for (item: ApiNewsItem in items) {
                val news = newsBox.query().equal(
                    News_.uid, item.id, QueryBuilder.StringOrder.CASE_INSENSITIVE
                ).build().findFirst()
                if (news != null) {
                    // update item
                    if (news.read == true)
                        // A read item stays read only if its message did not change. Example: an
                        // edited message makes it unread again.
                        news.read = news.message == item.message
                    news.uid = item.id
                    news.message = item.message
                    news.title = item.title
                    news.header = item.header
                    news.ctaButtonTitle = item.ctaButtonTitle
                    news.ctaLink = item.ctaLink
                    news.createdAt = item.createdAt
                    news.updatedAt = item.updatedAt
                    news.publishFrom = item.publishFrom
                    news.publishTo = item.publishTo
                    news.isFullscreen = item.isFullscreen
                    newsBox.put(news)
                } else {
                    // add item
                    newsBox.put(News(uid = item.id, message = item.message, title = item.title, ctaLink = item.ctaLink, ctaButtonTitle = item.ctaButtonTitle, isFullscreen = item.isFullscreen, header = item.header, createdAt = item.createdAt, updatedAt = item.updatedAt, publishFrom = item.publishFrom, publishTo = item.publishTo))
                }
            }
        }
    }

    fun unreadNewsCount(): Long {
        return newsBox.query()
            .notEqual(News_.read, true)
            .build()
            .count()
    }

    fun firstUnreadNews(): News? {
        // Oldest non-fullscreen unread news first; firstFullscreenNews below is the fullscreen
        // counterpart.
        return newsBox.query()
            .notEqual(News_.read, true)
            .notEqual(News_.isFullscreen, true)
            .order(News_.createdAt)
            .build()
            .findFirst()
    }

    fun firstFullscreenNews(): News? {
        return newsBox.query()
            .notEqual(News_.read, true)
            .equal(News_.isFullscreen, true)
            .order(News_.createdAt)
            .build()
            .findFirst()
    }

    fun resetNews() {
        newsBox.removeAll()
    }

    fun updateShopInfo(shopInfo: ShopInfoDto?, fallbackMode: FallbackMode) {
        // Check-in info is always updated, even when the cart is left unchanged.
        CheckinService.updateCheckinInfo(shopInfo, fallbackMode)

        val cart = shoppingCart

        if (cart.processing == true || cart.closed) return

        if (shopInfo != null && fallbackMode == FallbackMode.CHECKIN) {

            // Compared before heimdalStoreId is overwritten below, so a store change makes the
            // cart require a sync.
            cart.requiresSync = shopInfo.heimdalId != cart.heimdalStoreId

            cart.employeeId = profile.employeeId
            cart.storeId = shopInfo.vikingId
            cart.storeName = shopInfo.name ?: ""

            cart.heimdalStoreId = shopInfo.heimdalId
            cart.updated = Date()
            cart.storeZip = shopInfo.zip
            cart.storeCity = shopInfo.city

            shoppingCart = cart
        }
    }

    fun cleanup() {
        // Removes news past publishTo and every cart, open or closed, not updated in the last 90
        // days.
        val statsTimestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(90)

        newsBox.query().less(News_.publishTo, Date()).build().remove()

        shoppingCartBox.query()
            .less(ShoppingCart_.updated, Date(statsTimestamp))
            .build()
            .remove()
    }

    fun changeSelection(barcode: String, isSelected: Boolean) {
        val cart = shoppingCart
        cart.findItem(barcode)?.let { item ->
            item.selected = isSelected
            // The item is put, then the cart is assigned back to post the change event.
            productItemBox.put(item)
            shoppingCart = cart
        }
    }

    fun shouldShowAlarmDeactivationHints(): Boolean {
        if (forceShowAlarmDeactivationHints) return true

        // false when there is no check-in shop or it has no settings.
        return CheckinService.getCheckinInfo().checkinShopInfo?.settings?.showAlarmDeactivationHints
            ?: false
    }

    fun save(item: ProductItem) {
        productItemBox.put(item)
    }

    fun hasHardTaggedItems(): Boolean {
        // Only the exact "hardTag" value counts here, while hasSecurityTaggedItems accepts any
        // non-blank tag.
        return shoppingCart.items.any { it.securityTagType == "hardTag" }
    }

    fun hasSecurityTaggedItems(): Boolean {
        return shoppingCart.items.any { !it.securityTagType.isNullOrBlank() }
    }

}
