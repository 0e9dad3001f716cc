/*
 * Shows a static screen for a receipt without refund data: an app bar titled with the date given
 * to setTitle, a message, and an underlined terms link. configure reads the title only once, in
 * onViewCreated, so setTitle must come before that; later calls leave the shown title unchanged.
 * Back through the button or the hardware key, and taps on the terms link, go to the host's lambda
 * callbacks.
 */
package dk.sg.cp.features.receipts.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.App
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentReceiptNoRefundierBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class ReceiptNoRefundirFragment :
  BaseFragment<FragmentReceiptNoRefundierBinding>(FragmentReceiptNoRefundierBinding::inflate) {

  /**
   * Stays empty, giving a blank title, if setTitle is never called.
   */
  private var postingDate: String = ""
  var onQuitReceiptDetail: () -> Unit = {}
  var onTermsClicked: () -> Unit = {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configure()
  }

  private fun configure() {
    val color = ContextCompat.getColor(App.self, R.color.bg_primary_inverse)
    useDarkStatusBarText()
    binding.btnBack.onClick { onQuitReceiptDetail() }
    binding.btnBack.imageResource = R.drawable.ic_back
    binding.viewAppbar.alpha = 1F
    binding.viewAppBarTitle.alpha = 1F
    binding.viewAppbar.backgroundColor = color

    binding.viewAppBarTitle.text = postingDate
    binding.screenAction.underline()
    binding.screenAction.setOnClickListener { onTermsClicked() }
    if (BrandingUtil.isWeblateScreen) {
      binding.screenAction.setSimpleTranslation("S42_TermsBtnText")
    }
    // With this branding flag the content and its title come from translation keys; without it,
    // the content is the string resource with its format placeholder filled by the capitalised
    // literal.
    if (BrandingUtil.isWeblateScreen) {
      binding.screenContent.setSimpleTranslation("S100_ContentText")

      binding.screenContentTitle.setSimpleTranslation("S100c_ContentTitle")
    } else {
      binding.screenContent.text =
        String.format(
          requireContext().resources.getString(R.string.S100_ContentText),
          "northmart".capitalize()
        )
    }

    // The root view must be focusable and focused to receive key events. Returning true consumes
    // back, while false lets every other key pass through.
    view?.isFocusableInTouchMode = true
    view?.requestFocus()
    view?.setOnKeyListener { _, keyCode, _ ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        onQuitReceiptDetail.invoke()
        return@setOnKeyListener true
      } else {
        return@setOnKeyListener false
      }
    }
  }

  fun setTitle(t: String) {
    postingDate = t
  }
}
