/*
 * Shows receipts in a vertical RecyclerView backed by a FlexibleAdapter of ReceiptListItem
 * wrappers. The view owns its Adapter and forwards the adapter's click and load-more callbacks to
 * its own listener fields. setData maps carts to items and hands them to updateDataSet. A cart
 * with an empty basket id renders as a loader row, and binding that row asks the caller for more
 * receipts, which pages the list as the user reaches its end.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.FormatUtils
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class ReceiptsList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    var adapter: Adapter
    var receiptClickListener: ((ShoppingCart) -> Unit) = {}
    var onLoadMoreReceiptsRequestListener: ((Int) -> Unit) = {}
    private var receiptRefundClickListener: ((ShoppingCart) -> Unit) = {}

    init {
        adapter = Adapter()
        // These lambdas read the view's fields when invoked, so a listener assigned after
        // construction still takes effect.
        adapter.receiptClickListener = { receiptClickListener.invoke(it) }
        adapter.receiptRefundClickListener = { receiptRefundClickListener.invoke(it) }
        adapter.onLoadMoreReceiptsRequestListener = { onLoadMoreReceiptsRequestListener.invoke(it) }
        // Registers the same adapter with RecyclerView so the items are rendered.
        super.setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    fun setData(receipts: List<ShoppingCart>) {
        adapter.setData(receipts)
    }

    class ReceiptListItem(val receipt: ShoppingCart) : AbstractFlexibleItem<ReceiptItemViewHolder>() {

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<ViewHolder>>,
            holder: ReceiptItemViewHolder,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            holder.set(receipt)
        }

        override fun equals(other: Any?): Boolean {
            // Items are equal when basket ids match, and hashCode below uses the same key so the
            // two stay consistent; any two loader rows, with empty ids, compare equal.
            return receipt.basketId == (other as ReceiptListItem).receipt.basketId
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<ViewHolder>>
        ): ReceiptItemViewHolder {
            return ReceiptItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_receipt_row
        }

        override fun hashCode(): Int {
            return receipt.basketId.hashCode()
        }

    }

    class ReceiptItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<ViewHolder>>, sticky: Boolean = false) :
        FlexibleViewHolder(view, adapter, sticky) {

        /**
         * The holder needs the list's own Adapter type to reach its load-more callback.
         */
        private val adapter = adapter as Adapter
        fun set(receipt: ShoppingCart) {
            // A receipt with an empty basket id is the loading row at the end of the list
            itemView.findViewById<View>(R.id.loaderRcptRoot).isVisible = receipt.basketId == ""
            itemView.findViewById<View>(R.id.normalRcptRoot).isVisible = receipt.basketId != ""

            if (receipt.basketId.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.textDate).text = FormatUtils.formatTimeAndDate(receipt.paidAt)
                itemView.findViewById<TextView>(R.id.textTotal).text =
                    FormatUtils.formatMoneyAmount(receipt.totalPrice)
                itemView.findViewById<TextView>(R.id.textStoreName).text = receipt.storeName

                val address = itemView.findViewById<TextView>(R.id.textStoreAddress)
                // The address line shows only when both zip and city are present; if either is
                // null it is hidden.
                if (receipt.storeZip != null && receipt.storeCity != null) {
                    address.isVisible = true
                    address.text =
                        itemView.resources.getString(R.string.ReceiptDetails_StoreAddress, receipt.storeZip, receipt.storeCity)
                } else {
                    address.isVisible = false
                }
            } else {
                // Binding the loader row requests more receipts and passes itemCount - 1. With 20
                // receipts plus the loader row, itemCount is 21, so 20 is passed, which is the
                // count of real receipts when the loader is last. The request fires on every bind
                // of that row.
                adapter.onLoadMoreReceiptsRequestListener.invoke(adapter.itemCount - 1)
            }
        }

    }


    class Adapter : FlexibleAdapter<ReceiptListItem>(null), FlexibleAdapter.OnItemClickListener {

        var receiptClickListener: ((ShoppingCart) -> Unit) = {}
        var receiptRefundClickListener: ((ShoppingCart) -> Unit) = {}
        var onLoadMoreReceiptsRequestListener: ((Int) -> Unit) = {}

        init {
            // Registers the adapter as its own click listener so that onItemClick receives row
            // taps.
            addListener(this)
        }

        fun setData(receipts: List<ShoppingCart>) {
            // Each cart is wrapped as one row item, in the given order.
            updateDataSet(receipts.map { ReceiptListItem(it) })
        }

        /**
         * Looks up the item at the tapped position and passes its cart on. A null item is skipped,
         * but true is returned in either case.
         */
        override fun onItemClick(view: View?, position: Int): Boolean {
            val receiptItem = getItem(position)
            if (receiptItem != null) {
                receiptClickListener.invoke(receiptItem.receipt)
            }
            return true
        }

    }

}
