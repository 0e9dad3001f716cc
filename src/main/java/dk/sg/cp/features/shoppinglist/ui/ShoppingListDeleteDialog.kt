/*
 * Shows a bottom sheet that asks how to clear a shopping list, with three actions: delete
 * everything, delete only purchased items, or cancel. Each click calls its callback and then
 * dismisses the sheet. The callbacks default to no-ops, so the caller has to assign them before
 * the sheet is shown. BrandingUtil flags decide whether Cancel is underlined and whether the texts
 * are replaced by translation keys.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ViewDeleteItemBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class ShoppingListDeleteDialog :
        BaseBottomSheetDialogFragment<ViewDeleteItemBottomsheetBinding>(
                ViewDeleteItemBottomsheetBinding::inflate
        ) {
    var onCancelled: () -> Unit = {}
    var onDeletePurchasedOnly: () -> Unit = {}
    var onDeleteAll: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    fun configure() {
        val dialog = this
        binding.tvDeleteList.setOnClickListener {
            onDeleteAll()
            dialog.dismiss()
        }

        binding.tvDeletePurchased.setOnClickListener {
            onDeletePurchasedOnly()
            dialog.dismiss()
        }

        // The Cancel label is underlined only when the different-titles branding flag is off.
        if (!BrandingUtil.isUsingDifferentS33bTitles) binding.tvCancel.underline()

        binding.tvCancel.setOnClickListener {
            onCancelled()
            dialog.dismiss()
        }

        // When this flag is set, the layout's texts are replaced with values looked up by key
        // through setSimpleTranslation.
        if (BrandingUtil.isWeblateScreen) {
            with(binding.tvDeleteTitle) { setSimpleTranslation("S51_Delete_Dialog_Title") }
            with(binding.tvDeleteTitleText) { setSimpleTranslation("S51_Delete_Dialog_Text") }
            with(binding.tvDeleteList) { setSimpleTranslation("S51_Delete_Dialog_DeleteList") }
            with(binding.tvDeletePurchased) {
                setSimpleTranslation("S51_Delete_Dialog_DeletePurchased")
            }
            with(binding.tvCancel) { setSimpleTranslation("S51_Delete_Dialog_Cancel") }
        }
    }
}
