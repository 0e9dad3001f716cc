/*
 * Shows one receipt's line items, which it loads through the injected presenter, or shows an
 * empty-state overlay when the loaded detail has no items. The host must call setreceipt before
 * onViewCreated, because configure passes the receipt's id and type to the presenter only then; if
 * it is not set, both are sent as null. The presenter answers through onReceiptDetailUpdate or
 * onReceiptDetailFeedError. Leaving the screen and tapping a refund item or the terms link are
 * handed to the host through the lambda properties.
 */
package dk.sg.cp.features.receipts.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.App
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentReceiptDetailBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.receipts.ReceiptDetailPresenter
import dk.sg.cp.features.receipts.ReceiptDetailPresenterView
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.model.CPReceiptDetailHeader
import dk.sg.cp.features.receipts.model.CPReceiptDetailItem
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.net.UnknownHostException

class ReceiptDetailFragment :
  BaseFragment<FragmentReceiptDetailBinding>(FragmentReceiptDetailBinding::inflate),
  ReceiptDetailPresenterView {

  @InjectPresenter
  lateinit var receiptDetailPresenter: ReceiptDetailPresenter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configure()
  }

  /**
   * Source of the id and type used for the feed and of the totals copied into the loaded header;
   * while it is null, every copied total is null.
   */
  var receipt: CPReceipt? = null

  /**
   * These default to no-ops, so these actions do nothing until the host assigns them.
   */
  var onQuitReceiptDetail: () -> Unit = {}
  var onRefunderClicked: (CPReceiptDetailItem) -> Unit = {}
  var onTerms: () -> Unit = {}

  companion object {
    const val TITLE = "d. MMMM yyyy"
  }

  fun setreceipt(r: CPReceipt) {
    receipt = r
  }

  override fun supportsBackHandling(): Boolean {
    return true
  }

  private fun configure() {
    binding.viewLoadingSpinner.visibility = View.VISIBLE
    val color = ContextCompat.getColor(App.self, R.color.bg_primary_inverse)
    useDarkStatusBarText()
    binding.backView.backListener = { onQuitReceiptDetail() }
    activity?.window?.statusBarColor = color

    // Items with a null or empty header take the current app bar title, which
    // onReceiptDetailUpdate sets from the first header.
    binding.viewReceiptsList.onRefunderClicked = {
      if (it.header.isNullOrEmpty()) it.header =
        binding.backView.viewAppBarTitle.text.toString()
      onRefunderClicked(it)
    }
    (receiptDetailPresenter).subscribeToReceiptsFeed(receipt?.id, receipt?.type)
    EventLogger.logEmarsysEvent("receiptsSingleViewed")
  }

  override fun onReceiptDetailUpdate(data: List<CPReceiptDetailHeader>) {
    // On an empty list only the spinner is hidden. Otherwise only the first header is used and any
    // further headers are ignored.
    if (data.isNotEmpty()) {
      val h = data.first()
      binding.backView.viewAppBarTitle.text = h.header
      // Items present means the list is shown; null or empty items mean the overlay is shown
      // instead.
      if (!h.lineItems.isNullOrEmpty()) {
        binding.viewReceiptsList.visibility = View.VISIBLE
        binding.overlay.visibility = View.GONE
        // Copy the totals from the selected receipt
        h.transactionCurrency = receipt?.transactionCurrency
        h.memberDiscountTxt = receipt?.memberDiscountTxt
        h.memberDiscount = receipt?.memberDiscount
        h.salesTotalTxt = receipt?.salesTotalTxt
        h.salesTotal = receipt?.salesTotal
        h.vatTxt = receipt?.vatTxt
        h.digitalRefund = receipt?.digitalRefund
        h.digitalRefundTxt = receipt?.digitalRefundTxt
        h.vouchersTotalTxt = receipt?.vouchersTotalTxt
        h.spendAndSaveVoucher = receipt?.spendAndSaveVoucher
        h.spendAndSaveVoucherTxt = receipt?.spendAndSaveVoucherTxt
        // Called after the copy, so the list draws the receipt's totals along with the fetched
        // lines.
        binding.viewReceiptsList.setData(h)
      } else {
        useLightStatusBarText()
        binding.overlayTerms.underline()
        binding.overlayTerms.onClick { onTerms() }
        // Under this branding the texts come from translation keys and replace the layout's own
        // strings.
        if (BrandingUtil.isWeblateScreen) {
          binding.tvContent.setSimpleTranslation("S100d_NoReceipts_TextContent")
          binding.overlayTerms.setSimpleTranslation("S42_TermsBtnText")
        }

        binding.viewReceiptsList.visibility = View.GONE
        binding.overlay.visibility = View.VISIBLE
      }
    }
    // Runs on every update, including an empty one.
    binding.viewLoadingSpinner.visibility = View.GONE
  }

  /**
   * Returning true marks the back press as handled after the host callback has run.
   */
  override fun onBackPressed(): Boolean {
    onQuitReceiptDetail.invoke()
    return true
  }

  override fun onReceiptDetailFeedError(err: Throwable) {
    // A host-lookup failure, such as having no network, gets the network dialog; every other error
    // goes to the generic error display.
    if (err is UnknownHostException) {
      showNetDialog()
    } else {
      showError(err)
    }
  }
}
