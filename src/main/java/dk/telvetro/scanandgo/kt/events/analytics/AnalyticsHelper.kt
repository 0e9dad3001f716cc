/*
 * Builds shopping analytics events (add to cart, remove from cart, begin checkout, payment info,
 * purchase) and hands them as property maps to the SDK's events consumer. Each public entry point
 * reads either one ProductItem or the products in AccountHolder.shoppingCart and turns each
 * product into an item map. When deposits are present, a combined "pant" item is put first in the
 * items list. The finished map goes to send, which logs it and then forwards it. Cart products are
 * sorted newest first by createdTs and numbered from 1, so index 0 is left for the pant entry.
 */
package dk.telvetro.scanandgo.kt.events.analytics

import android.util.Log
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.sdk.AnalyticsEventType
import dk.telvetro.scanandgo.sdk.ParametersProvider

object AnalyticsHelper {

    fun addToCartEvent(
        product: ProductItem,
        isManual: Boolean,
        isQuantityChange: Boolean,
        quantity: Int,
        itemIndex: Int
    ) {
        // The false flag marks this as an add event, so it gets the add event type and the extra
        // "value" property.
        addOrRemoveCartEvent(false, product, isManual, isQuantityChange, quantity, itemIndex)
    }

    fun removeFromCartEvent(
        product: ProductItem,
        isManual: Boolean,
        isQuantityChange: Boolean,
        quantity: Int,
        itemIndex: Int
    ) {
        addOrRemoveCartEvent(true, product, isManual, isQuantityChange, quantity, itemIndex)
    }

    private fun addOrRemoveCartEvent(
        isRemoveEvent: Boolean,
        product: ProductItem,
        isManual: Boolean,
        isQuantityChange: Boolean,
        quantity: Int,
        itemIndex: Int
    ) {
        // The list name is "barcode_input" for manual entry and "scan" otherwise, but any quantity
        // change or removal turns it into "basket"; for example isManual=true with
        // isRemoveEvent=true gives "basket".
        var itemListName = if (isManual) "barcode_input" else "scan"
        if (isQuantityChange || isRemoveEvent) {
            itemListName = "basket"
        }

        val eventName = if (isRemoveEvent) "remove_from_cart" else "add_to_cart"

        // getPantItem adds to this list before the product is added, so a pant entry, when
        // present, always comes first.
        val itemsArray: MutableList<Map<String, Any?>> = mutableListOf()

        // Add pant if present
        getPantItem(listOf(product), itemListName, itemsArray)

        // Add the main product
        val item = mapOf(
            "item_id" to product.vikingEan,
            "index" to itemIndex,
            "price" to convertPrice(product.netUnitPrice),
            "quantity" to quantity,
            "promotion_name" to (product.appliedOffers.firstOrNull()?.offerName ?: ""),
            "offer_type" to (product.appliedOffers.firstOrNull()?.offerType ?: "")
        )

        itemsArray.add(item)

        // The map is mutable because add events add "value" after it is built; items are passed as
        // an array, which send expands when it logs.
        val properties = mutableMapOf<String, Any>(
            "event" to eventName,
            "item_list_name" to itemListName,
            "currency" to "DKK",
            "items" to itemsArray.toTypedArray()
        )

        if (isRemoveEvent) {
            send(AnalyticsEventType.EVENT_REMOVE_FROM_CART, properties)
        } else {
            // Only add events carry "value", taken from the product's total price with membership
            // discount and tax excluded, while the item's own "price" uses netUnitPrice.
            properties["value"] = convertPrice(product.totalPriceWithMembershipDiscountTaxExcluded)
            send(AnalyticsEventType.EVENT_ADD_TO_CART, properties)
        }
    }

    /**
     * Builds a readable key=value string only for the log; the properties map itself goes to the
     * consumer as it is.
     */
    private fun send(eventType: AnalyticsEventType, properties: Map<String, Any>) {
        // String representation of the event's properties, used for logging
        val propertiesString = properties.entries.joinToString { (key, value) ->
            if (key == "items" && value is Array<*>) {
                // Special handling for the "items" array
                val itemsString = (value as Array<Map<String, Any>>).joinToString { item ->
                    item.entries.joinToString { (itemKey, itemValue) ->
                        "$itemKey=$itemValue"
                    }
                }
                "$key=[$itemsString]"
            } else {
                "$key=$value"
            }
        }

        Log.d("SAG_ANALYTICS", "Sending event of type $eventType with properties: $propertiesString")

        // When no sagEventsConsumer is set, the safe call skips delivery and the event only
        // reaches the log.
        ParametersProvider.instance.sagEventsConsumer?.onAnalyticsEvent(eventType, properties)
    }

    fun removeItem(productId: Long) {
        // A cart with null items sends nothing.
        val items = AccountHolder.shoppingCart.items ?: return
        val itemsArray: MutableList<Map<String, Any?>> = mutableListOf()
        // The pant entry sums deposits across every cart item, not only the one being removed.
        getPantItem(items, "basket", itemsArray)

        // Indexing happens after sorting and before filtering, so index is the product's 1-based
        // position in the whole cart; if the match is the second newest of three items it gets
        // index 2. No match leaves only the pant entry, and several matching pk values each add an
        // entry.
        items.sortedByDescending { it.createdTs }
            .mapIndexed { index, item -> index to item }
            .filter { it.second.pk == productId }
            .forEach { (index, item) ->
                val itemMap = mapOf(
                    "item_id" to (item.vikingEan ?: ""),
                    "index" to index + 1,
                    "price" to convertPrice(item.netUnitPrice),
                    "quantity" to item.qtyAsCount(),
                    "promotion_name" to (item.appliedOffers.firstOrNull()?.offerName ?: ""),
                    "offer_type" to (item.appliedOffers.firstOrNull()?.offerType ?: "")
                )
                itemsArray.add(itemMap)
            }

        // Unlike the single-product remove event, this map has no "value".
        val properties = mapOf(
            "event" to "remove_from_cart",
            "item_list_name" to "basket",
            "currency" to "DKK",
            "items" to itemsArray.toTypedArray()
        )

        send(AnalyticsEventType.EVENT_REMOVE_FROM_CART, properties)
    }

    fun removeBasket() {
        val items = AccountHolder.shoppingCart.items ?: return
        val itemsArray: MutableList<Map<String, Any?>> = mutableListOf()
        getPantItem(items, "basket", itemsArray)

        // Every cart item is reported, in newest-first order and numbered from 1.
        itemsArray.addAll(
            items.sortedByDescending { it.createdTs }
                .mapIndexed { index, item ->
                    mapOf(
                        "item_id" to (item.vikingEan ?: ""),
                        "index" to index + 1,
                        "price" to convertPrice(item.netUnitPrice),
                        "quantity" to item.qtyAsCount(),
                        "promotion_name" to (item.appliedOffers.firstOrNull()?.offerName ?: ""),
                        "offer_type" to (item.appliedOffers.firstOrNull()?.offerType ?: "")
                    )
                }
        )

        val properties = mapOf(
            "event" to "remove_from_cart",
            "item_list_name" to "basket",
            "currency" to "DKK",
            "items" to itemsArray.toTypedArray()
        )

        send(AnalyticsEventType.EVENT_REMOVE_FROM_CART, properties)
    }

    fun beginCheckout() {
        val cart = AccountHolder.shoppingCart ?: return
        val items = cart.items ?: return

        // A missing subtotal is reported as 0.0.
        val value = convertPrice(cart.subtotalBasketPriceTaxExcluded ?: 0)
        // The coupon is "giftcard" whenever digitalRefundAmountApplied is non-null, whatever its
        // amount, and empty otherwise.
        val couponCode = if (cart.digitalRefundAmountApplied != null) "giftcard" else ""
        // Checkout items carry their own item_list_name, whereas cart events put it at the top
        // level.
        val itemsArray = generateItemsArray(items)

        val properties = mapOf(
            "event" to "begin_checkout",
            "currency" to "DKK",
            "value" to value,
            "coupon" to couponCode,
            "items" to itemsArray
        )

        send(AnalyticsEventType.EVENT_BEGIN_CHECKOUT, properties)
    }

    fun addPaymentInfo(paymentType: String) {
        val cart = AccountHolder.shoppingCart ?: return
        val items = cart.items ?: return

        // Value and coupon follow the same rules as in beginCheckout.
        val value = convertPrice(cart.subtotalBasketPriceTaxExcluded ?: 0)
        val couponCode = if (cart.digitalRefundAmountApplied != null) "giftcard" else ""
        val itemsArray = generateItemsArray(items)

        val properties = mapOf(
            "event" to "add_payment_info",
            "currency" to "DKK",
            "value" to value,
            "coupon" to couponCode,
            "payment_type" to paymentType,
            "items" to itemsArray
        )

        send(AnalyticsEventType.EVENT_ADD_PAYMENT_INFO, properties)
    }

    fun purchase() {
        val cart = AccountHolder.shoppingCart ?: return
        val items = cart.items ?: return

        val subtotal = convertPrice(cart.subtotalBasketPriceTaxExcluded ?: 0)
        // A missing tax amount is reported as 0.0, the same as the subtotal.
        val tax = convertPrice(cart.taxAfterDiscount ?: 0)
        val couponCode = if (cart.digitalRefundAmountApplied != null) "giftcard" else ""
        val orderId = cart.paymentRef
        val itemsArray = generateItemsArray(items)

        val properties = mapOf(
            "event" to "purchase",
            "currency" to "DKK",
            "value" to subtotal,
            "coupon" to couponCode,
            "tax" to tax,
            "transaction_id" to orderId,
            "items" to itemsArray
        )

        send(AnalyticsEventType.EVENT_PURCHASE, properties)
    }

    /**
     * Shared by beginCheckout, addPaymentInfo and purchase, so all three report the same items in
     * the same order, with the pant entry first.
     */
    private fun generateItemsArray(products: List<ProductItem>): Array<Map<String, Any?>> {
        val itemsArray = ArrayList<Map<String, Any?>>()

        getPantItem(products, "basket", itemsArray)

        itemsArray.addAll(
            products.sortedByDescending { it.createdTs }
                .mapIndexed { index, item ->
                    mapOf(
                        "item_id" to (item.vikingEan ?: ""),
                        "item_list_name" to "basket",
                        "index" to index + 1,
                        "price" to convertPrice(item.netUnitPrice),
                        "quantity" to item.qtyAsCount(),
                        "promotion_name" to (item.appliedOffers.firstOrNull()?.offerName ?: ""),
                        "offer_type" to (item.appliedOffers.firstOrNull()?.offerType ?: "")
                    )
                }
        )

        return itemsArray.toTypedArray()
    }

    /**
     * Appends at most one combined deposit item to itemsList and appends nothing when the totals
     * are zero.
     */
    private fun getPantItem(
        products: List<ProductItem>, itemListName: String,
        itemsList: MutableList<Map<String, Any?>>
    ) {
        // Only products with both a deposit price and a deposit quantity count towards the pant item
        var totalPantSum = 0L
        // Each product adds its depositPrice once, without multiplying by its depositQuantity;
        // products missing either value are skipped.
        var totalPantQuantity = 0
        for (item in products) {
            val depositPrice = item.depositPrice
            val depositQuantity = item.depositQuantity
            if (depositPrice != null && depositQuantity != null) {
                totalPantSum += depositPrice
                totalPantQuantity += depositQuantity
            }
        }

        // Example: deposits (100, qty 1) and (300, qty 2) give a sum of 400 and a quantity of 3,
        // so the unit price is 133, reported as 1.33 with quantity 3.
        if (totalPantSum > 0 && totalPantQuantity > 0) {
            // This is Long integer division, so any remainder is dropped.
            val pantUnitPrice = totalPantSum / totalPantQuantity
            itemsList.add(
                mapOf(
                    "item_id" to "pant",
                    "index" to 0,
                    "item_list_name" to itemListName,
                    "price" to convertPrice(pantUnitPrice),
                    "quantity" to totalPantQuantity,
                    "promotion_name" to "",
                    "offer_type" to ""
                )
            )
        }
    }

    /**
     * Converts integer hundredths to a decimal amount, for example 1295 becomes 12.95.
     */
    private fun convertPrice(value: Long): Double = value.toDouble() / 100
}
