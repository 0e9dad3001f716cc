/*
 * Finds barcodes in camera frames and passes the one nearest the middle of the frame to the
 * listener as its raw value and format. Frames come in through two entry points: analyze for
 * CameraX and process for CameraView. Both follow the same path and share the blocked, blockedTs,
 * lastTs and lastCode state with the detection task listeners. A frame is skipped while a
 * detection is pending or within TIMEOUT of the last delivered code. Otherwise it is turned into a
 * bitmap and cropped to a horizontal band sized from cameraPreviewBounds, then handed to a
 * Firebase ML Vision detector. updateView must run with a laid-out view before any crop can
 * succeed.
 */
package dk.telvetro.scanandgo.scanner.camera

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.Image
import android.util.Log
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import java.util.concurrent.TimeUnit

/**
 * The listener receives the raw value and the converted format. It is a var so that release can
 * swap in a no-op, which keeps detection tasks that finish after destruction from calling back.
 */
class CameraDetector(
        private var listener: (String, CodeFormat) -> Unit
) : FrameProcessor, ImageAnalysis.Analyzer, LifecycleObserver {

    /**
     * Only EAN-8, EAN-13, ITF, Code 128 and QR codes are reported. Any other symbology in the
     * frame is ignored by the detector.
     */
    private val detector: FirebaseVisionBarcodeDetector =
        FirebaseVision.getInstance().getVisionBarcodeDetector(
                FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(
                                FirebaseVisionBarcode.FORMAT_EAN_8,
                                FirebaseVisionBarcode.FORMAT_EAN_13,
                                FirebaseVisionBarcode.FORMAT_ITF,
                                FirebaseVisionBarcode.FORMAT_CODE_128,
                                FirebaseVisionBarcode.FORMAT_QR_CODE)
                        .build()
        )

    /**
     * Value last passed to the listener. A new result equal to it is delivered only after
     * RESET_CODE_TIMEOUT has passed.
     */
    private var lastCode: String = ""
    /**
     * Time of the last delivery. While it is 0, as at start and after release, the TIMEOUT gate
     * lets the first frame through.
     */
    private var lastTs: Long = 0
    /**
     * True while a detection request is pending. Later frames are dropped until the task finishes
     * or RESET_CODE_TIMEOUT has passed since blockedTs.
     */
    private var blocked: Boolean = false
    /**
     * Time in milliseconds at which blocked was last set.
     */
    private var blockedTs: Long = 0

    /**
     * Only right and bottom are read, as preview width and height. While the Rect is all zeros,
     * the else branch gives a band height of 0, so every frame is skipped without detection.
     */
    var cameraPreviewBounds: Rect = Rect(0, 0, 0, 0)

    /**
     * Maps rotation degrees to the 0 to 3 rotation index that fromMediaImage takes. Any value that
     * is not a multiple of 90 falls back to 0.
     */
    private fun Int.toFirebaseRotation() = when (this) {
        0 -> 0
        90 -> 1
        180 -> 2
        270 -> 3
        else -> 0
    }


    /**
     * Registering this observer is what makes release run on ON_DESTROY.
     */
    fun setLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * lastTs is reset so that the next frame after reuse is not held back by TIMEOUT.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        listener = { _, _ -> }
        lastTs = 0
    }

    /**
     * use closes the ImageProxy when the block returns, while the detection task goes on with the
     * cropped bitmap. When proxy.image is null, the frame is dropped and blocked is left
     * untouched.
     */
    override fun analyze(image: ImageProxy) = image.use { proxy ->
        proxy.image?.also { mediaImage ->
            val nowTs = System.currentTimeMillis()
            // A stale block is cleared once 2 s pass after it was set. This covers the case
            // where the task listeners never run.
            if (nowTs - blockedTs > RESET_CODE_TIMEOUT) {
                blocked = false
            }
            if (blocked) return@use
            // blocked is taken before the TIMEOUT check, so the early return that follows must
            // release it again.
            blocked = true
            blockedTs = nowTs
            // After a delivery at time T, every frame before T + 2000 ms is skipped. This is the
            // main rate limit on detections.
            if (nowTs - lastTs < TIMEOUT) {
                blocked = false
                return@use
            }
            val result = FirebaseVisionImage
                    .fromMediaImage(mediaImage, proxy.imageInfo.rotationDegrees.toFirebaseRotation())

            val bitmap = result.bitmap

            // Height of the band of the frame that matches the visible preview area
            val (calculatedHeight, croppedHeight) =
                if (bitmap.width < cameraPreviewBounds.right) {
                    // Preview wider than the bitmap: the height is scaled by the width ratio. For
                    // example, with a 720x1280 bitmap and a 1080x1440 preview, the ratio is 0.667
                    // and the band is 960 px.
                    val widthPercent = bitmap.width.toFloat() / cameraPreviewBounds.right
                    val calculatedHeight = cameraPreviewBounds.bottom * widthPercent
                    calculatedHeight to calculatedHeight
                } else {
                    // Bitmap at least as wide as the preview: the height grows by the percentage
                    // by which the preview is narrower. For example, with a 1080x1920 bitmap and a
                    // 720x1000 preview, widthPercent is 33.3 and the band is 1333 px.
                    val widthPercent = 100 - cameraPreviewBounds.right / (bitmap.width / 100f)
                    val calculatedHeight = cameraPreviewBounds.bottom + cameraPreviewBounds.bottom / 100f * widthPercent
                    calculatedHeight to calculatedHeight
                }

            // bitmap.height / 2 is integer division before the Float subtraction. With 1280 and
            // 960 this gives 640 - 480 = 160.
            val yPosition = bitmap.height / 2 - (calculatedHeight / 2)
            // A band starting exactly at row 0 is rejected here, unlike in process. So is a band
            // of 2 px or less.
            if (yPosition.toInt() > 0 && bitmap.width > 0 && croppedHeight > 2) {
                // Only 85 % of the band is kept, counted down from yPosition. In the 1280 px
                // example, rows 160 to 975 are kept (816 px).
                val cropped = Bitmap.createBitmap(
                        bitmap,
                        0,
                        yPosition.toInt(),
                        bitmap.width,
                        (croppedHeight * .85).toInt())

                // firstImage lives in the companion object, so this size log fires once per
                // process across all instances.
                if (firstImage && bitmap.width > 0 && bitmap.height > 0 &&
                        cropped.width > 0 && cropped.height > 0) {
                    firstImage = false
                    AppLog.event(LogCategory.Camera, "barcode detection image size [${bitmap.width}:${bitmap.height}] " +
                            "cropped size [${cropped.width}:${cropped.height}]")
                }

                // The full bitmap is recycled as soon as the crop exists. From here on only
                // cropped is used.
                bitmap.recycle()

                // For 90 and 270 degrees, width and height are swapped so that the center
                // reference follows the frame orientation.
                val isVertical = proxy.imageInfo.rotationDegrees == 0 || proxy.imageInfo.rotationDegrees == 180
                val defW = if (isVertical) cropped.width else cropped.height
                val defH = if (isVertical) cropped.height else cropped.width

                val task = detector.detectInImage(FirebaseVisionImage.fromBitmap(cropped))
                // A failure is only logged. The complete listener still clears blocked and
                // recycles the crop.
                task.addOnFailureListener { throwable ->
                    AppLog.event(LogCategory.Camera, "Error detect barcode in the image " + Log.getStackTraceString(throwable))
                }
                task.addOnSuccessListener { codes ->
                    blocked = false
                    try {
                        if (codes.isNotEmpty()) {

                            // Drop codes overlapping a later one, then codes that are too small or cut off
                            val filterAll = codes.filterIndexed { index, outer ->
                                var intersect = false
                                // A code is dropped if its box intersects any code listed after
                                // it, and a missing box counts as an empty Rect. With A
                                // overlapping C, A is dropped while B and C stay. The last code
                                // always survives this step.
                                for (i in index + 1 until codes.size) {
                                    intersect = Rect.intersects(
                                            outer.boundingBox ?: Rect(),
                                            codes[i].boundingBox ?: Rect())
                                    if (intersect) {
                                        break
                                    }
                                }
                                !intersect
                            }.filter {
                                // A kept box must be over 20 px tall and lie fully inside the crop
                                // vertically. bottom >= height means top >= 0, and the last check
                                // means bottom <= cropped.height.
                                val box = it.boundingBox
                                box != null && !it.displayValue.isNullOrEmpty() && box.height() > 20
                                        && box.bottom >= box.height() && cropped.height - box.top >= box.height()
                            }

                            // Pick the code closest to the image center
                            val code = filterAll.minBy { code ->
                                code.boundingBox?.let { box ->
                                    if (cropped.width > cropped.height) {
                                        // The Manhattan distance from the box center to the
                                        // reference center. For example, with defW 720 and defH
                                        // 816, a center of (300, 400) scores 60 + 8 = 68.
                                        Math.abs(box.centerX() - defW / 2) + Math.abs(box.centerY() - defH / 2)
                                    } else {
                                        Math.abs(box.centerX() - defW / 2) + Math.abs(box.centerY() - defH / 2)
                                    }
                                } ?: Int.MAX_VALUE
                            }
                            // If nothing passed the filters, minBy yields null. Nothing is
                            // delivered and lastTs stays unchanged.
                            val value = code?.rawValue
                            AppLog.event(LogCategory.Scan, "Barcode detector found items ${codes.size}" +
                                    ", after skip barcodes that intersects ${filterAll.size}" +
                                    ", raw value = $value" )
                            if (value != null) {
                                val ts = System.currentTimeMillis()
                                // A new value is delivered at once, while a repeat of lastCode
                                // must be more than 2000 ms after the last delivery.
                                if (value != lastCode || ts - lastTs > RESET_CODE_TIMEOUT) {
                                    lastTs = ts
                                    lastCode = value
                                    listener.invoke(value, fromFirebaseCode(code.format))
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        AppLog.event(LogCategory.Camera, Log.getStackTraceString(t))
                        AppLog.ex(LogCategory.Scan, t)
                    }
                }
                // This runs whether the task succeeds or fails. It is the one place that always
                // releases blocked and frees cropped.
                task.addOnCompleteListener {
                    blocked = false
                    cropped.recycle()
                }
            } else {
                // The crop was skipped, so blocked must be released here or the next frames would
                // wait for the stale timeout.
                blocked = false
                AppLog.event(LogCategory.Camera, "Bitmap size is 0, calculated height = $yPosition " +
                        "croppedHeight = $croppedHeight bitmap size = [${bitmap.width}, ${bitmap.height}], " +
                "preview bounds = $cameraPreviewBounds")
            }
        }
        // This makes the use block evaluate to Unit, which matches the Unit return of analyze.
        Unit
    }

    /**
     * The same pipeline for CameraView frames. A frame with no size or no data is dropped before
     * any state is touched.
     */
    override fun process(frame: Frame) {
        if (frame.size == null || frame.getData<Any?>() == null) return
        val nowTs = System.currentTimeMillis()
        if (nowTs - blockedTs > RESET_CODE_TIMEOUT) {
            blocked = false
        }
        if (blocked) return
        blocked = true
        blockedTs = nowTs
        if (nowTs - lastTs < TIMEOUT) {
            blocked = false
            return
        }
        val result = FirebaseVisionImage
                .fromMediaImage(frame.getData<Image>(), frame.rotation.toFirebaseRotation())


        val bitmap = result.bitmap

        // Height of the band of the frame that matches the visible preview area
        val (calculatedHeight, croppedHeight) =
            if (bitmap.width < cameraPreviewBounds.right) {
                val widthPercent = bitmap.width.toFloat() / cameraPreviewBounds.right
                val calculatedHeight = cameraPreviewBounds.bottom * widthPercent
                calculatedHeight to calculatedHeight
            } else {
                val widthPercent = 100 - cameraPreviewBounds.right / (bitmap.width / 100f)
                val calculatedHeight = cameraPreviewBounds.bottom + cameraPreviewBounds.bottom / 100f * widthPercent
                calculatedHeight to calculatedHeight
            }

        // The crop is skipped when the band starts above the frame or has no height, as
        // createBitmap would reject that region.
        if ((bitmap.height / 2 - (calculatedHeight / 2)).toInt() < 0 || (croppedHeight * .85).toInt() <= 0) {
            // No task will take the full bitmap on this path, so it is freed here.
            bitmap.recycle()
            blocked = false
            return
        }
        // The crop starts at yPosition and keeps 85 % of the band, as in analyze. Here a start at
        // row 0 is allowed.
        val cropped = Bitmap.createBitmap(
                bitmap,
                0,
                (bitmap.height / 2 - (calculatedHeight / 2)).toInt(),
                bitmap.width,
                (croppedHeight * .85).toInt())


        bitmap.recycle()


        // The rotation comes from the frame itself instead of an ImageProxy.
        val isVertical = frame.rotation == 0 || frame.rotation == 180
        val defW = if (isVertical) cropped.width else cropped.height
        val defH = if (isVertical) cropped.height else cropped.width


        val task = detector.detectInImage(FirebaseVisionImage.fromBitmap(cropped))
        task.addOnFailureListener { throwable ->
            AppLog.event(LogCategory.Camera, "Error detect barcode in the image " + Log.getStackTraceString(throwable))
        }
        // Filtering, choice of code and repeat suppression follow analyze step for step, and they
        // update the same shared fields.
        task.addOnSuccessListener { codes ->
            blocked = false
            try {
                if (codes.isNotEmpty()) {

                    // Drop codes overlapping a later one, then codes that are too small or cut off
                    val filterAll = codes.filterIndexed { index, outer ->
                        var intersect = false
                        for (i in index + 1 until codes.size) {
                            intersect = Rect.intersects(
                                    outer.boundingBox ?: Rect(),
                                    codes[i].boundingBox ?: Rect())
                            if (intersect) {
                                break
                            }
                        }
                        !intersect
                    }.filter {
                        val box = it.boundingBox
                        box != null && !it.displayValue.isNullOrEmpty() && box.height() > 20
                                && box.bottom >= box.height() && cropped.height - box.top >= box.height()
                    }

                    // Pick the code closest to the image center
                    val code = filterAll.minBy { code ->
                        code.boundingBox?.let { box ->
                            if (cropped.width > cropped.height) {
                                Math.abs(box.centerX() - defW / 2) + Math.abs(box.centerY() - defH / 2)
                            } else {
                                Math.abs(box.centerX() - defW / 2) + Math.abs(box.centerY() - defH / 2)
                            }
                        } ?: Int.MAX_VALUE
                    }
                    val value = code?.rawValue
                    AppLog.event(LogCategory.Scan, "Barcode detector found items ${codes.size}" +
                            ", after skip barcodes that intersects ${filterAll.size}" +
                            ", raw value = $value" )
                    if (value != null) {
                        val ts = System.currentTimeMillis()
                        if (value != lastCode || ts - lastTs > RESET_CODE_TIMEOUT) {
                            lastTs = ts
                            lastCode = value
                            listener.invoke(value, fromFirebaseCode(code?.format))
                        }
                    }
                }
            } catch (t: Throwable) {
                AppLog.event(LogCategory.Camera, Log.getStackTraceString(t))
                AppLog.ex(LogCategory.Scan, t)
            }
        }
        // This runs after success or failure, and it releases blocked and the crop for the next
        // frame.
        task.addOnCompleteListener {
            blocked = false
            cropped.recycle()

        }
    }

    /**
     * Before layout the view reports 0x0, which leaves the bounds at zero and skips every frame.
     */
    fun updateView(view: View) {
        cameraPreviewBounds = Rect(0, 0, view.width, view.height)
    }

    companion object {
        /**
         * The minimum time from a delivered code to the next detection attempt.
         */
        private val TIMEOUT: Long = TimeUnit.SECONDS.toMillis(2)
        /**
         * This limit does two jobs: it clears a stale blocked flag, and it sets when an unchanged
         * value may be delivered again.
         */
        private val RESET_CODE_TIMEOUT: Long = TimeUnit.SECONDS.toMillis(2)
        /**
         * Shared by all instances and never reset, so only the first cropped frame in the process
         * is logged.
         */
        private var firstImage = true
    }

}
