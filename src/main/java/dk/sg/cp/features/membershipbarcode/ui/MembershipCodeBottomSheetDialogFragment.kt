/*
 * Shows the cached membership info at once when AppSettings holds it; otherwise it asks the
 * presenter, whose onLoad reply is drawn the same way. The number is encoded as an EAN-13 barcode
 * sized to the image view and is also shown as text. Cancel taps and load errors go to the host
 * through the two callbacks.
 */
package dk.sg.cp.features.membershipbarcode.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPMembershipInfo
import dk.sg.cp.databinding.ViewMembershipCodeBottomsheetBinding
import dk.sg.cp.ext.underline
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Bottom sheet with the member's barcode and number; loads the membership info when none is cached.
 */
class MembershipCodeBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<ViewMembershipCodeBottomsheetBinding>(ViewMembershipCodeBottomsheetBinding::inflate),
    MembershipBarcodePresenterView {

    @InjectPresenter
    lateinit var presenter: MembershipBarcodePresenter

    var onCancel: () -> Unit = {}
    var onShowError: (Throwable) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.underline()
        binding.btnCancel.onClick { onCancel() }
        if (AppSettings.membershipInfo != null) {
            // Posted so that it runs after layout, when the barcode view has a width and height to
            // size the bitmap.
            binding.barcode.post { renderBarcode(AppSettings.membershipInfo) }
        } else {
            presenter.barcode()
        }
    }

    private fun renderBarcode(membershipInfo: CPMembershipInfo?) {
        // Without a membership number nothing is drawn and the number text is left unchanged.
        val number = membershipInfo?.membershipNumber ?: return
        // A zero margin leaves out the quiet zone, so the bars fill the whole view. EAN-13 takes
        // only 12 or 13 digits, and encode throws for any other input.
        binding.barcode.setImageBitmap(
            BarcodeEncoder().createBitmap(
                MultiFormatWriter().encode(
                    number,
                    BarcodeFormat.EAN_13,
                    binding.barcode.width,
                    binding.barcode.height,
                    mapOf(EncodeHintType.MARGIN to 0)
                )
            )
        )
        binding.number.text = number
    }

    override fun onLoad(membershipInfo: CPMembershipInfo?) {
        renderBarcode(membershipInfo)
    }

    override fun onError(err: Throwable) {
        onShowError(err)
    }
}
