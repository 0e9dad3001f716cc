/*
 * Shows the empty state when a receipt has nothing to refund: an app bar titled with the text from
 * setTitle, a terms link and explanatory text. All wiring happens once in configure after the view
 * is created, so setTitle must be called before then. Both the back arrow and the hardware back
 * key go through onQuitReceiptDetail. Texts come from translation keys when
 * BrandingUtil.isWeblateScreen is set, and otherwise from string resources.
 */
package dk.sg.cp.features.receipts.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import dk.sg.cp.App
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentReceiptNoRefundablesBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class RreceiptsNoRefundables : BaseFragment<FragmentReceiptNoRefundablesBinding>(
    FragmentReceiptNoRefundablesBinding::inflate
) {

    private var postingDate: String = ""
    var onQuitReceiptDetail: () -> Unit = {}
    var onTermsClicked : () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }


    private fun configure() {
        val colorPrimaryTranslucent =
            ContextCompat.getColor(App.self, R.color.bg_primary_inverse)

        useDarkStatusBarText()

        //region appbar config
        binding.btnBack.onClick {  onQuitReceiptDetail.invoke() }
        binding.btnBack.imageResource = R.drawable.ic_back
        binding.viewAppbar.alpha = 1f
        binding.viewAppBarTitle.alpha = 1f
        // The app bar is made fully opaque, with the inverse primary background colour.
        binding.viewAppbar.backgroundColor = colorPrimaryTranslucent
        binding.viewAppBarTitle.text = postingDate
        //endregion

        //region terms button
        binding.screenAction.underline()
        binding.screenAction.setOnClickListener { onTermsClicked.invoke() }

        // Outside Weblate mode the button keeps the text from its layout.
        if( BrandingUtil.isWeblateScreen )
            binding.screenAction.setSimpleTranslation("S42_TermsBtnText")
        //endregion
        //region texts translations

        if( BrandingUtil.isWeblateScreen ) {
            binding.screenContent.setSimpleTranslation("S100d_NoReceipts_TextContent")
            binding.screenContentTitle.setSimpleTranslation("S100d_NoReceipts_TextTitle")
        } else {
            // The resource string is formatted with a capitalised name, and the title view keeps
            // its layout text in this branch.
            val content = String.format( requireContext().resources.getString(R.string.S100d_NoReceipts_TextContent), "fjordmart".capitalize() )
            binding.screenContent.text = content
        }

        //endregion

        //region backbutton
        this.view?.isFocusableInTouchMode = true
        this.view?.requestFocus()
        this.view?.setOnKeyListener { _, keyCode, _ ->
            if ( keyCode == KeyEvent.KEYCODE_BACK) {
                onQuitReceiptDetail.invoke()
                true
            } else false
        }
        //endregion
    }

    fun setTitle(t: String) { this.postingDate = t }
}
