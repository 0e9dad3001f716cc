/*
 * Fills the receipt header with the store name and the formatted paid-at time. When both the store
 * zip and the city are present, it also shows an address line built from a format string;
 * otherwise it hides that line.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.kt.util.FormatUtils
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ReceiptHeaderViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
    ReceiptViewHolder(view, adapter, false) {

    override fun set(item: ReceiptListItem) {

        itemView.findViewById<TextView>(R.id.textStoreName).text = item.basket.storeName
        itemView.findViewById<TextView>(R.id.textDate).text = FormatUtils.formatTimeAndDate(item.basket.paidAt)

        val text = itemView.findViewById<TextView>(R.id.textStoreAddress)
        // Both values are required; for example, a zip with a null or empty city hides the
        // address. Visibility is set in both branches because row views are reused.
        if (!item.basket.storeZip.isNullOrEmpty() && !item.basket.storeCity.isNullOrEmpty()) {
            text.visibility = View.VISIBLE
            text.text = itemView.resources.getString(R.string.ReceiptDetails_StoreAddress, item.basket.storeZip, item.basket.storeCity)
        }
        else {
            text.visibility = View.GONE
        }
    }
}
