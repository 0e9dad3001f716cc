/*
 * Fills a menu row, which must be a TextView, with a CPMenuItem's title and a Glide-loaded icon.
 * set checks the next adapter item to choose the row's tag. When icon assets exist, it then loads
 * the last one, sized to more_menu_icon_size, into a custom target. That target puts the icon at
 * the row's start and a right arrow at its end.
 */
package dk.sg.cp.features.more.ui.widgets

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.helpers.BrandingUtil

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MoreItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false): FlexibleViewHolder(view, adapter, sticky) {

    val textView = itemView as TextView

    fun set(menuItem: CPMenuItem){
        // For the bottom row (position itemCount - 1) there is no next item, so null is used; with
        // 5 items, the row at 4 gets null.
        val nextItem = if(adapterPosition < mAdapter.itemCount - 1) mAdapter.getItem(adapterPosition + 1) else null

        // True when another menu item follows or the language picker is shown; false for the final
        // menu row, or for one followed by another item type such as a hint.
        textView.tag = nextItem is MoreItemView || BrandingUtil.isShowLangPicker
        textView.text = menuItem.title
        val drawableSize = itemView.resources.getDimensionPixelSize(R.dimen.more_menu_icon_size)
        // the last icon asset is the one shown
        val lastIconIndex = (menuItem.iconAsset?.size ?: 0) - 1
        // Three assets give index 2. A null or empty list gives -1, so no load starts and the
        // row's compound drawables are left as they were.
        if (lastIconIndex >= 0) {
            GlideApp.with(itemView)
                            .load(menuItem.iconAsset!![lastIconIndex])
                            .override(drawableSize, drawableSize)
                            .into(object : CustomViewTarget<TextView, Drawable>(textView) {
                                // A failed load leaves the current drawables unchanged.
                                override fun onLoadFailed(errorDrawable: Drawable?) {

                                }

                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, itemView.resources.getDrawable(R.drawable.ic_arrow_right_blue, null), null)
                                }

                                // When Glide clears the request, the placeholder, possibly null,
                                // takes the start slot and the arrow stays at the end.
                                override fun onResourceCleared(placeholder: Drawable?) {
                                    textView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, itemView.resources.getDrawable(R.drawable.ic_arrow_right_blue, null), null)
                                }
                            })
        }
    }
}
