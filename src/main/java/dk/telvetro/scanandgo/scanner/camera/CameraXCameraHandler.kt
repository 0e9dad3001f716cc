/*
 * Shows the CameraX preview and binds a back-camera preview plus an image analyzer that feeds
 * frames to the scanner view's detector. Binding happens asynchronously on the main executor once
 * the process camera provider is ready. The analyzer, preview and executor sit in the companion
 * object, so every handler instance shares them. Each bind first unbinds everything, starting
 * re-runs init, and both stopping and destroying clear the analyzer and unbind only these two use
 * cases.
 */
package dk.telvetro.scanandgo.scanner.camera

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.widget.ScannerView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraXCameraHandler(
    val scannerView: ScannerView
) : CameraPreviewHandler {

    companion object {
        /**
         * One single-thread executor, shared by all instances, runs the detector on every analyzed
         * frame.
         */
        private var cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        private var imageAnalyzer: ImageAnalysis
        private var preview: Preview

        init {
            imageAnalyzer = ImageAnalysis.Builder().build()
            preview = Preview.Builder().build()
        }
    }

    override fun init(viewLifecycleOwner: LifecycleOwner) {
        scannerView.binding.preview?.visibility = View.GONE
        scannerView.binding.cameraXPreview?.visibility = View.VISIBLE

        // Handle camera lifecycle.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(scannerView.context)

        // Wait for camera provider to be available then bind image analyzer.
        cameraProviderFuture.addListener(
            {
                // get() does not block here, because the listener runs only after the future has
                // completed.
                val cameraProvider = cameraProviderFuture.get()

                // Select back camera as a default
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                try {
                    // Unbind use cases before rebinding.
                    cameraProvider?.unbindAll()
                    imageAnalyzer.clearAnalyzer()

                    // Setup the analyzer use case.
                    imageAnalyzer.setAnalyzer(cameraExecutor, scannerView.detector)

                    // Preview.
                    preview.setSurfaceProvider(scannerView.binding.cameraXPreview?.surfaceProvider)

                    // Bind use cases to camera.
                    cameraProvider?.bindToLifecycle(
                        viewLifecycleOwner,
                        cameraSelector,
                        imageAnalyzer,
                        preview)
                } catch (e: Exception) {
                    AppLog.ex(LogCategory.Camera, e)
                }
            }, ContextCompat.getMainExecutor(scannerView.context)
        )

        scannerView.binding.cameraXPreview?.post {
            // The view is read again inside the posted block because the binding may no longer
            // hold it when the runnable runs.
            if (scannerView.binding.cameraXPreview != null) {
                scannerView.detector.updateView(scannerView.binding.cameraXPreview)
            }
        }
    }

    /**
     * Runs the full init, so each start shows the view again and rebinds the camera to the given
     * lifecycle.
     */
    override fun startPreview(viewLifecycleOwner: LifecycleOwner) {
        // Initialize the camera engines.
        init(viewLifecycleOwner)
    }

    override fun stopPreview() {
        val context = scannerView.context ?: return

        // Handle camera lifecycle.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()

                try {
                    imageAnalyzer.clearAnalyzer()
                    // Only the preview and the analyzer are unbound; any other use cases bound to
                    // the provider stay bound.
                    cameraProvider?.unbind(preview, imageAnalyzer)
                } catch (e: Exception) {
                    AppLog.ex(LogCategory.Camera, e)
                }
            }, ContextCompat.getMainExecutor(context))
    }

    override fun destroyPreview() {
        // Does the same as stopping, so a later init can rebind the shared use cases.
        stopPreview();
    }
}
