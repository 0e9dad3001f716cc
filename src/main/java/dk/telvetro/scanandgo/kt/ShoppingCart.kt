/*
 * Persists one scan-and-go basket as an ObjectBox entity: store identity, payment and receipt
 * references, price and tax amounts as Long values, 3DS payment data and a backlinked list of
 * ProductItem rows. Helper methods filter those items by quantity, pending flag, scan status or
 * refund quantity, then derive counts and totals from them. updateItemsState changes item states
 * and then publishes this cart to AccountHolder.shoppingCart. Whether payment is still needed is
 * read from transactionStatus, where -1 means no status has been recorded.
 */
package dk.telvetro.scanandgo.kt

import dk.telvetro.scanandgo.api.sgp.SgpParam
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.kt.util.DateUtils
import dk.telvetro.scanandgo.kt.util.ScanStatus
import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto
import dk.telvetro.scanandgo.sdk.ParametersProvider
import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.relation.ToMany
import java.util.Calendar
import java.util.Date

@Entity
data class ShoppingCart(
    @Id
    var pk: Long = 0,
    var basketId: String = "",
    var employeeId: String = "",
    var storeId: Int = 0,
    var storeName: String = "",
    var paymentRef: String = "",
    var orderReceiptBarcode: String = "",
    var gateOpeningBarcode: String = "",
    var receiptNumber: String = "",
    var totalPrice: Long = 0,
    var tax: Long = 0,
    var taxWithDiscount: Long = 0,
    var closed: Boolean = false,
    var created: Date = Date(),
    var updated: Date = Date(),
    var paidAt: Date = Date(),
    var processing: Boolean? = null,
    var heimdalStoreId: String? = null,
    var nemIdRequired: Boolean = false,
    var mitIdRequired: Boolean = false,
    var transactionStatus: Int = -1,
    var paymentMeansAlias: String? = "",
    var storeZip: String? = null,
    var storeCity: String? = null,
    var basketEventId: String? = null,
    var totalBasketPriceWithoutMembershipDiscount: Long? = 0,
    var subtotalBasketPriceTaxExcluded: Long? = 0,
    var taxAfterDiscount: Long? = 0,
    var membershipVoucherAmount: Long? = 0,
    var discount: Float?=0f,
    var digitalRefundAmountApplied: Long? = 0,
    var subtotalBasketPrice: Long? = 0,
    var requiresSync: Boolean = false,

   //3DS attributes
    var requires3D: Boolean = false ,
    var url3D: String ="",
    var method3D: String = "",
    var parameters: List<SgpParam> = emptyList(),
    var acceptParameters: MutableMap<String?,String?> = mutableMapOf()
){
    /**
     * Filled from ProductItem's side of the relation, so every helper below reads this list rather
     * than a separate copy.
     */
    @Backlink
    @JvmField
    var items: ToMany<ProductItem> = ToMany(this, ShoppingCart_.items)

    /** Set by the cursor so the items can load lazily (normally added by ObjectBox's build plugin). */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Only non-pending items with a positive qtyFloat count, and their own price is skipped: just
     * their related items' totalPrice values are added, so related totals of 200 and 300 give 500.
     */
    fun computeMortgageAmount(): Long {
        var mortgage = 0L
        getNotPendingItemsOnly().forEach { item ->
            item.related.forEach {mortgage += it.totalPrice}
        }

        return  mortgage
    }

    /**
     * A blank id makes the whole method return null through the non-local return. Alternative
     * codes match only as a comma-wrapped substring, so the stored text must look like ",111,222,"
     * for 222 to be found. The first match wins.
     */
    fun findItem(itemId: String): ProductItem? {
        return  items.find {
            if(itemId.isBlank()) {
                return null
            } else if(itemId != it.barcode) {
                it.alternativeBarcodes != null
                        && it.alternativeBarcodes!!.contains(",${itemId},")
            } else {
                true
            }
        }
    }

    /**
     * Unlike findItem, a blank id is not rejected here, and every match is returned.
     */
    fun findItems(itemId: String): List<ProductItem> {
        return  items.filter {
             (itemId == it.barcode) ||  it.alternativeBarcodes.orEmpty().contains(",${itemId},")
        }
    }

    /**
     * Adds qtyAsCount over all items, including any with zero quantity.
     */
    fun computeTotalItems(): Int {
        var total = 0
        items.forEach {  total += it.qtyAsCount() }

        return  total
    }

    fun getValidItemsOnly(): List<ProductItem> {
        // A null quantity counts as 0, so that item is excluded.
        return  items.filter { it.qtyAsFloat()?:0f > 0.0f }
    }

    fun getNotPendingItemsOnly(): List<ProductItem> {
        // Reads the qtyFloat property directly, while getValidItemsOnly calls qtyAsFloat().
        return  items.filter {(it.qtyFloat?:0f > 0.0f) && !it.isPending }
    }

    fun hasPendingItems(): Boolean {
        return  getValidItemsOnly().any {it.isPending }
    }

    fun hasNotSyncedItems(): Boolean {
        // scanStatus is stored as an enum ordinal, so it is compared with IMPOSSIBLE.ordinal.
        return  getValidItemsOnly().any {it.scanStatus == ScanStatus.IMPOSSIBLE.ordinal }
    }
    fun hasRefundItems(): Boolean {
        return  items.any {it.refundQty > 0 }
    }
    /**
     * Items already at SUCCESS keep their state; the cart is then set as
     * AccountHolder.shoppingCart.
     */
    fun updateItemsState(scanStatus: ScanStatus) {
        items.filter { it.scanStatus != ScanStatus.SUCCESS.ordinal }
            .forEach{
                it.scanStatus = scanStatus.ordinal
            }

        AccountHolder.shoppingCart = this
    }

  /**
   * Sums computeRefundedTotal for items whose refundQty is above zero.
   */
  fun computeTotalRefundAmount(): Long {
        var refundAmount = 0
      items.filter { it.refundQty > 0 }.forEach {refundAmount += it.computeRefundedTotal().toInt() }
        return refundAmount.toLong()
    }

    fun computeTotalIncludingRefund(): Long {
        // With totalPrice 1000 and refunds of 250, the result is 750.
        return totalPrice - computeTotalRefundAmount()
    }
    fun requiresPayment(): Boolean {
        // -1 means no payment status yet; otherwise any of the listed unsettled states also
        // requires payment.
        return transactionStatus == -1
                || SgpPaymentStatus.fromOrdinal(transactionStatus).isPending()
                || SgpPaymentStatus.fromOrdinal(transactionStatus).isWaiting()
                || SgpPaymentStatus.fromOrdinal(transactionStatus).isUnPaid()
                || SgpPaymentStatus.fromOrdinal(transactionStatus).isFailed()
                || SgpPaymentStatus.fromOrdinal(transactionStatus).isCancelled()
    }



    fun getDisplayTax() : Long{
        // A zero or negative taxWithDiscount falls back to the plain tax.
        return if(taxWithDiscount > 0){
            taxWithDiscount
        }else{
            tax
        }
    }

    fun getTotal() : Long {
        return if (ParametersProvider.instance.supportsOffersInFinalCalculation) {
            // Falls back only on null, so a stored subtotal of 0 returns 0.
            subtotalBasketPrice ?: totalPrice
        } else {
            // Without offers, a null or non-positive membership-free total falls back to
            // totalPrice.
            if (totalBasketPriceWithoutMembershipDiscount!=null && totalBasketPriceWithoutMembershipDiscount!! > 0L){
                totalBasketPriceWithoutMembershipDiscount!!
            } else {
                totalPrice
            }

        }
    }

    fun updateShopInfo(info: ShopInfoDto?) {
        // A null info changes nothing, and null or empty fields keep the stored values.
        info?.let {
            val zip = info.zip ?: ""
            val city = info.city ?: ""
            val name = info.name ?: ""
            if (zip.isNotEmpty()) storeZip = zip
            if (city.isNotEmpty()) storeCity = city
            if (name.isNotEmpty()) storeName = name
        }
    }

    fun paymentBasketId(): String {
        // The event id takes over once one is set.
        return basketEventId ?: basketId
    }

    fun newlyCreatedBasket(): Boolean {
        // True only while there are no items and no payment reference.
        return  items.isEmpty() && paymentRef.isEmpty()
    }

    fun isExpired(days: Int): Boolean {
        // The cutoff comes from DateUtils.add with a negated day count, and the basket is expired
        // only when created is strictly before it.
        val after = DateUtils.add(0 - days, Calendar.DAY_OF_YEAR)
        return  created.before(after)
    }
}
