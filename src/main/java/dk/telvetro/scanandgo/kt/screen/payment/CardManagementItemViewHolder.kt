/*
 * Binds the card management row by underlining its root view's text with the underline extension;
 * when the inflated root is not a TextView, set() returns without changing anything.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.kt.util.underline
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class CardManagementItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    fun set() {
        val textView = itemView as? TextView ?: return
        textView.underline()
    }
}
