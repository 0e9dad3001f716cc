/*
 * Full-height bottom sheet where the user drags shopping-list categories into a new order. The
 * injected CategoriesPresenter delivers categories through onCategoriesUpdated, which hands them
 * to the RerankList. The new order is saved inside that list's adapter as rows move. When the
 * dialog shows, its sheet is sized to the display height and expanded. configure sets up the close
 * button and, on translated screens, the title and message.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.databinding.ShoppingListRerankDialogBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.helpers.BrandingUtil
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.imageResource

class ShoppingListRerankBottomFragment :
    BaseBottomSheetDialogFragment<ShoppingListRerankDialogBinding>(ShoppingListRerankDialogBinding::inflate),
    CategoriesPresenterView {

    @InjectPresenter
    lateinit var categoriesPresenter: CategoriesPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Resizing runs in the show callback, after the dialog's content, including the
        // design_bottom_sheet container, has been set up.
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        // Expanding explicitly keeps the sheet from opening at its collapsed peek height despite
        // its new full height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun configure() {
        binding.backView.btnBack.imageResource = R.drawable.ic_close_black_24dp
        // Closing uses dismissAllowingStateLoss so the sheet can still be dismissed after its
        // state has been saved.
        binding.backView.backListener = { dismissAllowingStateLoss() }
        if (BrandingUtil.isWeblateScreen) {
            binding.backView.title = getTranslationValue("S50h_Title")
            binding.tvMessage.setSimpleTranslation("S50h_Message")
        }

    }

    override fun onCategoriesUpdated(list: List<CPShoppingListCategory>) {
        binding.rerankList.setData(list)
    }

}
