package dk.telvetro.scanandgo.kt

import dk.telvetro.scanandgo.kt.util.ScanStatus
import dk.telvetro.scanandgo.scanner.api.dto.ProductObjectDto
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/**
 * One line of the shopping cart: a scanned product with its quantity and the prices the basket
 * calculation returned. Prices are in hundredths. Weighted goods carry their weight in [qtyFloat]
 * and the number of packages in [qty].
 */
@Entity
data class ProductItem(
    @Id
    var pk: Long = 0,
    var barcode: String = "",
    var name: String = "",
    var unitPrice: Long = 0,
    var unitPriceWithoutDiscount: Long = 0,
    var unitPriceWithGlobalDiscount: Long = 0,
    var unitPriceWithHeimdalDiscount: Long = 0,
    var tax: Long = 0,
    var totalPrice: Long = 0,
    var totalPriceWithoutDiscount: Long = 0,
    var totalPriceWithGlobalDiscount: Long = 0,
    var totalPriceWithHeimdalDiscount: Long = 0,
    var manual: Boolean = false,
    var selected: Boolean = false,
    var createdTs: Long = System.currentTimeMillis(),
    var scanStatus: Int = ScanStatus.WAIT_FOR_SYNC.ordinal,
    var refundQty: Int = 0,
    var alternativeBarcodes: String? = null,
    var maxQuantity: Int = Int.MAX_VALUE,
    var scannedQuantity: Int = 0,
    var totalPriceWithMembershipDiscount: Long? = null,
    var totalPriceWithoutMembershipDiscount: Long? = null,
    var weighted: Boolean? = null,
    var qtyFloat: Float? = null,
    var measuringUnit: String? = null,
    var netTotalPrice: Long = 0,
    var netUnitPrice: Long = 0,
    var vikingEan: String = "",
    var totalPriceWithMembershipDiscountTaxExcluded: Long = 0,
    var securityTagType: String? = null,
) {
    /** Pieces, or packages of a weighted line; a line that isn't weighted holds the same count in [qtyFloat]. */
    var qty: Int = 0
        set(value) {
            field = value
            if (!isWeighted) qtyFloat = value.toFloat()
        }

    @JvmField
    var shoppingCart: ToOne<ShoppingCart> = ToOne(this, ProductItem_.shoppingCart)

    @JvmField
    var related: ToMany<RelatedItem> = ToMany(this, ProductItem_.related)

    @JvmField
    var appliedOffers: ToMany<ProductAppliedOffer> = ToMany(this, ProductItem_.appliedOffers)

    /** Set by the cursor so the relations can load lazily (normally added by ObjectBox's build plugin). */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    // Local change tracking between two basket syncs; not stored.
    @Transient
    var lastChange: LastChange = LastChange.NONE

    @Transient
    var quantityChanged: Boolean = false

    @Transient
    var quantityDelta: Int = 0

    @Transient
    var quantitySinceLastSync: Int? = null

    /** A line the user made from the backend's answer to a basket calculation. */
    constructor(api: ProductObjectDto) : this() {
        barcode = api.barcode ?: ""
        vikingEan = api.vikingEan ?: ""
        name = api.name ?: ""
        qty = if (api.weighted == true && (api.packageCount ?: 0) > 0) api.packageCount!! else api.quantity.toInt()
        qtyFloat = api.quantity
        scannedQuantity = qty
        unitPrice = api.unitPriceAfterVikingDiscount
        unitPriceWithoutDiscount = api.unitPriceWithoutDiscount
        unitPriceWithHeimdalDiscount = api.unitPriceWithHeimdalDiscount
        netUnitPrice = api.netUnitPrice
        netTotalPrice = api.netTotalPrice
        totalPrice = api.totalPrice
        totalPriceWithoutDiscount = api.totalPriceWithoutDiscount
        totalPriceWithHeimdalDiscount = api.totalPriceWithHeimdalDiscount
        totalPriceWithMembershipDiscount = api.totalPriceWithMembershipDiscount
        totalPriceWithoutMembershipDiscount = api.totalPriceWithoutMembershipDiscount
        totalPriceWithMembershipDiscountTaxExcluded = api.totalPriceWithMembershipDiscountTaxExcluded
        manual = api.manual
        weighted = api.weighted
        measuringUnit = api.measuringUnit
        securityTagType = api.securityTagType
        alternativeBarcodes = api.alternativeBarcodes.joinToString(",", ",", ",")
        related.addAll(api.relatedItems.map { RelatedItem(it) })
        appliedOffers.addAll(api.appliedOffers.map { ProductAppliedOffer(it) })
    }

    /** Not yet confirmed by a basket calculation. */
    val isPending: Boolean
        get() = scanStatus != ScanStatus.SUCCESS.ordinal

    val isWeighted: Boolean
        get() = weighted == true

    /** Quantity the last basket calculation confirmed. */
    val lastSyncedQuantity: Int
        get() = quantitySinceLastSync ?: 0

    val displayName: String
        get() = name.ifEmpty { barcode }

    /** Line total after the store's discounts. */
    val displayTotal: Long
        get() = if (isPending) totalPriceWithoutDiscount else totalPriceWithHeimdalDiscount

    /** Discount on the line: the price before discounts less the price after them. */
    val rabat: Long
        get() = (totalPriceWithoutDiscount - totalPriceWithHeimdalDiscount).coerceAtLeast(0)

    /** Deposit (pant) on the line: the total of its related deposit items; null without any. */
    val depositPrice: Long?
        get() = if (related.isEmpty()) null else related.sumOf { it.totalPrice }

    val depositQuantity: Int?
        get() = if (related.isEmpty()) null else related.sumOf { it.qty }

    /** Pieces paid for and not refunded. */
    val paidQty: Int
        get() = qty - refundQty

    /** Receipt line price before discounts, and after the store's discounts. */
    val receiptWithoutDiscount: Long
        get() = totalPriceWithoutDiscount

    val receiptWithDiscount: Long
        get() = totalPriceWithHeimdalDiscount

    fun isRefunded(): Boolean = refundQty > 0

    fun qtyAsInt(): Int = qty

    /** The weight of a weighted line, else the number of pieces. */
    fun qtyAsFloat(): Float? = if (isWeighted) qtyFloat else qty.toFloat()

    /** Number of articles the line counts for: packages for weighted goods, pieces otherwise. */
    fun qtyAsCount(): Int = qty

    /** Amount refunded for the refunded pieces of the line. */
    fun computeRefundedTotal(): Long = unitPrice * refundQty
}
