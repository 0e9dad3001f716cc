/*
 * Binds the delimiter row that separates categories in the shopping list. The row shows a name, is
 * styled according to BrandingUtil flags, and has a restore button that calls the adapter's
 * onRestorePurchasedItems callback.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.sdk27.coroutines.onClick

class CategoryDelimeterItemViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {
    private val layoutCategory: View = itemView.findViewById(R.id.layoutCategory)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val btnRestore: TextView = itemView.findViewById(R.id.btnRestore)

    /**
     * Meant to be called on every bind. The click listener is replaced each time, while the
     * background color, underline and translation are only applied when a flag is set and are
     * never undone here.
     */
    fun set(nameStr: String) {
        this.name.text = nameStr
        if (BrandingUtil.isShowClubs) {
            layoutCategory.setBackgroundColor(ContextCompat.getColor(contentView.context, R.color.shopping_list_category_item_color))
        }

        if (BrandingUtil.isShoppingListRestoreButtonUnderlined) {
            btnRestore.underline()
        }

        // Requires the owning adapter to be a ShoppingListAdapter; with any other adapter, the
        // cast throws ClassCastException when the button is clicked.
        btnRestore.onClick {
            (mAdapter as ShoppingListAdapter).onRestorePurchasedItems.invoke()
        }
        if (BrandingUtil.isWeblateScreen) {
            // Translated text is applied after the underline, so it replaces whatever label the
            // layout gave the button.
            btnRestore.setSimpleTranslation("S50d_Revert_Purchased")
        }
    }
}
