/*
 * Shows a bottom sheet that asks the user to confirm deleting a card and reports the choice
 * through two callbacks set by the caller. The caller assigns onConfirm, onCancelled and
 * messageStr before the view is created, because onViewCreated reads them only once. Either button
 * runs its callback first and then closes the sheet.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ViewDeleteCardBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Bottom sheet for confirming the deletion of a card
 */
class DeleteCardBottomSheetDialogFragment : BaseBottomSheetDialogFragment<ViewDeleteCardBottomsheetBinding>(ViewDeleteCardBottomsheetBinding::inflate) {

    /** Callback for when the delete has been cancelled */
    var onCancelled: () -> Unit = {}

    /** Callback for when the delete has been confirmed */
    var onConfirm: () -> Unit = {}

    /** Optional message to be shown to the user */
    var messageStr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set in onCreate, before the dialog is built, so that the bottom sheet is
        // created with it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank message, whether empty or only whitespace, hides the text view entirely.
        if (messageStr.isBlank()) {
            binding.message.visibility = View.GONE
        } else {
            binding.message.visibility = View.VISIBLE
            binding.message.text = messageStr
        }

        // The callback runs before dismissal. dismissAllowingStateLoss still closes the sheet if
        // the host's state has already been saved.
        binding.btnDelete.onClick {
            onConfirm()

            dismissAllowingStateLoss()
        }

        binding.btnCancel.onClick {
            onCancelled()

            dismissAllowingStateLoss()
        }

        binding.btnCancel.underline()

        // When BrandingUtil.isWeblateScreen is set, the title and both button labels are replaced
        // by the texts looked up under these keys.
        if (BrandingUtil.isWeblateScreen) {
            binding.title.setSimpleTranslation("S33_DeleteCardTitle")
            binding.btnDelete.setSimpleTranslation("S33_DeleteDialogBtn")
            binding.btnCancel.setSimpleTranslation("undo")

        }
    }
}
