/*
 * Shows a shopping list as a vertical RecyclerView whose adapter flattens ShoppingListItem entries
 * into rows, putting an "in basket" header before the first processed item. Data enters through
 * setData into Adapter.elements, and prepareData turns elements into display rows. Swiping a row
 * left opens a confirm dialog: confirming removes the item from AccountHolder and the adapter,
 * while cancelling rebinds the rows. Ticking a row's checkbox writes processed back to the item
 * and AccountHolder, then calls the adapter's onItemChangedListener, which the view passes on to
 * its own listener.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.DialogUtils
import dk.telvetro.scanandgo.kt.ShoppingListItem
import dk.telvetro.scanandgo.kt.widget.LineItemDecoration
import dk.telvetro.scanandgo.lib.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.textResource

class ShoppingList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    var adapter: Adapter = Adapter()
    /**
     * Called after a row's checkbox changes an item; it does nothing by default.
     */
    var onItemChangedListener = {}

    init {
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The lambda reads the view's property each time it runs, so a listener assigned after
        // construction still gets the adapter's callbacks.
        adapter.onItemChangedListener = { onItemChangedListener() }

        adapter.isSwipeEnabled = true
        // Only left swipes are reported; header rows also opt out through isSwipeable.
        adapter.itemTouchHelperCallback.setSwipeFlags(ItemTouchHelper.LEFT)

        adapter.addListener(object: FlexibleAdapter.OnItemSwipeListener {
            // Blocks further swipes while the removal dialog is open
            private var inProgress : Boolean = false

            override fun onItemSwipe(position: Int, direction: Int) {
                // A second swipe while a dialog is open is ignored; the flag is cleared only in
                // the dialog's confirm or cancel callback.
                if (inProgress) return
                inProgress = true
                val item  = adapter.getItem(position) as ShoppingListItemView?
                if (item != null && context != null) {
                    DialogUtils.showSmallAlert(context,
                        context.getString(R.string.ShoppingList_RemoveItemTitle, item.item.name),
                        context.getString(R.string.ShoppingList_RemoveItemMessage, item.item.name),
                        R.drawable.ic_basket_small,
                        context.getString(R.string.Scan_BasketRemoveItem),
                        context.getString(R.string.Common_Cancel),
                        null,
                        {
                            AccountHolder.removeFromShoppingList(item.item)
                            // AccountHolder is updated first, then the overridden removeItem drops
                            // both the row and its elements entry.
                            adapter.removeItem(position)
                            inProgress = false
                        },
                        {
                            // Cancelling keeps the item; rebinding all rows brings the swiped row
                            // back into view.
                            adapter.notifyDataSetChanged()
                            inProgress = false
                        }
                    )
                }
            }

            override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            }
        })

        // Adds LineItemDecoration dividers, with isTopDividerNeeded answering false for every row.
        addItemDecoration(object : LineItemDecoration(context) {
            override fun isTopDividerNeeded(view: View, position: Int, childCount: Int, recyclerView: RecyclerView)
                    = false
        })
    }

    fun setData(receipts: List<ShoppingListItem>) {
        adapter.setData(receipts)
    }

    /**
     * Keeps the header-free item list in elements and rebuilds the displayed rows from it; the
     * adapter starts with no rows.
     */
    class Adapter : FlexibleAdapter<AbstractFlexibleItem<*>>(null) {
        var onItemChangedListener = {}

        init {
            addListener(this)
        }

        /**
         * Holds only ShoppingListItem entries without the header row, so its indices differ from
         * adapter positions after the header.
         */
        var elements: MutableList<ShoppingListItem> = mutableListOf()

        fun setData(items: List<ShoppingListItem>) {
            // The items are copied into a new list, so later removals don't change the caller's
            // list.
            elements = items.toMutableList()
            prepareData()
        }

        override fun removeItem(position: Int) {
            // The item is read before super.removeItem, because afterwards the position points at
            // the next row.
            val item = getItem(position)
            super.removeItem(position)
            if (item is ShoppingListItemView && item.item.processed) { // If this is processed list, then header is subtracted as well
                // Example: elements [A, B(processed)] give rows [A, header, B]; swiping B at
                // position 2 removes elements[1], and prepareData rebuilds so the header
                // disappears when no processed item remains.
                elements.removeAt(position - 1)
                prepareData()
            } else {
                elements.removeAt(position)
            }
        }

        /**
         * Rebuilds rows from elements in order and adds one header just before the first processed
         * item; later processed items follow with no further header. An empty elements list gives
         * an empty data set.
         */
        private fun prepareData() {
            val items = mutableListOf<AbstractFlexibleItem<*>>()
            if (elements.isEmpty()) {
                updateDataSet(items)
                return
            }
            var addedHeader = false
            for (item in elements) {
                if (!addedHeader && item.processed) {
                    items.add(ShoppingListGroupView(R.string.Common_InBasket))
                    addedHeader = true
                }
                items.add(ShoppingListItemView(item))
            }
            updateDataSet(items)
        }
    }

    class ShoppingListGroupViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        private val labelView : TextView = itemView.findViewById(R.id.label)

        fun set(label: Int) {
            labelView.textResource = label
        }
    }

    class ShoppingListItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        val nameView = itemView.findViewById<TextView>(R.id.name)
        val qtyView = itemView.findViewById<TextView>(R.id.qty)
        val cbView = itemView.findViewById<CheckBox>(R.id.selectItemCb)

        private val viewFront = itemView.findViewById<View>(R.id.viewFront)
        private val viewRear = itemView.findViewById<View>(R.id.viewRear)

        fun set(item: ShoppingListItem) {
            nameView.text = item.name
            qtyView.text = itemView.resources.getString(R.string.Common_QuantityMeasure, item.qty)

            // The listener is detached before isChecked is set, so binding a recycled holder
            // doesn't report a change for the newly bound item.
            cbView.setOnCheckedChangeListener(null)
            cbView.isChecked = item.processed

            // Tapping anywhere on the row flips the checkbox, which then runs the listener set
            // below.
            itemView.setOnClickListener {
                cbView.isChecked = !cbView.isChecked
            }

            cbView.setOnCheckedChangeListener { _, isChecked ->
                updateItemState(isChecked)
            }
        }

        private fun updateItemState(isChecked: Boolean) {
            // Looks up the item by the current adapter position rather than the item passed to
            // set, and returns when getItem yields null.
            val item = (mAdapter as Adapter).getItem(adapterPosition) as ShoppingListItemView? ?: return
            // This is the same object held in Adapter.elements, so a later prepareData sees the
            // new state.
            item.item.processed = isChecked
            AccountHolder.updateInShoppingList(item.item)
            (mAdapter as Adapter).onItemChangedListener()
        }

        /**
         * The front view moves with the swipe and exposes the rear view on the right.
         */
        override fun getFrontView(): View {
            return viewFront
        }

        override fun getRearRightView(): View {
            return viewRear
        }
    }

    /**
     * Non-swipeable header row that shows a string resource as its label.
     */
    class ShoppingListGroupView(val label: Int) : AbstractFlexibleItem<ShoppingListGroupViewHolder>() {

        override fun getLayoutRes() = R.layout.view_shopping_list_group

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
                = ShoppingListGroupViewHolder(view, adapter)

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ShoppingListGroupViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(label)
        }

        override fun isSwipeable() = false

        /**
         * Compares by label; any other item type is not equal.
         */
        override fun equals(other: Any?)
                = other is ShoppingListGroupView && label == other.label

        override fun hashCode()
                = label.hashCode()
    }

    class ShoppingListItemView(val item: ShoppingListItem) : AbstractFlexibleItem<ShoppingListItemViewHolder>() {
        override fun getLayoutRes() = R.layout.view_shopping_list_item

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
                = ShoppingListItemViewHolder(view, adapter)

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ShoppingListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(item)
        }

        override fun isSwipeable() = true

        /**
         * Rows match by pk, so after the data set is rebuilt the same item is treated as the same
         * row even though it is a new wrapper.
         */
        override fun equals(other: Any?)
                = other is ShoppingListItemView && item.pk == other.item.pk

        override fun hashCode()
                = item.hashCode()
    }
}
