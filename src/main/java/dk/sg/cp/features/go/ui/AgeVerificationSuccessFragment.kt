/*
 * Shows an age verification screen with a QR code from GenerateQRCodeRepository and a 30-second
 * countdown, then calls onQuitAgeVerificationSuccessFragment when the countdown ends or the close
 * text is tapped. configure runs from onViewCreated: it requests the code, sets the translated
 * texts and starts the timer. The timer's onFinish and onResume share timerFinished, so a quit
 * that could not run while the fragment was paused runs at the next resume. onDestroyView cancels
 * the timer so no more ticks reach the binding.
 */
package dk.sg.cp.features.go.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentAgeVarificationBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.go.GenerateQRCodeRepository
import dk.sg.cp.helpers.EventLogger
import org.koin.android.ext.android.inject

class AgeVerificationSuccessFragment : BaseFragment<FragmentAgeVarificationBinding>(FragmentAgeVarificationBinding::inflate) {
    private val generateQRCodeRepository: GenerateQRCodeRepository by inject()
    private var countdownTimer: CountDownTimer? = null
    /**
     * The default does nothing, so the screen only closes if the host assigns this callback before
     * the timer ends or the close text is tapped.
     */
    var onQuitAgeVerificationSuccessFragment: (() -> Unit) = {}
    private var timerFinished = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onResume() {
        super.onResume()
        // The timer may have finished while the fragment was not resumed
        if (timerFinished && isAdded && !requireFragmentManager().isStateSaved) {
            onQuitAgeVerificationSuccessFragment.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countdownTimer?.cancel()
    }

    fun configure() {
        useDarkStatusBarText()
        fetchQRCode()
        binding.tvCancel.underline()
        binding.tvCancel.setOnClickListener { onQuitAgeVerificationSuccessFragment.invoke() }
        binding.tvCancel.setSimpleTranslation("Go3a_app_close_button")
        binding.tvCounterHeader.setSimpleTranslation("Go3a_app_counter_header")
        binding.tvAppMessage.setSimpleTranslation("Go3a_app_message")
        startCountdownTimer()
    }

    private fun fetchQRCode() {
        generateQRCodeRepository.generateQRCode({
            if (it.isNotEmpty()) {
                // The bitmap takes the image view's current pixel size. An empty result leaves the
                // view as it was, and failures are only logged.
                val bitmap = generateBarcode(it, binding.ivQRCode.width, binding.ivQRCode.height)
                binding.ivQRCode.shapeAppearanceModel = binding.ivQRCode.shapeAppearanceModel.toBuilder().setAllCornerSizes(20F).build()
                binding.ivQRCode.setImageBitmap(bitmap)
            }
        }, {
            EventLogger.logError(it)
        })
    }

    private fun startCountdownTimer() {
        // Runs for 30000 ms in total and ticks every 1000 ms.
        countdownTimer = object : CountDownTimer(30000, 1000) {
            override fun onFinish() {
                timerFinished = true
                // Quits at once only when the fragment is resumed and its state is not saved.
                // Otherwise the timerFinished flag lets onResume quit later.
                if (isAdded && isResumed && !requireFragmentManager().isStateSaved) {
                    onQuitAgeVerificationSuccessFragment.invoke()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 29400 ms shows 29. The singular unit is used
                // only when exactly 1 second remains.
                val seconds = (millisUntilFinished / 1000).toInt()
                val unit =
                    if (seconds == 1) getTranslationValue("Go3a_app_counter_unit_single") else getTranslationValue("Go3a_app_counter_unit_multiple")

                binding.tvCounterText.text = "$seconds $unit"
            }
        }.start()
    }

    private fun generateBarcode(productId: String, width: Int, height: Int): Bitmap {
        val bitMatrix = MultiFormatWriter().encode(
            productId,
            BarcodeFormat.QR_CODE,
            width,
            height,
            mapOf(EncodeHintType.MARGIN to 0)
        )
        return BarcodeEncoder().createBitmap(bitMatrix)
    }
}
