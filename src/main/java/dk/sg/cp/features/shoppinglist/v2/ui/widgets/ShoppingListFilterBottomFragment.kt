/*
 * Bottom sheet holding a filter list of FacetInfo values. setData passes facets to
 * binding.filterList, and each change made in that list is forwarded to the caller through
 * onChange.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.databinding.ShoppingListFilterDialogBinding

class ShoppingListFilterBottomFragment :
    BaseBottomSheetDialogFragment<ShoppingListFilterDialogBinding>(ShoppingListFilterDialogBinding::inflate) {

    var onChange: (List<FacetInfo>) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    private fun configure() {

        // The lambda reads onChange only when a change fires, not when configure runs, so a
        // handler assigned after the view is created still receives changes.
        binding.filterList.onChange = { onChange.invoke(it) }

    }

    fun setData(data: List<FacetInfo>) {
        binding.filterList.setData(data)
    }

}
