/*
 * Builds a basket row that shows the control layout for one scanned product. It binds that product
 * into a ControlViewHolder on every bind, and the row cannot be swiped. Equality looks only at the
 * product barcode, so two rows for the same barcode count as the same item even when their other
 * product fields differ.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.scanner.R
import dk.telvetro.scanandgo.scanner.model.ScanItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

data class ControlCartItem(val product: ScanItem) : AbstractFlexibleItem<ControlViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.view_scan_control
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                holder: ControlViewHolder,
                                position: Int,
                                payloads: MutableList<Any>?) {
        // Payloads are ignored, so every bind sets the whole product again.
        holder.set(product)
    }

    override fun createViewHolder(view: View,
                                  adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ControlViewHolder {
        return ControlViewHolder(view, adapter)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ControlCartItem

        if (product.barcode != other.product.barcode) return false

        return true
    }

    override fun hashCode(): Int {
        // The view type is the same for every control row, so rows with equal barcodes still get
        // equal hashes, which keeps hashing in line with equals.
        var result = product.barcode.hashCode()
        result = 31 * result + itemViewType
        return result
    }

    override fun getItemViewType(): Int {
        return 2
    }

    /**
     * Because the row cannot be swiped, the list's swipe-to-delete never fires for it.
     */
    override fun isSwipeable(): Boolean {
        return false
    }
}
