/*
 * Binds a SagSettingItem to its row: sets the label, tags the row with a Boolean, and for items
 * with a left icon adds drawables and a click handler.
 */
package dk.sg.cp.features.profile.ui.widgets

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.helpers.BrandingUtil

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.sdk27.coroutines.onClick

class SagSettingItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
    private val textView: TextView = itemView.findViewById(R.id.name)

    fun set(menuItem: SagSettingItem) {
        // On the last row nextItem is null, so the tag is true only if isShowLangPicker is set.
        val nextItem = if (adapterPosition < mAdapter.itemCount - 1) {
            mAdapter.getItem(adapterPosition + 1)
        } else {
            null
        }
        itemView.tag = nextItem is SagSettingItemView || BrandingUtil.isShowLangPicker

        textView.text = menuItem.label

        menuItem.leftIconId()?.also {
            textView.setCompoundDrawablesWithIntrinsicBounds(it, 0, R.drawable.ic_arrow_right_blue, 0)
            // Clicks assume the adapter is a SagSettingsAdapter and always pass false.
            itemView.onClick {
                (mAdapter as SagSettingsAdapter).onItemClickListener(menuItem, false)
            }
        }
    }
}
