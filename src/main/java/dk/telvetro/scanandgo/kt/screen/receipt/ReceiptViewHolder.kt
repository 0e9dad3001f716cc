/*
 * Declares an abstract FlexibleAdapter view holder whose subclasses fill their row from a
 * ReceiptListItem through set; sticky defaults to false.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

abstract class ReceiptViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) :
    FlexibleViewHolder(view, adapter, sticky) {

    abstract fun set(item: ReceiptListItem)

}
