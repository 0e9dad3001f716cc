/*
 * Camera screen that decodes only QR codes and hands each decoded string to the caller's
 * onItemScanned callback. configure sets the translated texts and close handling, then posts the
 * scanner setup to run on the main thread one second later. onResume and onPause start and stop
 * the camera preview. Each scanned code is forwarded after a further half-second delay.
 */
package features.tt2.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import dk.telvetro.camscanner.BarcodeFormat
import dk.telvetro.scanandgo.scanner.widget.ScannerView
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.IndoorMapQrCodeFragmentBinding
import dk.sg.cp.extensions.setSimpleTranslation

class IndoorMapQRCodeFragment : BaseFragment<IndoorMapQrCodeFragmentBinding>(IndoorMapQrCodeFragmentBinding::inflate) {

    /**
     * Null until configure runs, so the safe calls in onResume and onPause do nothing before then.
     */
    private var scannerView: ScannerView? = null

    var onQuit: () -> Unit = {}

    var onItemScanned: (String) -> Unit = {}

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        useDarkStatusBarText()
    }

    override fun getLightStatusBarBgColor(ctx: Context): Int = ContextCompat.getColor(ctx, R.color.bg_indoor_map)


    private fun configure(){
        scannerView = binding.scannerView
        binding.tvS44QrClose.setSimpleTranslation("S44_storeInitQR_Cancel")
        binding.tvS44QrTitle.setSimpleTranslation("S44_storeInitQR_Title")
        binding.tvS44QrMessage.setSimpleTranslation("S44_storeInitQR_Message")
        binding.tvS44QrClose.setOnClickListener { onQuit() }

         // Runs 1000 ms after configure: it initialises the preview, limits decoding to QR codes
         // and hides the manual-entry control.
         Handler(Looper.getMainLooper()).postDelayed({
             scannerView?.initPreview(this)
             scannerView?.binding?.cameraView?.setBarcodeFormats(listOf(BarcodeFormat.QR_CODE))
             scannerView?.binding?.scanManual?.visibility = View.GONE
         }, 1000)


        // Each scan schedules its own delivery, so a code read at t=0 reaches onItemScanned at
        // t=500 ms, and two reads schedule two calls.
        scannerView?.onItemAdded = { barcode: String ->
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    onItemScanned(barcode)
                },
                500
            )
        }

    }

    override fun onResume() {
        super.onResume()
        // Hides the battery-saving overlay and restarts the preview every time the fragment
        // returns to the foreground.
        scannerView?.hideSaveBatteryView()
        scannerView?.startPreview()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera while the fragment is paused; onResume starts it again.
        scannerView?.stopPreview()
    }
}
