/*
 * Takes camera frames, copies their NV21 data and runs a barcode detector on it, turning results
 * into callbacks on onCodeScanned. While one detection is running, the blocked flag makes process
 * drop any new frames; the flag is cleared once the detector's task completes. Successful results
 * go to receiveDetections, which picks the barcode with the largest bounding box. It then uses
 * last and lastTs, kept across frames, to suppress repeats and anything within a second of the
 * previous report. Accepted values are posted through handler, which targets the main looper
 * unless replaced, and release closes the detector.
 */
package dk.sg.cp.features.pricescanner.ui

import android.os.Handler
import android.os.Looper

import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor

import java.util.concurrent.TimeUnit

class Processor : FrameProcessor {

    companion object {
        private val TIMEOUT = TimeUnit.SECONDS.toMillis(1)
    }

    /**
     * Last reported value; cleared when a successful detection yields no usable value, so the same
     * code can be reported again after it leaves the view.
     */
    private var last: String? = null
    /**
     * Zero means nothing has been reported yet, which disables the one-second throttle.
     */
    private var lastTs: Long = 0
    /**
     * Set by process and cleared in the detector's completion listener, so at most one detection
     * runs at a time.
     */
    private var blocked = false

    var onCodeScanned: (String) -> Unit = {}

    var handler = Handler(Looper.getMainLooper())

    private val detector = FirebaseVision.getInstance()
        .getVisionBarcodeDetector(
            FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(64, 32, 512, 1024, 128, 1)
                .build()
        )

    override fun process(frame: Frame) {
        if (blocked) return
        blocked = true
        // The copy gives the asynchronous detection its own array, independent of the frame's
        // buffer.
        val byteArray = frame.getData<ByteArray>().copyOf()

        // Map the rotation in degrees to the detector's rotation constants
        val rotation = when(frame.rotationToUser) {
            90 -> 1
            180 -> 2
            270 -> 3
            else -> 0
        }

        val image = FirebaseVisionImage.fromByteArray(
            byteArray,
            FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setHeight(frame.size.height)
                .setWidth(frame.size.width)
                .setRotation(rotation)
                .build()
        )

        // The completion listener runs after both success and failure, so a failed detection still
        // unblocks the next frame.
        detector.detectInImage(image)
            .addOnSuccessListener(this::receiveDetections)
            .addOnCompleteListener { blocked = false }
    }

    private fun receiveDetections(items: List<FirebaseVisionBarcode>) {
        val ts = System.currentTimeMillis()
        // Ignore detections shortly after the last reported code
        if (lastTs != 0L && ts - lastTs < TIMEOUT) return

        // Pick the barcode with the largest bounding box
        var current: String? = null
        // Starting at Int.MIN_VALUE lets the first barcode that has a bounding box win, even with
        // area 0; barcodes without a box are skipped.
        var currentSize = Int.MIN_VALUE
        for (item in items) {
            val box = item.boundingBox ?: continue
            val area = box.width() * box.height()
            // Strict comparison keeps the earlier barcode on ties.
            if (area > currentSize) {
                current = item.displayValue
                currentSize = area
            }
        }

        // Null when there are no barcodes or none has a box; an empty display value also resets
        // last.
        if (current.isNullOrEmpty()) {
            last = null
        } else {
            // A code equal to the last report is ignored even after the timeout, until a frame
            // yields no value.
            if (current == last) {
                return
            }
            last = current
            lastTs = ts
            handler.post { onCodeScanned(current) }
        }
    }

    fun release() {
        detector.close()
    }

}
