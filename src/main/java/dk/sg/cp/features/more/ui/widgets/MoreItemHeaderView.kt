/*
 * The top row of the more menu, which inflates into a BackViewTransparent. On bind, the app
 * language decides whether the back button works. It forwards the owning MoreAdapter's
 * backListener, or hides the button and installs a no-op listener for Polish. With Weblate screens
 * enabled, it also sets the translated title.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.components.BackViewTransparent
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class MoreItemHeaderView : AbstractFlexibleItem<MoreItemHeaderViewHolder>() {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: MoreItemHeaderViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // The cast assumes the layout's root view is a BackViewTransparent and that the holder is
        // not null.
        val backView = holder?.itemView as BackViewTransparent

        when(Lang.fromStringValue(AppSettings.nettoAppLang)) {
            Lang.PL -> {
                backView.hideBackBtn()
                backView.backListener = {  }
            }
            else -> {
                // The adapter must be a MoreAdapter, and the listener is read at bind time, so it
                // should be set before the header is bound.
                backView.backListener = (adapter as MoreAdapter).backListener
            }
        }
        // This uses the same translation key as the fragment's own back view title.
        if(BrandingUtil.isWeblateScreen){
            backView.title = getTranslationValue("S30_Title")
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): MoreItemHeaderViewHolder {
        return MoreItemHeaderViewHolder(view, adapter)
    }

    override fun equals(other: Any?): Boolean {
        return other is MoreItemEmptyView
    }

    override fun getLayoutRes(): Int {
        return R.layout.more_menu_header_item
    }

}
