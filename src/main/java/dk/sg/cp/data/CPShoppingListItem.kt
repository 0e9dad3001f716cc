/*
 * Models one shopping-list entry as a serializable Firestore record whose defaults allow
 * construction with no arguments, while unknown stored fields are ignored on read. Getters marked
 * Exclude derive values without storing them, and identity rests on id alone.
 */
package dk.sg.cp.data

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import java.io.Serializable
import kotlin.math.min

@IgnoreExtraProperties
data class CPShoppingListItem(
        var id: String = "",
        var itemName: String = "",
        var categoryId: String? = "",
        var checked: Boolean = false,
        var addedTs: Long = 0,
        var modifiedTs: Long = 0,
        var ean: String? = null,
        var qty: Float = 1F,
        var qtyUnit: String? = "",
        var shopgunId: String? = null,
        var matchedOfferId: String? = null,
        var firstCategory: Boolean = false,
        var algoliaObjectId: String = "",
        var listOrder: Int = 1,
        var endDate: Long? = null,
        var isPersonalizedOffer: Boolean = false,
        var isMembeshipOffer: Boolean = false) : Serializable {

    /**
     * Prefers a non-blank algoliaObjectId, else falls back to id.
     */
    @get:Exclude
    val notEmptyId: String
        get() = if (algoliaObjectId.isNotBlank()) algoliaObjectId else id


    /**
     * Truncates qty toward zero and clamps it to 1..99, so 0.5 gives 1, 2.7 gives 2 and 150 gives
     * 99.
     */
    @get:Exclude
    val intQty: Int
        get() = min(99, kotlin.math.max(1, qty.toInt()))

    var price: Long = 0

    var categoryOrder: Int = 0
        @Exclude get

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false

        other as CPShoppingListItem

        if (id != other.id)
            return false

        return true
    }

    /**
     * Hashes id only, matching equals, so sets and maps keep one entry per id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Picks the first category whose id equals categoryId, or, when algoliaObjectId is non-blank,
     * whose algoliacategory contains categoryId; returns null if none match.
     */
    fun findMatchedCategory(categoryItems: List<CPShoppingListCategory>): CPShoppingListCategory? {
        return categoryItems.firstOrNull { it.id == this.categoryId || (algoliaObjectId.isNotBlank() && it.algoliacategory.contains(this.categoryId)) }
    }

}
