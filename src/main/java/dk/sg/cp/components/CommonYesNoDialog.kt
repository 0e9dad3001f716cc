/*
 * Bottom-sheet confirmation dialog whose texts, callbacks, cancel-button visibility and
 * confirm-button styling are set through public properties before it is shown. When the view is
 * created, setupVariables runs first so that subclasses can overwrite those properties, and then
 * configure copies them onto the bound views. Each button runs its callback and then dismisses the
 * sheet, allowing state loss.
 */
package dk.sg.cp.components

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import dk.sg.cp.App
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.CommonDeleteBottomDialogBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.underline
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

open class CommonYesNoDialog : BaseBottomSheetDialogFragment<CommonDeleteBottomDialogBinding>(
        CommonDeleteBottomDialogBinding::inflate
) {
    var confirmButtonBackground: Drawable? = null
    var confirmTextColor: Int? = null
    var onCancelled: () -> Unit = {}
    var onConfirm: () -> Unit = {}

    var titleStr: String = ""
    var messageStr: String = ""
    /**
     * The default labels are resolved from resources when the instance is constructed, not when
     * the dialog is shown.
     */
    var confirmButtonStr: String = App.self.getString(R.string.delete)
    var cancelButtonStr: String = App.self.getString(R.string.undo)

    var cancelBtnVisible: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVariables()
        configure()
    }

    open fun setupVariables() {

    }

    fun configure() {
        // A blank or empty title hides its view instead of leaving an empty gap, and the message
        // below follows the same rule.
        if (titleStr.isNullOrBlank()) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = titleStr
        }
        // The message size, in sp, comes from a float argument keyed "text", and falls back to 16
        // when there are no arguments or no such key.
        binding.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, arguments?.getFloat("text", 16F) ?: 16F)
        if (messageStr.isNullOrBlank()) {
            binding.message.visibility = View.GONE
        } else {
            binding.message.visibility = View.VISIBLE
            binding.message.text = messageStr
        }
        binding.btnDelete.text = confirmButtonStr
        // The confirm callback runs before the sheet is dismissed, and the cancel button below
        // uses the same order.
        binding.btnDelete.onClick {
            onConfirm.invoke()
            dismissAllowingStateLoss()
        }
        binding.btnCancel.setVisible(cancelBtnVisible)
        binding.btnCancel.text = cancelButtonStr
        binding.btnCancel.onClick {
            onCancelled.invoke()
            dismissAllowingStateLoss()
        }
        if (!BrandingUtil.isUsingDifferentS33bTitles) binding.btnCancel.underline()
        // The background and text color are overridden only when they have been set, so otherwise
        // the layout's own styling stays.
        if (confirmButtonBackground != null) {
            binding.btnDelete.background = confirmButtonBackground
        }
        confirmTextColor?.apply {
            binding.btnDelete.setTextColor(this)
        }
    }
}
