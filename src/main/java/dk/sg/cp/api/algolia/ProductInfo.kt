package dk.sg.cp.api.algolia

import android.net.Uri
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToLong

/**
 * data model class for CPM Shopping list item.
 * The object is used to save shopping list item into db and also to hold the product information after parsing the algolia search result
 */
data class ProductInfo(
        var objectID: String = "",

        /**
         * Title of the product
         */
        var name: String = "",

        /**
         * textual description of the product
         */
        var description: String = "",

        /**
         * List of list category
         */
        var categories: Map<String, String> = mapOf(),

        /**
         * When field exists, it indicates the base units the price is based on, for a given unit of measurement.
         * For example, if your unit of measurement is Items, you might want your unitsOfMeasurePrice to be based on Liters.
         */
        var unitsOfMeasure: String = "",

        /**
         * When field exists, it indicates the number of base units of unit measurement.
         * For example, if unit of measurement is a Case and units of measure is Litres, units is the number of litres per case
         */
        var units: Float = -1.0f,

        /**
         * Web urls of product images
         */
        var images: List<String> = listOf(),

        /**
         * Flag to differentiate between custom item and shopping list item
         */
        var customVal: Boolean = false,

        /**
         * the quantity of this product added into shopping list
         */
        var quantity: Int = 1,

        /**
         * Comparator for sorting
         */
        var listOrder: Int = -1,

        /**
         * pocket product  id
         */
        var id: String = "",

        /**
         * Indicates whether the quantity area is opened manually or not
         */
        var quantityAreaOpened: Boolean = false,

        /**
         * check coorectly save shopping list item
         */
        var existsInShoppingList: Boolean = false,

        var price: Long = 0L,
        var offerDescription: String = "",
        var order: Int = 1,
        var presentInPurchasedSection: Boolean = false,
        var type: String = "",

        /**
         * Name of manufacturer of the shopping list item
         */
        var manufacturer: String = "",

        /**
         * Brand name of the shopping list item
         */
        var brand: String = "",

        /**
         * When field exists, it indicates if the unitsOfMeasurePrice should be shown in the UI, corresponding
         * to the number of paid units of use inserted in the shopping cart. For example, if a user buys
         * a centimetre of a product, this field dictates whether you want to show the price and the unit of
         * measurement of a a hundred, or 100 centimetres.
         * The two possible values are:
         *  1 = Always show the unitOfMeasurePrice and the unitsOfMeasure when displaying item in the shopping cart.
         *  2 = Always show the price, the number of units in the shopping cart, and the base unit of measurement,
         *  when displaying item in the shopping cart.
         */
        var unitsOfMeasurePrice: String = "",	// Show price
        var unitsOfMeasurePriceUnit: String = "",	// Show unit of measure of hundred,...

        /**
         * Ranking value for product
         */
        var ranking: Int? = 0,

        /**
         * Activation flag from the server side
         */
        var activated: Boolean = false,

        /**
         * Boolean field where 1 = show price of the product
         */
        var unitsOfMeasureShowPrice: Long = 0,

        /**
         * Global Trade Item Number Ean code
         */
        var gtin: String = "",

        var showType: Int = 1
) : Serializable {

    companion object {
        /**
         * Uses a comma as the decimal separator whatever the device locale, so that offer prices
         * in Danish format parse the same way everywhere.
         */
        private val DECIMAL_FORMAT_SYMBOLS = DecimalFormatSymbols.getInstance(Locale("da", "DK")).also { it.decimalSeparator = ',' }
        /**
         * Negative values use the form in brackets, e.g. "(1,50)".
         */
        val NUMBER_FORMAT = DecimalFormat("##0.00;(##0.00)", DECIMAL_FORMAT_SYMBOLS)
        const val SPAR = "spar"
    }

    /**
     * get image url from the list of data models
     */
    val imageUrl: String?
        get() {
            // Blank entries are skipped, so the first usable image is chosen. The result is null
            // when no usable image exists.
            val image = images.filter { it.isNotBlank() }
            if (image.isEmpty()) return null
            val uri = Uri.parse(image.first()).buildUpon()
            // Asks for a 144 × 144 thumbnail at quality 100.
            return uri.appendQueryParameter("w", "144")
                    .appendQueryParameter("h", "144")
                    .appendQueryParameter("q", "100")
                    .build().toString()
        }

    /**
     * get image url from the list of data models
     */
    val fullImageUrl: String?
        get() {
            val image = images.filter { it.isNotBlank() }
            if (image.isEmpty()) return null
            val uri = Uri.parse(image.first()).buildUpon()
            // Same image as imageUrl but with no size limit, at quality 100.
            return uri.appendQueryParameter("q", "100")
                    .build().toString()
        }

    /**
     * Reads the saving from an offer such as "Spar 5,50": the word "spar" and spaces are removed
     * and the comma becomes a point, giving 5.5. It is 0 when the offer is blank, has no "spar",
     * or is not a number.
     */
    val discountPart: Float
        get() = if (offerDescription.isBlank() || offerDescription.indexOf(SPAR, ignoreCase = true) < 0) 0.0f else offerDescription.replace(SPAR, "", ignoreCase = true).replace(" ", "").replace(",", ".").let {
            try {
                it.toFloat()
            } catch (e: Throwable) {
                0.0f
            }
        }

    /**
     * Saving in hundredths, rounded: 5.5 gives 550.
     */
    val discount: Long
        get() = (discountPart * 100).roundToLong()

    fun getTotalPrice(qty: Int): Long {
        val discountData = parseDiscountString()
        if (discountData.isEmpty()) return qty * price

        // With an offer like "Mix 3 for 20,00" the data is [3, 2000], so 7 items at price 800 cost
        // 2 × 2000 + 1 × 800 = 4800.
        val times = qty / discountData[0]
        val rest = qty % discountData[0]
        return times * discountData[1] + rest * price
    }

    /**
     * Helper function to find the matched category
     */
    fun findMatchedCategory(categoryItems: List<CPShoppingListCategory>) =
            categoryItems.firstOrNull { it.algoliacategory.contains(categories["lvl0"]) }

    /**
     * Identity depends on objectID alone, so two items with the same objectID are equal even when
     * their quantity or price differ. hashCode must keep matching this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) {
            return false
        }

        other as ProductInfo

        if (objectID != other.objectID) {
            return false
        }
        return true
    }

    /**
     * Whole amounts show without decimals: 2.0 gives 2, while 1.5 stays 1.5.
     */
    val displayUnits: Number
        get() = if (units % 1 == 0f) units.toInt() else units

    override fun hashCode(): Int {
        return objectID.hashCode()
    }

    /**
     * Returns [minimum quantity, group price in hundredths] for a "mix" offer, or an empty array
     * when the offer is blank, not a mix offer, or malformed.
     */
    private fun parseDiscountString(): LongArray {
        if (!offerDescription.isBlank()) {
            val lower = offerDescription.lowercase(Locale.getDefault())
            if (lower.lowercase(Locale.getDefault()).contains("mix")) {
                val mixFor = offerDescription.split(" ")

                //optimized for 4 words ! ideally should handle beyond
                if (mixFor.size != 4) return longArrayOf()
                // The offer must split into exactly four space-separated words: the second is the
                // group quantity and the fourth is the group price. Any parse failure yields an
                // empty array, so the caller falls back to the plain unit price.
                return try {
                    val minimumQuantity = mixFor[1].toLong()
                    // A dash written for zero øre, as in "20,-", becomes "20,0" so that
                    // NUMBER_FORMAT can parse it.
                    val perUnitPrice = mixFor[3].replace("-", "0")
                    val pricePer = NUMBER_FORMAT.parse(perUnitPrice).toFloat()
                    // Prices are kept as whole hundredths, so 20,00 becomes 2000, the same scale
                    // as price.
                    longArrayOf(minimumQuantity, (pricePer * 100).roundToLong())
                } catch (e: Exception) {
                    longArrayOf()
                }
            }
        }
        return longArrayOf()
    }

    /**
     * Method to create shopping list item object using product information object
     */
    fun toShoppingListItem(categoryId: String?, listOrder: Int, id: String, isPersonalizedOffer: Boolean = false, isMembeshipOffer: Boolean = false) = CPShoppingListItem(
            id = id,
            itemName = name,
            categoryId = categoryId ?: categories["lvl0"],
            qty = quantity.toFloat(),
            qtyUnit = unitsOfMeasure,
            algoliaObjectId = this.objectID,
            listOrder = listOrder,
            isPersonalizedOffer = isPersonalizedOffer,
            isMembeshipOffer = isMembeshipOffer)

}
