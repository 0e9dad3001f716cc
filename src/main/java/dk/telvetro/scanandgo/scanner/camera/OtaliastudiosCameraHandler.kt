/*
 * Drives the library CameraView preview. init hides the CameraX view, binds the preview to a
 * lifecycle, caps its stream size at 720p and attaches the detector. startPreview and stopPreview
 * open and close the camera, and destroyPreview detaches the lifecycle and frame processors before
 * closing it.
 */
package dk.telvetro.scanandgo.scanner.camera

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import dk.telvetro.scanandgo.scanner.widget.ScannerView

class OtaliastudiosCameraHandler(
    val scannerView: ScannerView
) : CameraPreviewHandler {

    override fun init(viewLifecycleOwner: LifecycleOwner) {
        scannerView.binding.cameraXPreview?.visibility = View.GONE
        scannerView.binding.preview?.let { preview ->
            preview.visibility = View.VISIBLE
            preview.setLifecycleOwner(viewLifecycleOwner)

            // Limit the preview stream size to 720p (1280x720).
            val idealAspectRatio = AspectRatio.of(1280, 720)
            // Prefers 16:9 sizes within 0.1 of the ratio and no larger than 1280x720. For example,
            // 1280x720 passes, 1440x1080 fails the ratio and 1920x1080 fails the bounds.
            val sizeSelector1 = SizeSelectors.and(
                SizeSelectors.aspectRatio(idealAspectRatio, 0.1f),
                SizeSelectors.biggest(),
                SizeSelectors.withFilter { size ->
                    size.width <= 1280 && size.height <= 720
                })
            val sizeSelector2 = SizeSelectors.and(
                SizeSelectors.maxHeight(720),
                SizeSelectors.maxWidth(1280),
                SizeSelectors.biggest(),
                SizeSelectors.withFilter { size ->
                    size.width <= 1280 && size.height <= 720
                })
            // or takes the first selector that yields any sizes. The chain therefore falls back
            // from 16:9 at or under 720p, to any size under 720p, and then to the largest size
            // offered.
            val sizeSelectors = SizeSelectors.or(SizeSelectors.and(sizeSelector1, sizeSelector2), sizeSelector1, sizeSelector2, SizeSelectors.biggest(), SizeSelectors.withFilter { size ->
                size.width <= 1280 && size.height <= 720
            })
            preview.setPreviewStreamSize(sizeSelectors)

            preview.removeFrameProcessor(scannerView.detector)
            // Removing the detector first keeps it from being registered twice when init runs
            // again.
            preview.addFrameProcessor(scannerView.detector)
            preview.post {
                scannerView.detector.updateView(preview)
            }
        }
    }

    override fun startPreview(viewLifecycleOwner: LifecycleOwner) {
        scannerView.binding.preview?.open()
    }

    override fun stopPreview() {
        scannerView.binding.preview?.close()
    }

    override fun destroyPreview() {
        scannerView.binding.preview?.setLifecycleOwner(null)
        scannerView.binding.preview?.clearFrameProcessors()
        stopPreview()
    }
}
