/*
 * A RecyclerView that owns one ShoppingListAdapter, passes each public data call straight to it,
 * and re-exposes the adapter's callbacks as its own settable lambdas. The init block wires the
 * adapter, the touch-helper callback and the layout manager once. After that the host only swaps
 * the public lambdas. The layout manager and item decorations follow
 * AppSettings.shoppingListDisplayMode, so displayModeChanged must be called after that setting
 * changes.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.MiddleDividerItemDecoration
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.features.shoppinglist.v2.ShoppingListDisplayMode
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.SpacesItemDecoration

class ShoppingListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Created with the view and never replaced; all data methods below delegate to this instance.
     */
    private val adapter = ShoppingListAdapter()

    /**
     * Every listener defaults to a no-op, so adapter events with no host listener are silently
     * dropped.
     */
    var onProductIncrease: (item: CPShoppingListItem) -> Unit = {}
    var onProductDecrease: (item: CPShoppingListItem) -> Unit = {}
    var onShoppingItemStatusChanged: (item: CPShoppingListItem, fromUser: Boolean) -> Unit = { _, _ -> }
    var onRestorePurchasedItems: () -> Unit = {}
    var onShoppingItemDelete: (item: CPShoppingListItem) -> Unit = {}
    var onSortingChanged: (itemsList: List<CPShoppingListItem>) -> Unit = {}
    var onComputeTotals: (mySum: Long, totalSavings: Long, isCollapsedByDefault: Boolean) -> Unit = { _, _, _ -> }
    var onShoppingItemCategoryChange: (item: CPShoppingListItem) -> Unit = {}
    var onOfferClick: (item: CPShoppingListItem) -> Unit = {}
    var onImageClick: (imageUrl: String) -> Unit = {}

    /**
     * Lazy, so the colour is read from BrandingUtil.isShowClubs on first access only and is not
     * refreshed if that flag changes later.
     */
    private val middleDividerItemDecoration: MiddleDividerItemDecoration by lazy {
        MiddleDividerItemDecoration(context, MiddleDividerItemDecoration.ALL).apply {
            setDividerColor(
                ResourcesCompat.getColor(
                    resources,
                    if (BrandingUtil.isShowClubs)
                        R.color.sh_list_dummy_ite_bg
                    else
                        R.color.item_delimeter,
                    null
                )
            )
        }
    }

    /**
     * Uses half the delimiter height for all four arguments; integer division rounds down, e.g. a
     * 9 px dimen gives 4 px each.
     */
    private val spacesItemDecoration: SpacesItemDecoration by lazy {
        (resources.getDimensionPixelSize(R.dimen.delimeter_height) / 2).let { d ->
            SpacesItemDecoration(d, d, d, d)
        }
    }

    init {
        adapter.apply {
            // The adapter is attached before updateLayoutManager runs, which hands the same
            // adapter to CustomGridLayoutManager in grid mode.
            this@ShoppingListView.setAdapter(this)
            itemTouchHelperCallback = CustomItemTouchHelperCallback(this)
            updateLayoutManager()
            isSwipeEnabled = true
            isLongPressDragEnabled = true
            // Forward adapter events to this view's listeners
            onProductIncrease = { this@ShoppingListView.onProductIncrease(it) }
            // Each lambda reads the view's property when it is invoked rather than capturing its
            // current value, so listeners the host assigns after construction are still reached.
            onProductDecrease = { this@ShoppingListView.onProductDecrease(it) }
            onShoppingItemStatusChanged = { item, fromUser -> this@ShoppingListView.onShoppingItemStatusChanged(item, fromUser) }
            onRestorePurchasedItems = { this@ShoppingListView.onRestorePurchasedItems() }
            onShoppingItemDelete = { this@ShoppingListView.onShoppingItemDelete(it) }
            onSortingChanged = { itemsList -> this@ShoppingListView.onSortingChanged(itemsList) }
            onComputeTotals = { mySum, totalSavings, isCollapsedByDefault -> this@ShoppingListView.onComputeTotals(mySum, totalSavings, isCollapsedByDefault) }
            onShoppingItemCategoryChange = { this@ShoppingListView.onShoppingItemCategoryChange(it) }
            onOfferClick = { this@ShoppingListView.onOfferClick(it) }
            onImageClick = { this@ShoppingListView.onImageClick(it) }
        }
    }


    fun setData(data: List<CPShoppingListItem>) {
        adapter.setData(data)
    }

    fun setProductItems(productItems: List<ProductInfo>, forceReload: Boolean = false) {
        adapter.setProductItems(productItems, forceReload)
    }

    fun setCategories(categoryItems: List<CPShoppingListCategory>) {
        adapter.setCategories(categoryItems)
    }

    fun updateCategories() {
        adapter.updateCategories()
    }

    fun itemStatusChanged(itemId: String) {
        adapter.itemStatusChanged(itemId)
    }

    fun sortingChanged() {
        adapter.sortingChanged()
    }

    /**
     * The layout manager and decorations are swapped before the adapter is notified, so any
     * rebinding it triggers happens under the new layout.
     */
    fun displayModeChanged() {
        updateLayoutManager()
        adapter.displayModeChanged()
    }

    fun getItems(): List<CPShoppingListItem> = adapter.items

    fun itemMatchedOfferUpdated(item: CPShoppingListItem) {
        adapter.itemMatchedOfferUpdated(item)
    }

    fun itemQtyUpdated(item: CPShoppingListItem) {
        adapter.itemQtyUpdated(item)
    }

    fun updateTotals() = adapter.updateTotals()

    /**
     * GRID gets a two-column CustomGridLayoutManager plus one decoration chosen by BrandingUtil;
     * any other mode gets a vertical, non-reversed LinearLayoutManager with no decorations.
     */
    private fun updateLayoutManager() {
        layoutManager = when (AppSettings.shoppingListDisplayMode) {
            ShoppingListDisplayMode.GRID -> {
                // Clearing first stops a decoration from being added a second time when grid mode
                // is applied again.
                clearItemDecorators()
                if (BrandingUtil.isMiddleDividerItemDecorationUsed)
                    addItemDecoration(middleDividerItemDecoration)
                else
                    addItemDecoration(spacesItemDecoration)

                CustomGridLayoutManager(
                    adapter,
                    context,
                    2
                )
            }
            else -> {
                clearItemDecorators()
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }

    /**
     * Both are removed whether or not they are attached; touching the lazy properties here also
     * creates them even in list mode.
     */
    private fun clearItemDecorators() {
        removeItemDecoration(middleDividerItemDecoration)
        removeItemDecoration(spacesItemDecoration)
    }
}
