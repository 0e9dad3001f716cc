/*
 * Shows the scanned basket as a vertical accordion list that can only be swiped left, and passes
 * row events to callers through its own listener properties. The adapter's callbacks call those
 * properties when an event happens, not when the adapter is built, so a listener assigned later
 * still takes effect. refresh sorts incoming items newest first and rebuilds product rows plus a
 * footer. It then diffs them into the adapter and scrolls to the top when the newest barcode
 * differs from before.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.scanner.model.ScanItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class BasketListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    var updateItemQtyListener: (ScanItem, Int) -> Unit = { _, _ -> }
    /**
     * The Boolean is true when the delete comes through the adapter's deleteItemListener and false
     * when it comes from a swipe.
     */
    var deleteItemListener: (ScanItem, Int, Boolean) -> Unit = { _, _, _ -> }
    var clearEntireCartListener: () -> Unit = { }
    var expandItemListener: (ScanItem, Boolean) -> Unit = { _, _ -> }
    var changeItemPriceListener: (ScanItem) -> Unit = { }

    /**
     * Each lambda reads this view's listener property when it is called, so replacing a view
     * listener needs no adapter rewiring.
     */
    private val adapter = BasketListAdapter().apply {
        updateItemQtyListener = { product, qty ->
            this@BasketListView.updateItemQtyListener(product, qty)
        }
        deleteItemListener = { product, position ->
            this@BasketListView.deleteItemListener(product, position, true)
        }
        clearEntireCartListener = {
            this@BasketListView.clearEntireCartListener()
        }
        expandItemListener = { scanItem: ScanItem, isExpanding: Boolean ->
            this@BasketListView.expandItemListener(scanItem, isExpanding)
        }
        changeItemPriceListener = {
            this@BasketListView.changeItemPriceListener(it)
        }
    }

    init {
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        itemAnimator = DefaultItemAnimator()
        clipChildren = false
        clipToPadding = false
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        /** Set swipe direction to left only */
        adapter.setSwipeEnabled(true)
        adapter.itemTouchHelperCallback.setSwipeFlags(ItemTouchHelper.LEFT)

        /** Collapse other items on expand (accordion) and scroll to the expanded item */
        adapter.setAutoCollapseOnExpand(true)
        adapter.setAutoScrollOnExpand(true)

        adapter.addListener(object : FlexibleAdapter.OnItemSwipeListener {
            override fun onItemSwipe(position: Int, direction: Int) {
                // Only product rows raise a delete on swipe; a swipe on the footer or on any other
                // row type does nothing.
                when (val item = adapter.getItem(position)) {
                    is ProductCartItem -> deleteItemListener(item.product, position, false)
                }
            }

            override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) = Unit
        })

        /** Set diff callback for diff updates */
        adapter.setDiffUtilCallback(DiffCallback())
    }

    /**
     * Returns whatever collapseAll reports for the rows it collapsed.
     */
    fun collapseItems(): Int {
        return adapter.collapseAll()
    }

    /**
     * Refresh the list view with (assumed) unsorted list and sort it first.
     * The sorted list is also used to detect whether the first item has changed.
     */
    fun refresh(items: List<ScanItem>) {
        val sortedNewItems = items.sortedByDescending {
            it.createdTs
        }
        // The old rows must be read before updateDataSet replaces them, or the order check would
        // compare the new list with itself.
        val sortedOldDataset: List<ProductCartItem> = adapter
                .currentItems
                .filterIsInstance<ProductCartItem>()
                .sortedByDescending { it.product.createdTs }


        val newDataSet = getNewDataSet(sortedNewItems)

        /** Make sure to end current animations */
        itemAnimator?.endAnimations()

        /** Update adapter dataset */
        adapter.updateDataSet(newDataSet)

        // Example: the old top row has barcode A and the newest scan is B, so the list scrolls up.
        // Two empty lists compare null with null and leave the list where it is.
        if (isOrderChanged(sortedNewItems, sortedOldDataset)) {
            scrollToTopIfNeeded()
        }
    }

    fun setItemManagementEnabled(isEnabled: Boolean) {
        // The guard skips the adapter setter's collapse and full rebind when the state is already
        // the same.
        if (adapter.isItemManagementEnabled != isEnabled) {
            adapter.isItemManagementEnabled = isEnabled
        }
    }

    /**
     * Synchronized so that only one thread builds the dataset at a time.
     */
    @Synchronized
    private fun getNewDataSet(sortedNewItems: List<ScanItem>): ArrayList<AbstractFlexibleItem<*>> {
        val newItemList = arrayListOf<AbstractFlexibleItem<*>>()

        // Wrap each product in a cart item
        for (product in sortedNewItems) {
            // Every row gets the adapter's expandItemListener, which forwards to this view's
            // expandItemListener.
            val productItem = ProductCartItem(product, adapter.expandItemListener)
            newItemList.add(productItem)
        }

        /** Add a footer item if the dataset isn't empty */
        if (sortedNewItems.isNotEmpty()) {
            // An empty basket gives an empty list, with no lone footer.
            newItemList.add(FooterCartItem())
        }

        return newItemList
    }

    private fun isOrderChanged(sortedNewItems: List<ScanItem>, oldDataSet: List<ProductCartItem>): Boolean {
        // Only the first barcodes are compared, so a change further down with the same newest item
        // does not count as a new order.
        return sortedNewItems.firstOrNull()?.barcode != oldDataSet.firstOrNull()?.product?.barcode
    }

    private fun scrollToTopIfNeeded() {
        (layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                smoothScrollToPosition(0)
            }
        }
    }
}
