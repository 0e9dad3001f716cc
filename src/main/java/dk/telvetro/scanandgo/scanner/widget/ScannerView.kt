/*
 * Hosts a barcode camera preview and passes each code that survives the stream's error-correction
 * and duplicate filters to onItemAdded. initPreview, given a lifecycle owner, configures the
 * camera view, collects its barcode stream in that owner's scope and starts the camera. Every
 * interaction and scan restarts an inactivity timer. When it fires, a save-battery overlay
 * replaces the manual-scan button and the camera stops until the overlay is tapped.
 */
package dk.telvetro.scanandgo.scanner.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dk.telvetro.camscanner.BarcodeFormat
import dk.telvetro.camscanner.TelemetryCallback
import dk.telvetro.camscanner.filterDuplicateCodesWithinWindow
import dk.telvetro.camscanner.withErrorCorrectionWindow
import dk.telvetro.scanandgo.scanner.R
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.databinding.ViewScannerBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ScannerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    val binding = ViewScannerBinding.inflate(LayoutInflater.from(context), this)

    // Assigning a new callback also counts as activity and restarts the inactivity timer.
    var onItemAdded: (String) -> Unit = {}
        set(value) {
            field = value
            updateLastActivityTime()
        }

    var onSettingsLongClickListener: () -> Unit = {}
        set(value) {
            field = value
            // Returning true consumes the long click, and each long click restarts the inactivity
            // timer first.
            binding.devsupportArea.setOnLongClickListener {
                updateLastActivityTime()
                value()
                return@setOnLongClickListener true
            }
        }

    var onManualScanClickListener: () -> Unit = {}
        set(value) {
            field = value
            binding.scanManual.setOnClickListener {
                updateLastActivityTime()
                value()
            }
        }

    var onError: (String) -> Unit = {}

    // Read once, on first use, from an integer resource holding seconds; updateLastActivityTime
    // converts it to milliseconds.
    private val timerTimeout: Long by lazy {
        ScannerLibrary.getApplicationContext().resources.getInteger(R.integer.INACTIVITY_TIMEOUT_SEC)
            .toLong()
    }

    private var lifecycleOwner: LifecycleOwner? = null

    init {
        // Construction fails with IllegalStateException when the library is not initialised.
        if (!ScannerLibrary.initialized) {
            error("You must call ScannerLibrary.init before using ScannerView")
        }

        binding.cameraPreviewSettings.visibility = View.INVISIBLE
    }

    // Truncates toward zero: with a density of 2.75, -30 dp gives -82.5 and returns -82.
    fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    @SuppressLint("MissingPermission")
    fun initPreview(lifecycleOwner: LifecycleOwner?) {
        // A null owner leaves the view untouched, with no stream collected and no camera started.
        lifecycleOwner?.let {
            this.lifecycleOwner = lifecycleOwner
            binding.cameraView.setBarcodeFormats(
                listOf(
                    BarcodeFormat.EAN_8,
                    BarcodeFormat.EAN_13,
                    BarcodeFormat.ITF,
                    BarcodeFormat.CODE_128,
                )
            )
            binding.cameraView.setBarcodeScanAreaMargin(
                dpToPx(-30),
                dpToPx(-30),
                dpToPx(-30),
                dpToPx(-30)
            )


            if (ScannerLibrary.cameraTelemetryEnabled) {
                binding.cameraView.setTelemetryReceiver(
                    object : TelemetryCallback {
                        override fun log(data: String, error: Throwable?) {
                            if (error != null) {
                                val msg =
                                    "$data , error: ${error::class.java.simpleName} - ${error.message}}"
                                AppLog.event(LogCategory.Camera, msg, true)

                            } else {
                                AppLog.event(LogCategory.Camera, data, true)
                            }
                        }
                    }
                )
            }

            // Runs on the main thread in the owner's scope; collectLatest cancels an unfinished
            // handler when a newer code arrives.
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding.cameraView.barcodesStream
                    .withErrorCorrectionWindow(800L, 3)
                    .filterDuplicateCodesWithinWindow(2000L)
                    .collectLatest {
                        updateLastActivityTime()
                        onItemAdded(it)
                    }
            }

            // The timer is armed before the camera starts, so a session with no scans still times
            // out.
            updateLastActivityTime()
            startPreview()
        }
    }

    fun startPreview() {
        // Uses the stored owner, or one found from the context when initPreview has not stored
        // one.
        lifecycleOwner()?.let { binding.cameraView.startCamera(it) }
    }

    fun stopPreview() {
        lifecycleOwner()?.let {
            binding.cameraView.stopCamera(owner = it)
        }
    }

    fun destroyPreview() {
        lifecycleOwner()?.let {
            binding.cameraView.stopCamera(owner = it)
        }
    }

    private var timer: Timer? = null


    // Always restarts the timer, but only swaps the overlay back and restarts the camera if the
    // overlay is showing.
    fun hideSaveBatteryView() {
        updateLastActivityTime()
        binding.saveBatteryView.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
                binding.scanManual.visibility = View.VISIBLE
                startPreview()
            }
        }
    }

    fun updateLastActivityTime() {
        // Only one timer is kept: the previous one is cancelled and a new Timer, with its own
        // thread, is scheduled.
        timer?.cancel()
        Timer().also { timer = it }.schedule(object : TimerTask() {
            override fun run() {
                timer?.cancel()
                // run executes on the timer's thread, so the overlay change and stopPreview are
                // posted to the view's UI thread.
                binding.saveBatteryView.post {
                    binding.saveBatteryView.visibility = View.VISIBLE
                    binding.scanManual.visibility = View.GONE
                    binding.saveBatteryView.setOnClickListener { hideSaveBatteryView() }
                    stopPreview()
                }
            }
        }, TimeUnit.SECONDS.toMillis(timerTimeout))
    }

    // Cancelling here keeps a pending timeout from touching the view after it leaves the window.
    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }


    private fun lifecycleOwner(): LifecycleOwner? {
        return lifecycleOwner ?: return lifecycleOwner(context)
    }

    private fun lifecycleOwner(context: Context): LifecycleOwner? {
        var context = context
        var i = 20
        // Unwraps at most 20 ContextWrapper layers looking for a LifecycleOwner.
        while (i-- > 0 && context !is LifecycleOwner) {
            context = (context as ContextWrapper).baseContext

        }
        // For a FragmentActivity with a back stack, the top entry's name is used as a fragment
        // tag, and a fragment found under it is returned instead of the activity.
        if (context is FragmentActivity) {
            if (context.supportFragmentManager.backStackEntryCount > 0) {
                val name =
                    context.supportFragmentManager.getBackStackEntryAt(context.supportFragmentManager.backStackEntryCount - 1).name
                val fragment = context.supportFragmentManager.findFragmentByTag(name)
                if (fragment is LifecycleOwner) {
                    return fragment
                }
            }

        }
        return context as? LifecycleOwner
    }


}
