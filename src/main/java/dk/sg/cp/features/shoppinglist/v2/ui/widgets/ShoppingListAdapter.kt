/*
 * Turns shopping-list items into the rows of a FlexibleAdapter and rebuilds them whenever data,
 * categories, sort mode or display mode change. setData is the single rebuild path. It normalises
 * each item's categoryOrder, then picks one of four builders (by category or by listOrder, as a
 * list or a grid), which re-sort `items` and emit headers, a "Purchased" delimiter, product rows
 * and grid padding. Rows stay empty until setCategories has run once. Drags, swipes and quantity
 * or offer edits change the shared CPShoppingListItem objects in place and report through the
 * `on…` callbacks; totals are recomputed from the product rows after every rebuild or product-info
 * update.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.ExtendedHandler
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.shoppinglist.v2.ShoppingListDisplayMode
import dk.sg.cp.features.shoppinglist.v2.ShoppingListSortingMode
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.helpers.ItemTouchHelperCallback
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.util.Timer
import java.util.TimerTask

class ShoppingListAdapter() : FlexibleAdapter<AbstractFlexibleItem<*>>(null, null, true) {

    /**
     * Serves both as the default category's order and as the fallback order for items whose
     * category id is not in categoryItems, so those items sort after every real category and can
     * be recognised by order alone.
     */
    private val DEFAULT_CATEGORY_ORDER = Int.MAX_VALUE

    /**
     * Header used for items that have no matched category; appendNotCategorizedItems places it
     * above them.
     */
    private var defaultCategory:CPShoppingListCategory

    var timerHandler: ExtendedHandler = ExtendedHandler()

    /**
     * Holds the items in the order last produced by a builder, since each builder replaces it with
     * its sorted copy; drag and swipe handlers change these objects directly.
     */
    var items: List<CPShoppingListItem> = emptyList()
    var categoryItems: List<CPShoppingListCategory> = emptyList()
    var productItemList: List<ProductInfo> = emptyList()
    /**
     * Read by the drag listener to decide between category reassignment and listOrder renumbering;
     * setData itself branches on AppSettings.shoppingListSortingMode.
     */
    private var currentSortMode: ShoppingListSortingMode = AppSettings.shoppingListSortingMode
    private var currentDisplayMode: ShoppingListDisplayMode = AppSettings.shoppingListDisplayMode

    var onProductIncrease: (CPShoppingListItem) -> Unit = {}
    var onProductDecrease: (CPShoppingListItem) -> Unit = {}
    var onShoppingItemStatusChanged: (CPShoppingListItem, Boolean) -> Unit = { _: CPShoppingListItem, _: Boolean -> }
    var onRestorePurchasedItems: () -> Unit = {}
    var onShoppingItemDelete: (CPShoppingListItem) -> Unit = {}
    var onSortingChanged: (List<CPShoppingListItem>) -> Unit = {}
    /**
     * Receives the sums from updateTotals, or (0, 0, false) straight from setData when the data is
     * empty.
     */
    var onComputeTotals: (totalPrice: Long, discount: Long, areValid:Boolean) -> Unit = {_,_,_ ->}
    var onShoppingItemCategoryChange: (CPShoppingListItem) -> Unit = {}
    var onOfferClick: (CPShoppingListItem) -> Unit = {}
    var onImageClick: (imageUrl:String) -> Unit = {}

    /**
     * The default header's title comes from the translation service when
     * BrandingUtil.isWeblateScreen is set, otherwise from the app's string resources.
     */
    init {
        val name = if (BrandingUtil.isWeblateScreen)
            getTranslationValue("S50_OthersCategoryTitle")
        else App.self.getString(R.string.S50_OthersCategoryTitle)

        defaultCategory = CPShoppingListCategory(categoryname = name, order = DEFAULT_CATEGORY_ORDER)

        // The listener keeps per-drag state: onItemMove records the latest move, and the switch
        // back to idle after a drag applies that move to the data.
        this.addListener(object : OnItemMoveListener {
            // Holds whether the previous action state was a drag, so only an idle state that
            // directly follows a drag triggers the commit.
            private var dragStarted: Boolean = false
            private var state: Int = 0
            // Both stay -1 until the first onItemMove of a drag and are reset after the commit,
            // which lets a drag with no accepted move be ignored.
            private var fromPosition: Int = -1
            private var toPosition: Int = -1
            override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                state = actionState
                if (dragStarted && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (fromPosition >= 0 && toPosition >= 0) {
                        if (currentSortMode == ShoppingListSortingMode.BY_CATEGORY) {
                            var category: CPShoppingListCategory? = null

                            // Walks upward from the drop position to the nearest header; e.g. rows
                            // [Header Dairy, Milk, Header Fruit, Apple] with a drop at 3 find
                            // Fruit at index 2.
                            for (index in (toPosition - 1) downTo 0) {
                                val item = getItem(index)

                                if(item is CategoryItemView){
                                    category = item.category
                                    break
                                }
                            }

                            // No header above the drop means the item keeps its category.
                            if (category != null) {
                                val currentlyItem = getItem(toPosition)

                                if (currentlyItem is ProductItemView) {
                                    val oldItemCategoryId = currentlyItem.shoppingItem.categoryId
                                    val oldItemCategoryOrder = currentlyItem.shoppingItem.categoryOrder

                                    // Both id and orderForSorting are copied so the next setData
                                    // sorts the item into the new section without another lookup.
                                    currentlyItem.shoppingItem.categoryId = category.id
                                    currentlyItem.shoppingItem.categoryOrder = category.orderForSorting

                                    onShoppingItemCategoryChange(currentlyItem.shoppingItem)

                                    // remove the old category header when no item belongs to it anymore
                                    if (this@ShoppingListAdapter.items.find {
                                            // The default category is matched by order rather than
                                            // id, because every item without a known category
                                            // carries DEFAULT_CATEGORY_ORDER.
                                            if (oldItemCategoryOrder == DEFAULT_CATEGORY_ORDER) it.categoryOrder == DEFAULT_CATEGORY_ORDER
                                            else it.categoryId == oldItemCategoryId
                                        } == null)
                                        // The moved item already carries its new category, so it
                                        // no longer counts toward the old one.
                                        findAndRemoveCategory(oldItemCategoryId, oldItemCategoryOrder)
                                }
                            }
                        } else
                            updateItemsListOrder()

                        // Runs in both sort modes and receives `items` in its current order, with
                        // the category or listOrder changes already applied.
                        onSortingChanged(items)
                        fromPosition = -1
                        toPosition = -1
                    }
                }
                // Set after the commit check, so it describes the state that was just entered for
                // the next call.
                dragStarted = actionState == ItemTouchHelper.ACTION_STATE_DRAG
            }

            // Called for each intermediate step, so after a drag toPosition holds the final drop
            // position and fromPosition the origin of the last step only.
            override fun onItemMove(fromPosition: Int, toPosition: Int) {
                this.fromPosition = fromPosition
                this.toPosition = toPosition
            }

            override fun shouldMoveItem(fromPosition: Int, toPosition: Int): Boolean {
                val currentlyItem = getItem(toPosition)
                val movingItem = getItem(fromPosition)

                // Only product rows move, and only onto another product with the same checked
                // state or onto grid padding, so headers, the delimiter and the
                // purchased/unpurchased split stay put.
                return (currentlyItem is ProductItemView || currentlyItem is DummyItemView) && movingItem is ProductItemView && (currentlyItem is DummyItemView || (currentlyItem as ProductItemView).shoppingItem.checked == movingItem.shoppingItem.checked)
            }
        })
    }

    private var categoriesLoaded = false

    /**
     * updateTotals reads the productInfo that updateImages assigns to the rows, so the two calls
     * must run in this order.
     */
    fun setProductItems(productItems: List<ProductInfo>, forceReload: Boolean = false) {
        productItemList = productItems
        updateImages(forceReload)
        updateTotals()
    }

    /**
     * Setting the flag first lets the setData inside updateCategories build rows for the first
     * time.
     */
    fun setCategories(categoryItems: List<CPShoppingListCategory>) {
        categoriesLoaded = true
        this.categoryItems = categoryItems
        updateCategories()
    }

    fun updateCategories(){
        sortCategories()
        setData(items)
    }

    /**
     * Zero totals are reported for empty data before the categoriesLoaded check, so an empty list
     * resets the totals even while categories are still loading.
     */
    fun setData(data: List<CPShoppingListItem>) {
        items = data
        if (data.isEmpty())
            onComputeTotals.invoke(0L, 0L, false)

        val mainList = mutableListOf<AbstractFlexibleItem<*>>()

        if (!categoriesLoaded)
            return

        // Must run before any builder, because the category sort keys come from the categoryOrder
        // values written here.
        setupCategoriesOrder()

        when (AppSettings.shoppingListSortingMode) {
            ShoppingListSortingMode.BY_CATEGORY -> {
                if (currentDisplayMode == ShoppingListDisplayMode.GRID)
                    setDataGridWithCategories(mainList)
                else
                    setDataItemsWithCategories(mainList)
            }

            else -> {
                if (currentDisplayMode == ShoppingListDisplayMode.GRID)
                    setDataGridTimestamp(mainList)
                else
                    setDataItemsTimestamp(mainList)
            }
        }

        // updateTotals scans the adapter rows, so it must follow updateDataSet.
        updateDataSet(mainList)
        notifyDataSetChanged()
        updateTotals()
    }

    private fun setDataItemsWithCategories(list: MutableList<AbstractFlexibleItem<*>>) {
        // Unpurchased items come first, then categories by order and id, newest first inside a
        // category; e.g. orders 2, 0 and DEFAULT_CATEGORY_ORDER sort to 0, 2, then the
        // uncategorized items.
        items = items.sortedWith(compareBy<CPShoppingListItem> { it.checked }.thenBy { it.categoryOrder }.thenBy { it.categoryId }.thenByDescending { it.addedTs })

        var category: CPShoppingListCategory? = null
        var previousItem: CPShoppingListItem? = null
        val categoryLessProducts: MutableList<CPShoppingListItem> = mutableListOf<CPShoppingListItem>()
        var purchaseListAdded = false

        items.forEach { shoppingItem ->
            if (category == null || shoppingItem.categoryId != previousItem?.categoryId)
                category = findCategory(shoppingItem)

            // The first purchased item ends the unpurchased section: deferred uncategorized items
            // are flushed under the default header before the "Purchased" delimiter.
            if (shoppingItem.checked && (previousItem == null || !previousItem!!.checked)) {
                appendNotCategorizedItems(categoryLessProducts, list)
                list.add(DelimeterItemView(if (BrandingUtil.isWeblateScreen) getTranslationValue("S50d_Purchased") else App.self.getString(R.string.S50d_Purchased)))
                purchaseListAdded = true
            }

            when {
                // Unpurchased items without a matched category are held back so they appear
                // together under the default header.
                category == null && !shoppingItem.checked -> categoryLessProducts.add(shoppingItem)
                else -> {
                    //add category header only if processed product is not purchased and current category differs from previous category
                    if (shoppingItem.categoryId != previousItem?.categoryId && !shoppingItem.checked)
                        list.add(CategoryItemView(category!!))
                    val productItemView = createProductItemView(shoppingItem)
                    list.add(productItemView)
                }
            }
            previousItem = shoppingItem
        }

        // Without a purchased section the uncategorized items are appended last.
        if (!purchaseListAdded)
            appendNotCategorizedItems(categoryLessProducts, list)
    }

    private fun setDataGridWithCategories(list: MutableList<AbstractFlexibleItem<*>>) {
        // Unlike the list builder, ties within the same categoryOrder are not split by categoryId.
        items = items.sortedWith(compareBy<CPShoppingListItem> { it.checked }.thenBy { it.categoryOrder }.thenByDescending { it.addedTs })

        var category: CPShoppingListCategory? = null
        var previousItem: CPShoppingListItem? = null
        val categoryLessProducts: MutableList<CPShoppingListItem> = mutableListOf<CPShoppingListItem>()
        // Counts products since the last header or delimiter, so an odd count shows that the last
        // grid pair is half full.
        var listItemsCount = 0
        var purchaseListAdded = false

        items.forEach { shoppingItem ->
            if (category == null || shoppingItem.categoryId != previousItem?.categoryId)
                category = findCategory(shoppingItem)

            if (shoppingItem.checked && (previousItem == null || !previousItem!!.checked)) {

                //add dummy row if odd items list is not added to main list
                if (listItemsCount % 2 != 0)
                    // Pads the last unpurchased section to an even count before the flush and the
                    // delimiter, so each section starts on a new pair.
                    list.add(createDummyItem(CPShoppingListCategory("bought")))

                appendNotCategorizedItems(categoryLessProducts, list)

                list.add(DelimeterItemView(if (BrandingUtil.isWeblateScreen) getTranslationValue("S50d_Purchased") else App.self.getString(R.string.S50d_Purchased)))
                listItemsCount = 0
                purchaseListAdded = true
            }

            when {
                category == null && !shoppingItem.checked -> categoryLessProducts.add(shoppingItem)
                else -> {
                    //add category header only if processed product is not purchased and current category differs from previous category
                    if (shoppingItem.categoryId != previousItem?.categoryId && !shoppingItem.checked) {
                        //add dummy row if odd items list is not added to main list
                        if (listItemsCount % 2 != 0)
                            // Closes the previous category's pairs before the next header; e.g.
                            // three products under the previous header give a count of 3, so one
                            // DummyItemView is added.
                            list.add(createDummyItem(CPShoppingListCategory(previousItem?.categoryId ?: "unknown")))

                        list.add(CategoryItemView(category!!))
                        listItemsCount = 0
                    }
                    val productItemView = createProductItemView(shoppingItem)
                    list.add(productItemView)
                    listItemsCount++
                }
            }
            previousItem = shoppingItem
        }

        //add dummy row if odd items list is not added to main list
        if (listItemsCount % 2 != 0)
            // Pads whichever section ended the loop, using the last looked-up category.
            list.add(createDummyItem(category))

        if (!purchaseListAdded)
            appendNotCategorizedItems(categoryLessProducts, list)
    }

    private fun setDataItemsTimestamp(list: MutableList<AbstractFlexibleItem<*>>) {
        // Unpurchased items first, then higher listOrder first, then newest first;
        // updateItemsListOrder writes listOrder so that the top row gets the highest value.
        items = items.sortedWith(compareBy<CPShoppingListItem> { it.checked }.thenByDescending { it.listOrder }.thenByDescending { it.addedTs })

        var previousItem: CPShoppingListItem? = null

        items.forEach { shoppingItem ->
            if (shoppingItem.checked && (previousItem == null || !previousItem!!.checked)) {
                list.add(DelimeterItemView(if (BrandingUtil.isWeblateScreen) getTranslationValue("S50d_Purchased") else App.self.getString(R.string.S50d_Purchased)))
            }
            list.add(createProductItemView(shoppingItem))
            previousItem = shoppingItem
        }
    }

    private fun setDataGridTimestamp(list: MutableList<AbstractFlexibleItem<*>>) {
        items = items.sortedWith(compareBy<CPShoppingListItem> { it.checked }.thenByDescending { it.listOrder }.thenByDescending { it.addedTs })

        var previousItem: CPShoppingListItem? = null
        var listItemsCount = 0

        items.forEach { shoppingItem ->
            if (shoppingItem.checked && (previousItem == null || !previousItem!!.checked)) {
                // In the grid variant the counter spans the whole unpurchased section, since this
                // mode has no headers.
                if (listItemsCount % 2 != 0)
                    list.add(createDummyItem(CPShoppingListCategory("unbought")))

                list.add(DelimeterItemView(if (BrandingUtil.isWeblateScreen) getTranslationValue("S50d_Purchased") else App.self.getString(R.string.S50d_Purchased)))
                listItemsCount = 0
            }
            listItemsCount++
            list.add(createProductItemView(shoppingItem))
            previousItem = shoppingItem
        }

        if (listItemsCount % 2 != 0)
            list.add(createDummyItem(CPShoppingListCategory("bought")))
    }


    /**
     * Re-reads the mode from AppSettings and rebuilds every row.
     */
    fun sortingChanged() {
        currentSortMode = AppSettings.shoppingListSortingMode
        setData(items)
    }

    fun displayModeChanged() {
        currentDisplayMode = AppSettings.shoppingListDisplayMode
        setData(items)
    }

    private var timer:Timer? = null

    /**
     * Debounces the event: each call cancels the pending timer and schedules a new one 200 ms
     * ahead, so for a burst of calls only the last one sends, on the timer's background thread.
     */
    fun sendAddLogEvent(productInfo: ProductInfo?) {
        timer?.cancel()

        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                if (productInfo != null)
                    EventLogger.sendAddEvent(productInfo, "shopping_list > shopping_list > search_result")
                else
                    Log.e("ShoppingListAdapter", "productInfo is null. Event not sent.")
            }
        }, 200)
    }

    /**
     * Updates the first product row whose item equals the argument, copies the offer id and
     * redraws only that row.
     */
    fun itemMatchedOfferUpdated(shoppingItem: CPShoppingListItem) {
        for (i in 0..itemCount) {
            val item = getItem(i)

            if (item is ProductItemView && item.shoppingItem == shoppingItem) {
                item.shoppingItem.matchedOfferId = shoppingItem.matchedOfferId
                notifyItemChanged(i)
                break
            }
        }
    }

    private fun setupCategoriesOrder() {
        // Items whose category id is missing from categoryItems get DEFAULT_CATEGORY_ORDER; e.g.
        // ids {a: 1} give an item with id b an order of Int.MAX_VALUE.
        val existingCategories = categoryItems.associateBy { it.id }
        items.forEach {
            it.categoryOrder = existingCategories[it.categoryId]?.orderForSorting ?: DEFAULT_CATEGORY_ORDER
        }
    }

    /**
     * Adds nothing when the list is empty; otherwise adds the default header, one row per item
     * and, in grid mode, one pad for an odd count.
     */
    private fun appendNotCategorizedItems(itemsWithoutCategory: List<CPShoppingListItem>, list: MutableList<AbstractFlexibleItem<*>>) {
        if (itemsWithoutCategory.isNotEmpty()) {
            list.add(CategoryItemView(defaultCategory))
            val productItemList = mutableListOf<AbstractFlexibleItem<*>>()
            itemsWithoutCategory.forEach { productItemList.add(createProductItemView(it)) }
            list.addAll(productItemList)
            if (currentDisplayMode == ShoppingListDisplayMode.GRID && itemsWithoutCategory.size % 2 != 0)
                list.add(createDummyItem(defaultCategory))
        }
    }

    /**
     * Grid mode gets its own row type, while every other mode uses ProductItemView and passes it
     * the mode.
     */
    private fun createProductItemView(item: CPShoppingListItem): AbstractFlexibleItem<*> {
        return when (currentDisplayMode) {
            ShoppingListDisplayMode.GRID -> ProductItemViewGridMode(item, findProductInfo(item))
            else -> ProductItemView(item, findProductInfo(item), currentDisplayMode)
        }
    }

    private fun createDummyItem(category: CPShoppingListCategory?) = DummyItemView(category)

    private fun findCategory(shoppingItem: CPShoppingListItem): CPShoppingListCategory? = shoppingItem.findMatchedCategory(categoryItems)

    /**
     * Does nothing until product info exists. Otherwise it reassigns productInfo on
     * ProductItemView rows whose match changed, or on all of them when forced, and redraws the
     * whole list once if any row changed.
     */
    private fun updateImages(forceReload: Boolean = false) {
        var reloaded = false

        if (productItemList.isNotEmpty()) {

            for (i in 0..itemCount) {
                val item = getItem(i)

                if (item is ProductItemView) {
                    val productInfo = findProductInfo(item.shoppingItem)

                    if (item.productInfo != productInfo || forceReload) {
                        item.productInfo = productInfo
                        reloaded = true
                    }
                }
            }

            if (reloaded) notifyDataSetChanged()
        }
    }

    /**
     * Sums over product rows that have product info; e.g. a discount of 50 at quantity 3 adds 150.
     * areValid becomes true as soon as one such row exists.
     */
    fun updateTotals() {
        var totalPrice: Long = 0L
        var discount: Long = 0L
        var areValid = false

        for (i in 0..itemCount) {
            val item = getItem(i)

            if (item is ProductItemView){
                item.productInfo?.let {
                    totalPrice += it.getTotalPrice(item.shoppingItem.intQty)
                    discount += it.discount * item.shoppingItem.intQty
                    areValid = true
                }
            }
        }
        onComputeTotals.invoke(totalPrice, discount, areValid)
    }

    private fun updateItemsListOrder() {
        // Numbers product rows downward from itemCount in display order; e.g. rows [A, B,
        // Delimiter, C] with itemCount 4 give A=4, B=3, C=2, so the descending listOrder sort
        // keeps the dragged order.
        var newOrder = itemCount

        for (i in 0..itemCount) {
            val item = getItem(i)
            if (item is ProductItemView) item.shoppingItem.listOrder = newOrder--
        }
    }

    /**
     * Matches on the item's algoliaObjectId, takes the first hit and gives null when none matches.
     */
    private fun findProductInfo(product: CPShoppingListItem): ProductInfo? = productItemList.firstOrNull { it.objectID == product.algoliaObjectId }

    // with a saved order, the categories' order values are renumbered from it while the list itself stays as it is
    private fun sortCategories(){

        // Holds category ids in the user's saved sequence, which is used to derive each category's
        // position.
        val categoriesOrder = AppSettings.categoriesOrder

        categoryItems = if(categoriesOrder.isEmpty())
            categoryItems.sortedBy { it.orderForSorting }
        else{
            // Maps each saved id to its position; e.g. [x, y] gives x→0, y→1.
            val order = categoriesOrder.withIndex().associate { it.value to it.index }
            categoryItems
                .sortedBy { order[it.id] }
                .forEachIndexed { index, shoppingListCategory ->  shoppingListCategory.order = index}
            categoryItems
        }
    }

    /**
     * Removes at most one header: it matches by id when one is given, otherwise by order, as used
     * for the default category.
     */
    private fun findAndRemoveCategory(categoryId: String?, categoryOrder: Int) {
        for (i in 0..itemCount) {
            val item = getItem(i)

            if (item is CategoryItemView) {
                if (categoryId != null && item.category.id == categoryId || categoryId == null && item.category.order == categoryOrder) {
                    removeItem(i)

                    break
                }
            }
        }
    }

    /**
     * Rebuilds all rows from `items`, which re-sorts a toggled item into its section.
     */
    fun itemStatusChanged(itemId:String){
        setData(items)
    }

    /**
     * A right swipe toggles the purchased flag and a left swipe asks for deletion. In both cases
     * the revealed rear view is hidden and the row redrawn, while its position only changes on the
     * next setData.
     */
    override fun onItemSwiped(position: Int, direction: Int) {
        super.onItemSwiped(position, direction)
        val item = getItem(position)

        if (item is ProductItemView) {
            when (direction) {
                ItemTouchHelper.RIGHT -> {
                    item.shoppingItem.checked = !item.shoppingItem.checked
                    onShoppingItemStatusChanged(item.shoppingItem, item.shoppingItem.checked)

                    // The holder is null when the row is off screen, and then no rear view is
                    // hidden.
                    val holder = recyclerView.findViewHolderForAdapterPosition(position)

                    if(holder is ItemTouchHelperCallback.ViewHolderCallback){
                        holder.rearLeftView?.visibility = View.GONE
                        notifyItemChanged(position)
                    }
                }

                ItemTouchHelper.LEFT -> {
                    onShoppingItemDelete(item.shoppingItem)

                    val holder = recyclerView.findViewHolderForAdapterPosition(position)

                    if(holder is ItemTouchHelperCallback.ViewHolderCallback){
                        holder.rearRightView?.visibility = View.GONE
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Finds the first product row whose item equals the argument, copies its quantity and redraws
     * only that row; totals are not recomputed here.
     */
    fun itemQtyUpdated(shoppingItem: CPShoppingListItem) {
        for (i in 0..itemCount) {
            val item = getItem(i)

            if (item is ProductItemView && item.shoppingItem == shoppingItem) {
                item.shoppingItem.qty = shoppingItem.qty
                notifyItemChanged(i)
                break
            }
        }
    }
}
