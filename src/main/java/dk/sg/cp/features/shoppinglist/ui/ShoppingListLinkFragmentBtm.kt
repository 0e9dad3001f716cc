/*
 * Shows a bottom sheet that offers to merge an incoming shared shopping list into the current one
 * or replace the current one with it. The list UUID and share code come from the fragment
 * arguments. Merge and replace taps both go through subscribeToList. That method refuses a list
 * that is already shared, and otherwise passes the values to the onAcceptShoppingList callback set
 * by the host and then closes the sheet shortly afterwards.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.databinding.ViewOpenShoppingListLinkBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.SGUI
import dk.sg.cp.helpers.BrandingUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

class ShoppingListLinkFragmentBtm : BaseBottomSheetDialogFragment<ViewOpenShoppingListLinkBottomsheetBinding>(ViewOpenShoppingListLinkBottomsheetBinding::inflate) {
    val backendApi: CBPackendApi by inject()

    /**
     * Set by the host; it receives the incoming UUID, the share code and whether to merge. The
     * default does nothing, so merge and replace taps have no visible effect until a host assigns
     * it.
     */
    var onAcceptShoppingList: ((imageUUID: String?, shareCode: String?, mergeWithCurrentList: Boolean) -> Unit) = { _, _, _ ->
    }

    companion object {
        /**
         * Argument keys read in onViewCreated; the host must store the list UUID and share code
         * under these names.
         */
        const val SHARED_LIST_UUID = "SHARED_LIST_UUID"
        const val SHARE_CODE = "SHARE_CODE"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    /**
     * Example: with "abc" stored in AppSettings and "abc" incoming, only a toast appears and
     * neither the callback nor dismiss runs; a blank or null stored UUID skips this check.
     */
    private fun subscribeToList(incomingListUUID: String?, incomingShareCode: String?, merge: Boolean) {
        // check if we are already subscribed and sharing this list
        AppSettings.sharedShoppingListUUID?.takeIf { it.isNotBlank() }?.let { existingSharedListUUID ->
            if (existingSharedListUUID == incomingListUUID) {
                App.toast((if (BrandingUtil.isWeblateScreen) getTranslationValue("S50_Error_Income_Shared_Already_Join") else getString(R.string.S54_AlreadySharing_Info))!!)
                return
            }
        }

        // The callback runs before the delayed close, so the host acts while the sheet is still on
        // screen.
        onAcceptShoppingList(incomingListUUID, incomingShareCode, merge)
        lifecycleScope.launch(SGUI) {
            // Closing waits 300 ms on the UI dispatcher, in the sheet's own scope, so it is dropped
            // when the sheet is destroyed; a sheet left in the meantime closes once it is resumed.
            delay(300)
            withResumed { dismiss() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments at all, neither merge nor replace gets a click listener.
        arguments?.apply {
            val incomingListUUID = getString(SHARED_LIST_UUID, null)
            val incomingShareCode = getString(SHARE_CODE, null)
            incomingListUUID?.let { // the merge button only reacts when there is an incoming list
                binding.btnMergeLists.onClick {
                    subscribeToList(incomingListUUID, incomingShareCode, true)
                }
            }
            // Unlike merge, replace is wired even when the incoming UUID is null, and it passes
            // that null on to the callback.
            binding.btnReplaceList.onClick {
                subscribeToList(incomingListUUID, incomingShareCode, false)
            }
        }
        binding.btnUndo.underline()
        // Undo only closes the sheet and never calls onAcceptShoppingList.
        binding.btnUndo.onClick {
            dismiss()
        }

        // With the branding flag set, the texts are taken from translation keys.
        if (BrandingUtil.isWeblateScreen) {
            binding.tvHeaderTitle.setSimpleTranslation("S53_Header")
            binding.tvInfo.setSimpleTranslation("S53_Info")
            binding.btnMergeLists.setSimpleTranslation("S53_MergeLists_Button")
            binding.btnReplaceList.setSimpleTranslation("S53_ReplaceList_Button")
            binding.btnUndo.setSimpleTranslation("S53_Undo_Button")
        }
    }
}
