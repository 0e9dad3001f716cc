/*
 * Bottom sheet shown when the user is not logged in, with an update button and an underlined
 * cancel button. Each button runs its callback and then dismisses the sheet. Texts are replaced
 * with translations only when `BrandingUtil.isWeblateScreen` is set; otherwise the layout's own
 * text stays.
 */
package dk.sg.cp.features.offers.ui

import android.os.Bundle
import android.view.View

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.NotLoggedInBottomsheetDialogBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class NotLoggedInSheetFragment :
    BaseBottomSheetDialogFragment<NotLoggedInBottomsheetDialogBinding>(
        NotLoggedInBottomsheetDialogBinding::inflate
    ) {
    /**
     * Both callbacks default to no-ops, so the sheet still dismisses on either tap if the host
     * sets neither.
     */
    var onUpdate: (() -> Unit) = {
    }
    var onCancel: (() -> Unit) = {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }


    fun configure() {
        binding.btnCancel.underline()
        // The callback runs before dismissal, so it executes while the sheet is still attached.
        binding.btnCancel.onClick { onCancel(); dismissAllowingStateLoss() }
        binding.btnUpdate.onClick { onUpdate();dismissAllowingStateLoss() }
        if (BrandingUtil.isWeblateScreen) {
            binding.tvTitle.setSimpleTranslation("S44_Title")
            binding.tvMessage.setSimpleTranslation("S44_Message")
            binding.tvMessageLine1.setSimpleTranslation("S44_Line1")
            binding.tvMessageLine2.setSimpleTranslation("S44_Line2")
            binding.tvMessageLine3.setSimpleTranslation("S44_Line3")
            binding.tvMessageLine4.setSimpleTranslation("S44_Line4")
            binding.btnUpdate.setSimpleTranslation("S44_Accept_Button")
            binding.btnCancel.setSimpleTranslation("S44_Cancel_Button")
        }
    }
}
