/*
 * Shows a welcome bottom sheet with confirm and cancel actions and reports the user's choice
 * through two callbacks set by the caller. onCreate applies the theme. onViewCreated then sets
 * texts and visibility in configure, rounds the corners of the placeholder image, and adds a show
 * listener. When the sheet is shown, that listener raises its peek height to the sheet's measured
 * height so it opens fully instead of half-collapsed.
 */
package dk.sg.cp.features.sag.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.SagSlideInBottomSheetFragmentBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class SAGSlideInBottomSheetFragment :
    BaseBottomSheetDialogFragment<SagSlideInBottomSheetFragmentBinding>(SagSlideInBottomSheetFragmentBinding::inflate) {
    /**
     * Each callback defaults to a no-op, and the click handlers in configure only call these
     * callbacks.
     */
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()

        // The dimension is converted to whole pixels and then to Float, because setAllCorners
        // takes a pixel radius.
        val corner: Float = resources.getDimensionPixelSize(R.dimen.cards_corner_radius).toFloat()
        val shapeAppearanceModel = binding.ivTempPlaceHolder.shapeAppearanceModel.toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, corner)
            .build()
        binding.ivTempPlaceHolder.shapeAppearanceModel = shapeAppearanceModel

        // once shown, set the peek height to the full height of the sheet
        val dialog = dialog
        // The dialog already exists when onViewCreated runs. The listener fires only once the
        // sheet has been shown and laid out, so its measured height is known by then.
        dialog!!.setOnShowListener { di ->
            val d = this@SAGSlideInBottomSheetFragment.dialog as BottomSheetDialog
            // design_bottom_sheet is the Material library's id for the sheet container inside a
            // BottomSheetDialog.
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent = bottomSheet.getParent() as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the full height makes the collapsed state show all the
            // content. For example, a 900px sheet peeks at 900px.
            bottomSheetBehavior.peekHeight = bottomSheet.height
            // Requesting layout above the CoordinatorLayout makes the new peek height take effect
            // right away.
            parent.getParent().requestLayout()
        }

    }

    private fun configure() {
        binding.tvConfirm.onClick { onConfirm() }
        binding.tvCancel.onClick { onCancel() }
        // The layout's own texts are replaced by translation keys only when this flag is set.
        // Otherwise the texts from the layout stay.
        if (BrandingUtil.isWeblateScreen) {
            binding.tvSAGWelcomeTitle.setSimpleTranslation("sag_S263.6_Title")
            binding.tvSAGWelcomeInfo1.setSimpleTranslation("sag_S263.6_Message_1")
            binding.tvSAGWelcomeInfo2.setSimpleTranslation("sag_S263.6_Message_2")
            binding.tvSAGWelcomeInfo3.setSimpleTranslation("sag_S263.6_Message_3_android")
            binding.tvConfirm.setSimpleTranslation("sag_S263.6_AcceptButton")
            binding.tvCancel.setSimpleTranslation("sag_S263.6_DeclineButton")
        }
        // The MobilePay section is hidden only when animation is supported, and it is never shown
        // again here.
        if (BrandingUtil.isAnimationSupported) {
            binding.layoutMobilePay.setVisible(false)
        }

    }
}
