/*
 * Shows a bottom sheet of offers for one shopping list item and hands the offer the user picks
 * back to the caller. newInstance packs the item into the arguments. onViewCreated reads them,
 * shows the progress loader and asks the injected presenter to load offers. The presenter answers
 * through onProductOffersLoaded or onProductOffersLoadingError. Callers set onOfferSelected before
 * the sheet is used, because its default does nothing.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.sg.cp.App
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPOffer
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.databinding.ViewProductOffersBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.shoppinglist.ProductOffersPresenter
import dk.sg.cp.features.shoppinglist.ProductOffersPresenterView
import dk.sg.cp.helpers.BrandingUtil
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProductOffersFragmentBtm : BaseBottomSheetDialogFragment<ViewProductOffersBottomsheetBinding>(
    ViewProductOffersBottomsheetBinding::inflate
), ProductOffersPresenterView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because DialogFragment applies the style when it builds its dialog,
        // and that happens later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    private fun showProgress() {
        binding.productOffersProgressLoader.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.productOffersProgressLoader.visibility = View.GONE
    }

    @InjectPresenter
    lateinit var productOffersPresenter: ProductOffersPresenter

    /**
     * Runs before the sheet is dismissed, once for the offer the user clicked.
     */
    var onOfferSelected: (CPOffer) -> Unit = { }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnProductOffersCancel.underline()

        binding.btnProductOffersCancel.onClick {
            dismissAllowingStateLoss()
        }

        // Only the item name goes to the presenter, as a one-element list; ean and price are
        // carried but not read here. With no argument, no load starts and the loader stays in its
        // layout state.
        arguments?.getParcelable<ProductOffersFragmentBtmArgument>(PRODUCT)?.let {
            showProgress()
            productOffersPresenter.loadAndShowProductOffers(listOf(it.itemName))
        }

        // Once shown, set the peek height to the full sheet height so the whole content is visible
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val coordinatorLayout = bottomSheet!!.parent as CoordinatorLayout
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet)
            // The sheet's height is known only once it is shown, so the peek height is set here to
            // open it fully rather than partly collapsed.
            bottomSheetBehavior.peekHeight = bottomSheet.height
            // Asks for a new layout pass so the changed peek height takes effect at once.
            coordinatorLayout.parent.requestLayout()
        }


        // The translation keys replace the layout's texts only when this flag is set; otherwise
        // the layout texts stay.
        if (BrandingUtil.isWeblateScreen) {
            with(binding) {
                viewProductOffersTitle.setSimpleTranslation("S55_Product_Offers_Dialog_Title")
                viewProductOffersInfo.setSimpleTranslation("S55_Product_Offers_Dialog_Info")
                btnProductOffersCancel.setSimpleTranslation("S55_Product_Offers_Dialog_Cancel")
            }
        }
    }


    override fun onProductOffersLoaded(productOffers: List<CPOffer>?) {
        binding.viewProductOfferList.setData(productOffers)

        // With fewer than three offers, the list wraps its content so the sheet shrinks to fit.
        // For example, two offers give a short sheet, while three or more, or null, keep the
        // layout's own size.
        if (productOffers != null && productOffers.size < 3) {
            binding.viewProductOfferLayout.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        // The handler is set again on each load. It reports the offer first, then closes the
        // sheet.
        binding.viewProductOfferList.adapter.onClickCPOffer = {
            onOfferSelected(it)
            dismissAllowingStateLoss()
        }
        hideProgress()
    }


    companion object {
        const val PRODUCT = "PRODUCT"

        fun newInstance(item: CPShoppingListItem) = ProductOffersFragmentBtm().apply {
            // A null ean is stored as an empty string, so the argument always holds a non-null
            // value.
            arguments = bundleOf(PRODUCT to ProductOffersFragmentBtmArgument(item.itemName, item.ean.orEmpty(), item.price))
        }
    }

    /**
     * Falls back to "Error" when the throwable has no message, then closes the sheet.
     */
    override fun onProductOffersLoadingError(err: Throwable) {
        App.longToast(err.message ?: "Error")
        err.printStackTrace()
        dismissAllowingStateLoss()
    }


}
