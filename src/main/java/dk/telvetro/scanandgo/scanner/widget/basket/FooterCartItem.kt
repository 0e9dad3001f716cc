/*
 * Describes the footer row of the basket list. It inflates view_scan_clean into a
 * FooterViewHolder, rebinds it with set() regardless of position or payloads, and cannot be
 * swiped. All instances are equal and share one hash, which matches the diff treating any two
 * footers as the same row.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.scanner.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class FooterCartItem : AbstractFlexibleItem<FooterViewHolder>() {
    /**
     * Every footer row reports the fixed view type 3.
     */
    override fun getItemViewType() = 3

    override fun getLayoutRes() = R.layout.view_scan_clean

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) =
        FooterViewHolder(
            view,
            adapter
        )

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: FooterViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.set()
    }

    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        } else other?.javaClass == javaClass

    override fun hashCode() = javaClass.hashCode()

    override fun isSwipeable() = false
}
