/*
 * Wraps a ReceiptAdapter in a vertical RecyclerView and exposes two callbacks that the adapter's
 * rows can trigger. setData loads a basket and, when its store zip or city is missing, asks for
 * the barcode without opening a dialog. updateDetails later refreshes the header and can open the
 * transaction details.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart

class ReceiptList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    var requestBarcode: (receipt: ShoppingCart, openDialog: Boolean) -> Unit = { receipt, openDialog -> }
    var refundItem: (item: ProductItem, basket: ShoppingCart) -> Unit = { item, basket -> }
    private val adapter = ReceiptAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // These lambdas read the properties at call time, so callbacks assigned after construction
        // still reach the adapter.
        adapter.requestBarcode = { receipt, openDialog -> requestBarcode(receipt, openDialog) }
        adapter.refundItem = { item, basket -> refundItem(item, basket) }
        setAdapter(adapter)
    }

    fun setData(receipt: ShoppingCart) {
        adapter.setData(receipt)
        if (receipt.storeZip.isNullOrEmpty() || receipt.storeCity.isNullOrEmpty()) {
            requestBarcode(receipt, false)
        }
    }

    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    fun updateDetails(receipt: ShoppingCart, shouldOpen: Boolean) {
        // Only holders that are currently bound are searched, so if the header or barcode row is
        // off screen nothing is refreshed or opened.
        adapter.getItem(0)?.let {item ->
            getHeaderViewHolder()?.set(item)
        }
        val barcodeViewHolder = getBarcodeViewHolder()
        if (shouldOpen && barcodeViewHolder != null)
                barcodeViewHolder.openTrxDetails(receipt)
    }

    private fun getHeaderViewHolder() = adapter.getAllBoundViewHolders().filterIsInstance<ReceiptHeaderViewHolder>().firstOrNull()

    private fun getBarcodeViewHolder() = adapter.getAllBoundViewHolders().filterIsInstance<ReceiptBarcodeViewHolder>().firstOrNull()
}
