/*
 * Shows a shopping list as one vertical list of rows: a top header, one group per category, an
 * "others" group and a purchased section. Callers push items and categories through setData and
 * setCategories. Each call stores a snapshot in the adapter and rebuilds the whole flat row list.
 * Headers, padding and footers are made-up CPShoppingListItem rows with special ids.
 * LinkedCardListItemView reads those ids to pick a layout and decide whether a row can be swiped.
 * The view holder binds rows and sends taps, offer clicks, amount picks and swipes through the
 * adapter's callbacks to this view's callback properties.
 */
package dk.sg.cp.features.cards.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.Category
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.shoppinglist.ui.ShoppingListAmountPicker
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.sdk27.coroutines.onClick
import kotlin.math.min

class ShoppingListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The callbacks default to no-ops. The adapter lambdas set in init look them up each time they
     * run, so a caller can replace them at any point after construction.
     */
    var onShoppingItemSwipedToDelete: (CPShoppingListItem) -> Unit = {}
    var onShoppingItemStatusChanged: (CPShoppingListItem, Boolean) -> Unit = { _, _ -> }
    var onAmountPicked: (CPShoppingListItem, Float, String) -> Unit = { _, _, _ -> }
    var onOfferClick: (CPShoppingListItem) -> Unit = {}

    var shoppingAdapter: Adapter = Adapter()

    init {
        adapter = shoppingAdapter

        // The adapter gets wrapping lambdas rather than the current function values, so later
        // reassignments of this view's callbacks still take effect.
        shoppingAdapter.onShoppingItemSwipedToDelete = { onShoppingItemSwipedToDelete(it) }
        shoppingAdapter.onShoppingItemStatusChanged = { card, status -> onShoppingItemStatusChanged(card, status) }
        shoppingAdapter.onAmountPicked = { card, qty, qtyUnit -> onAmountPicked(card, qty, qtyUnit) }
        shoppingAdapter.onOfferClick = { onOfferClick(it) }

        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(MarginItemDecoration())
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The fade is linear: offset 0 gives alpha 1.0, 100 px gives 0.5, and 200 px or
                // more gives 0. Nothing happens until the top header row has been bound and has
                // set headerTextView.
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val fadeoutDist = 200f
                shoppingAdapter.headerTextView?.alpha = 1.0f - min(verticalOffset / fadeoutDist, 1f)
            }
        })
    }

    /**
     * An empty list clears the items; the adapter rebuilds every row either way.
     */
    fun setData(cards: List<CPShoppingListItem> = emptyList()) {
        shoppingAdapter.setData(cards)
    }

    fun setCategories(cats: List<CPShoppingListCategory> = emptyList()) {
        shoppingAdapter.setCategories(cats)
    }

    /**
     * All four offsets are set to zero, so rows get no spacing beyond what their layouts supply.
     */
    class MarginItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = 0
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
        }
    }

    class Adapter : FlexibleAdapter<LinkedCardListItemView>(null) {
        /**
         * Set by the view holder when it binds the blank-id top header row; the scroll listener
         * fades this view.
         */
        var headerTextView: View? = null

        var onShoppingItemSwipedToDelete: (CPShoppingListItem) -> Unit = {}
        var onShoppingItemStatusChanged: (CPShoppingListItem, Boolean) -> Unit = { _, _ -> }
        var onAmountPicked: (CPShoppingListItem, Float, String) -> Unit = { _, _, _ -> }
        var onOfferClick: (CPShoppingListItem) -> Unit = { }

        /**
         * Keyed by category id, with a null id stored under "". If two categories share an id, the
         * later one replaces the earlier.
         */
        val catsSnapshot = mutableMapOf<String, CPShoppingListCategory>()
        val dataSnapshot = mutableListOf<CPShoppingListItem>()

        /**
         * Holds every Category code joined to every Lang code with its first letter uppercased.
         * Item category ids found here get their last two characters replaced by the app language
         * during grouping.
         */
        val screenCategories = mutableSetOf<String>()

        init {
            Category.values().forEach {
                catPrefix ->
                Lang.values().forEach {
                    langPostfix ->
                    screenCategories.add("${catPrefix.code}${langPostfix.code.capitalize()}")
                }
            }
        }

        /**
         * The card is read before removeItem, because after removal that position holds a
         * different row. The callback fires only when a card was found there.
         */
        override fun onItemSwiped(position: Int, direction: Int) {
            super.onItemSwiped(position, direction)
            val card = getItem(position)?.card
            removeItem(position)
            if (card != null) {
                onShoppingItemSwipedToDelete(card)
            }
        }

        /**
         * Replaces the item snapshot and rebuilds every row, keeping the current categories.
         */
        fun setData(cards: List<CPShoppingListItem> = emptyList()) {
            dataSnapshot.clear()
            dataSnapshot.addAll(cards)
            renderShoppingList()
        }

        /**
         * Replaces the category snapshot and rebuilds every row, keeping the current items.
         */
        fun setCategories(categories: List<CPShoppingListCategory> = emptyList()) {
            catsSnapshot.clear()
            categories
                .forEach {
                    catsSnapshot[it.id ?: ""] = it
                }
            renderShoppingList()
        }

        /**
         * Row order is: top header (only when there are items), category groups sorted by name,
         * others, then either padding, the purchased header, purchased items and a footer, or a
         * lone footer. Within each group, items are sorted by ascending addedTs.
         */
        private fun renderShoppingList() {
            setSwipeEnabled(true)
            val list = mutableListOf<LinkedCardListItemView>()
            val uncategorizedItems = mutableListOf<LinkedCardListItemView>()
            val purchasedItems = mutableListOf<LinkedCardListItemView>()
            val categoryMap = linkedMapOf<CPShoppingListCategory, MutableList<LinkedCardListItemView>>()

            if (dataSnapshot.isNotEmpty()) {
                // A blank id marks the top header. Later, list.size == 1 means only this header
                // precedes, which is how firstCategory is decided.
                val topHeader = CPShoppingListItem(id = "")
                list += LinkedCardListItemView(topHeader) // header
            }

            dataSnapshot
                .filter { it.checked }
                .sortedBy { it.addedTs }
                .forEach {
                i ->
                purchasedItems += LinkedCardListItemView(i)
            }

            // Unchecked items go here when their category id is blank or is not a key in
            // catsSnapshot. This check compares the raw id, without the language swap used for
            // category grouping below.
            dataSnapshot
                .filter { !it.checked && (it.categoryId.isNullOrBlank() || !catsSnapshot.containsKey(it.categoryId ?: "")) }
                .sortedBy { it.addedTs }
                .forEach {
                i ->
                uncategorizedItems += LinkedCardListItemView(i)
            }

            // For each category, collects the unchecked items whose category id, after the
            // optional language swap, equals cat.id.
            catsSnapshot.values
                .forEach { cat ->
                    if (!categoryMap.containsKey(cat)) {
                        categoryMap[cat] = mutableListOf()
                    }
                    val unpurchased = dataSnapshot
                        .filter {
                            val itemCategoryId = when {
                                // swap the language suffix for the current app language
                                BrandingUtil.requiresLangHttpHeader() && it.categoryId in screenCategories -> {
                                    val id = it.categoryId!!
                                    id.removeRange(id.length - 2, id.length) + AppSettings.nettoAppLang!!.capitalize()
                                }
                                else -> it.categoryId
                            }
                            !it.checked && itemCategoryId == cat.id
                        }
                        .sortedBy { it.addedTs }
                    unpurchased.forEach { i ->
                        categoryMap.getValue(cat).add(LinkedCardListItemView(i))
                    }
                }

            // Categories are sorted by categoryname, and a category with no matching items gets no
            // header. Each header id is SPECIAL_HEADER_ID_CAT followed by the category id.
            catsSnapshot.values
                .sortedBy { it.categoryname }
                .forEach { cat ->
                    val items = categoryMap[cat]
                    if (items != null && items.isNotEmpty()) {
                        val headerTitle = cat.categoryname ?: ""
                        val categoryHeader = CPShoppingListItem(id = "$SPECIAL_HEADER_ID_CAT${cat.id}", itemName = headerTitle, firstCategory = list.size == 1)
                        list += LinkedCardListItemView(categoryHeader)
                        list += items
                    }
                }

            if (uncategorizedItems.isNotEmpty()) {
                // firstCategory is true only when no category group was added before it, so the
                // first visible group uses the first-header layout.
                val categoryHeader = CPShoppingListItem(id = SPECIAL_HEADER_ID_CAT_OTHERS, firstCategory = list.size == 1)
                list += LinkedCardListItemView(categoryHeader)
                list += uncategorizedItems
            }
            if (purchasedItems.isNotEmpty()) {
                // The list already has more than the top header, so a "-10" padding row separates
                // the purchased section. Purchased items always imply a top header, so the list is
                // never empty here.
                if (list.size > 1) { // add padding if we have elements above
                    val padding = CPShoppingListItem(id = "-10")
                    list += LinkedCardListItemView(padding)
                }
                val purchasedHeader = CPShoppingListItem(id = SPECIAL_HEADER_ID_CAT_PURCHASED)
                list += LinkedCardListItemView(purchasedHeader) // purchasedheader
                list += purchasedItems
                val footer = CPShoppingListItem(id = "-1")
                list += LinkedCardListItemView(footer) // purchasedfooter
            } else {
                // With no items the list stays empty, so an empty list shows no header and no
                // footer.
                if (list.size > 1) {
                    val footer = CPShoppingListItem(id = "-1")
                    list += LinkedCardListItemView(footer) // footer
                }
            }
            // Replaces the adapter's whole item set with the newly built rows.
            updateDataSet(list)
        }
    }

    /**
     * Wraps one CPShoppingListItem as a list row; the item's id decides its layout and whether it
     * can be swiped.
     */
    class LinkedCardListItemView(val card: CPShoppingListItem) : AbstractFlexibleItem<LinkedCardListItemViewHolder>() {

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: LinkedCardListItemViewHolder, position: Int, payloads: MutableList<Any>) {
            holder.set(card)
        }

        override fun equals(other: Any?): Boolean {
            return card == other
        }

        override fun hashCode(): Int {
            // The hash depends only on the card id.
            return card.id.hashCode()
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): LinkedCardListItemViewHolder {
            return LinkedCardListItemViewHolder(view, adapter)
        }

        /**
         * The order of these checks matters. The blank-id check comes first, which keeps the later
         * id!! from throwing. A firstCategory header gets the first-header layout before its id is
         * tested, and the purchased header never sets firstCategory.
         */
        override fun getLayoutRes(): Int {
            return when {
                card.id.isNullOrBlank() -> R.layout.view_shoppinglist_list_topheader
                card.firstCategory -> R.layout.view_shoppinglist_list_first_catheader
                card.id == ShoppingListView.SPECIAL_HEADER_ID_CAT_PURCHASED -> R.layout.view_shoppinglist_list_purchased_catheader
                card.id == "-10" -> R.layout.view_shoppinglist_list_middle
                card.id == "-1" -> R.layout.view_shoppinglist_list_bottom
                (card.id!!.startsWith(ShoppingListView.SPECIAL_HEADER_ID_CAT) || card.id == ShoppingListView.SPECIAL_HEADER_ID_CAT_OTHERS) -> R.layout.view_shoppinglist_list_catheader
                else -> R.layout.view_shoppinglist_list_row
            }
        }

        /**
         * Only real item rows can be swiped. Any id that starts with SPECIAL_HEADER_ID_CAT,
         * including an item's own id, is treated as a header and cannot be swiped.
         */
        override fun isSwipeable(): Boolean {
            return !(card.id.isNullOrBlank() ||
                card.id == "-1" || card.id == "-10" ||
                card.id!!.startsWith(ShoppingListView.SPECIAL_HEADER_ID_CAT) ||
                card.id == ShoppingListView.SPECIAL_HEADER_ID_CAT_OTHERS ||
                card.id == ShoppingListView.SPECIAL_HEADER_ID_CAT_PURCHASED)
        }
    }

    class LinkedCardListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false)
        : FlexibleViewHolder(view, adapter, sticky) {

        val frontGroup = itemView.findViewById<ViewGroup>(R.id.front_view)
        val rearLeftGroup = itemView.findViewById<ViewGroup>(R.id.rear_left_view)
        val rearRightGroup = itemView.findViewById<ViewGroup>(R.id.rear_right_view)

        /**
         * Every row layout, including padding and footers, must contain viewShoppinglistTitle,
         * otherwise building the holder throws.
         */
        val textTitle: TextView = itemView.findViewById<TextView>(R.id.viewShoppinglistTitle)!!
        val textBadge = itemView.findViewById<View>(R.id.viewShoppinglistBadge)
        val textQty = itemView.findViewById<TextView>(R.id.viewShoppinglistQty)
        val imageStatus = itemView.findViewById<ImageView>(R.id.viewShoppinglistStatus)

        /**
         * Only 0.25 and 0.5 get fractions. Any other value is truncated, so 2.0f with "kg" gives
         * "2 kg" and 1.75f gives "1 kg".
         */
        private fun formatQtyText(qty: Float, qtyUnit: String?): String {
            return when {
                qty == 0.25f -> "1/4 $qtyUnit"
                qty == 0.5f -> "1/2 $qtyUnit"
                else -> "${qty.toInt()} $qtyUnit"
            }
        }

        /**
         * Binds the data from this element to the view to display its content.
         *
         * @param card the element to bind.
         */
        fun set(card: CPShoppingListItem) {

            // Branches on the id the same way getLayoutRes does. The top header only registers its
            // title view for the scroll fade.
            when {
                card.id.isNullOrBlank() -> {
                    (mAdapter as Adapter).headerTextView = textTitle
                }
                card.id == "-1" || card.id == "-10" ->{ /* footer */ /* padding */
                }
                card.id!!.startsWith(ShoppingListView.SPECIAL_HEADER_ID_CAT) || card.id == ShoppingListView.SPECIAL_HEADER_ID_CAT_OTHERS || card.id == ShoppingListView.SPECIAL_HEADER_ID_CAT_PURCHASED -> {
                    textTitle.alpha = 1f
                    when (card.id) {
                        // The others and purchased headers show translated titles; category
                        // headers show the category name carried in itemName.
                        SPECIAL_HEADER_ID_CAT_OTHERS -> textTitle.setSimpleTranslation("S50_OthersCategoryTitle")
                        SPECIAL_HEADER_ID_CAT_PURCHASED -> textTitle.setSimpleTranslation("S50_PurchasedCategoryTitle")
                        else -> textTitle.text = card.itemName
                    }
                }
                else -> {
                    textTitle.alpha = 1f

                    textTitle.text = card.itemName
                    textQty.text = formatQtyText(card.qty, card.qtyUnit)

                    // The offer badge appears only when the item has a non-blank matchedOfferId,
                    // and tapping it reports the item through onOfferClick.
                    if (!card.matchedOfferId.isNullOrBlank()) {
                        textBadge.visibility = View.VISIBLE
                        textBadge.onClick {
                            (mAdapter as Adapter).onOfferClick(card)
                        }
                    } else {
                        textBadge.visibility = View.GONE
                    }

                    imageStatus.setImageResource(if (card.checked) R.drawable.ic_shoppinglist_checkbox_checked else R.drawable.ic_shoppinglist_checkbox_normal)

                    // Tapping the quantity opens the amount picker with the current quantity and
                    // unit preselected. The context must be a MainActivity, or the cast throws.
                    textQty.onClick {
                        val activity = contentView.context as MainActivity
                        val picker = ShoppingListAmountPicker()
                        picker.selectedQty = card.qty
                        if (card.qtyUnit != null) {
                            picker.selectedUnit = card.qtyUnit ?: ""
                        }

                        picker.show(activity.supportFragmentManager, "dsh")

                        // A pick changes the card in place and updates the shown quantity right
                        // away, then reports the new amount to the adapter callback.
                        picker.onAmountPicked = { qty, qtyUnit ->
                            card.qty = qty
                            card.qtyUnit = qtyUnit
                            textQty.text = formatQtyText(card.qty, card.qtyUnit)
                            (mAdapter as Adapter).onAmountPicked(card, qty, qtyUnit)
                        }
                    }

                    // A row tap reports the toggled status without changing card.checked. The row
                    // moves to another section only after new data arrives through setData.
                    itemView.onClick {
                        (mAdapter as Adapter).onShoppingItemStatusChanged(card, !card.checked)
                    }

                }
            }
        }

        /**
         * These three groups are the front and rear views that FlexibleViewHolder uses for the
         * swipe gesture.
         */
        override fun getFrontView(): View {
            return frontGroup
        }

        override fun getRearLeftView(): View {
            return rearLeftGroup
        }

        override fun getRearRightView(): View {
            return rearRightGroup
        }
    }

    companion object {
        /**
         * Used as a prefix: every id starting with it counts as a category header in layout,
         * binding and swipe checks.
         */
        const val SPECIAL_HEADER_ID_CAT = "cat"
        const val SPECIAL_HEADER_ID_CAT_OTHERS = "others"
        const val SPECIAL_HEADER_ID_CAT_PURCHASED = "purchased"
    }
}
