/*
 * Shows the member's number as an EAN-13 barcode image, with the number as text and a payment note
 * below it. On view creation, configure sets up the header and back action. It then either renders
 * from the cached AppSettings.membershipInfo or asks the presenter to fetch the info. A fetched
 * result comes back through onLoad or onError. Both the cached and the fetched path end in
 * renderBarcode, which is the only place the barcode, number and payment text are written.
 */
package dk.sg.cp.features.membershipbarcode.ui

import android.os.Bundle
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPMembershipInfo
import dk.sg.cp.databinding.FragmentMembershipBarcodeBinding
import dk.sg.cp.extensions.getLocalTranslationWithoutLocal
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import java.net.UnknownHostException
import moxy.presenter.InjectPresenter

class MembershipBarcodeFragment :
	BaseFragment<FragmentMembershipBarcodeBinding>(FragmentMembershipBarcodeBinding::inflate), MembershipBarcodePresenterView {
	@InjectPresenter
	lateinit var presenter: MembershipBarcodePresenter

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		configure()
	}

	/**
	 * Does nothing when the info or its number is null. The bitmap is encoded at the barcode
	 * view's current pixel width and height with no margin, so its size follows the layout. EAN-13
	 * content is a 12- or 13-digit number.
	 */
	private fun renderBarcode(membershipInfo: CPMembershipInfo?) {
		if (membershipInfo?.membershipNumber != null) {
			binding.barcode.setImageBitmap(
				BarcodeEncoder().createBitmap(
					MultiFormatWriter().encode(
						membershipInfo.membershipNumber,
						BarcodeFormat.EAN_13,
						binding.barcode.width,
						binding.barcode.height,
						mapOf(EncodeHintType.MARGIN to 0)
					)
				)
			)

			binding.number.text = membershipInfo.membershipNumber

			// Prefer the local translation, then the server's payment info, then the bundled text
			val weblatePaymentInfo = getLocalTranslationWithoutLocal("S35_Info_Content")
			// For example, if the local translation is "" and the server's paymentInfo is null or
			// "", the text comes from R.string.S35_Info_Content.
			binding.paymentInfo.text = weblatePaymentInfo.takeIf { it.isNotEmpty() }
				.orEmpty().ifEmpty {
					membershipInfo.paymentInfo.takeIf { !it.isNullOrEmpty() }
						?: App.self.getString(R.string.S35_Info_Content)
				}
		}
	}

	override fun onLoad(membershipInfo: CPMembershipInfo?) {
		renderBarcode(membershipInfo)
	}

	/**
	 * UnknownHostException means the host could not be resolved, so it gets the network dialog;
	 * every other error goes to showError.
	 */
	override fun onError(err: Throwable) =
		when (err) {
			is UnknownHostException -> showNetDialog()
			else -> showError(err)
		}

	private fun configure() {
		useDarkStatusBarText()
		if (BrandingUtil.isWeblateScreen) {
			getTranslationValue("S35_Title").also {
				binding.backView.title = it
			}
		}
		binding.backView.backListener = { activity?.onBackPressed() }

		// The cached info skips the network call. If there is no user token, presenter.barcode
		// returns without any callback, so nothing is rendered.
		if (AppSettings.membershipInfo != null) {
			renderBarcode(AppSettings.membershipInfo)
		} else {
			presenter.barcode()
		}

		if (BrandingUtil.isWeblateScreen) {
			binding.tvInfo.setSimpleTranslation("S35_Info_Title")
		}

		EventLogger.logEmarsysEvent("moreMenuBarcodeScreenViewed")
	}
}
