/*
 * Shows payment feedback in a full-screen, frameless dialog with a receipt button and a quit
 * button. The host sets three listener lambdas, which start as no-ops. The buttons and the back
 * key call these listeners, and showing the dialog calls showFeedbackListener after a short delay.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import dk.telvetro.scanandgo.kt.BaseDialogFragment
import dk.telvetro.scanandgo.kt.util.setVisible
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentPaymentFeedbackBinding
import dk.telvetro.scanandgo.sdk.ParametersProvider
import org.jetbrains.anko.sdk27.coroutines.onClick

open class PaymentFeedbackFragment : BaseDialogFragment<FragmentPaymentFeedbackBinding>(
    FragmentPaymentFeedbackBinding::inflate
) {

    /**
     * Clicks read these properties when they fire, so the listeners must be set before the user
     * taps.
     */
    var receiptDetailsRequestListener: () -> Unit = {}
    var closeFeedbackListener: () -> Unit = {}
    var showFeedbackListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.sagFullScreenDialogStyle
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : Dialog(requireContext(), theme) {
        // Super is not called, so back alone never dismisses the dialog; closeFeedbackListener
        // must close it.
        override fun onBackPressed() {
            closeFeedbackListener.invoke()
        }
    }.apply {
        setOnShowListener {
            // The 50 ms post on the receipt button runs showFeedbackListener just after the dialog
            // is shown.
            binding.btnReceipt?.postDelayed(
                {
                    showFeedbackListener?.invoke()
                },
                50
            )
        }
    }

    private fun configure() {
        // show the receipt button only if the receipts screen is supported
        binding.btnReceipt.setVisible(ParametersProvider.instance.supportsReceiptsScreen)
        binding.btnReceipt.onClick {
            receiptDetailsRequestListener.invoke()
        }
        binding.btnQuit.onClick {
            closeFeedbackListener.invoke()
        }
    }

}
