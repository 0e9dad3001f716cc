/*
 * Turns frames from the back camera into a stream of barcode values, and adds flow operators that
 * steady and thin out such streams. startCamera binds a preview and an analysis use case to a
 * lifecycle. Each analysed frame is converted from YUV to an upright Bitmap, cropped by the
 * scan-area margins and passed to the Firebase barcode detector. The detector's raw values are
 * pushed into a shared flow exposed as barcodesStream. The barcode formats are read once, on the
 * first detection, so they must be set before the first frame is decoded.
 */
package dk.telvetro.camscanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.SystemClock
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Emits a value once it has been seen at least minOccurrences times. With durationMillis <= 0
 * those sightings must be consecutive; otherwise they must fall within a sliding time window.
 */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
fun Flow<String>.withErrorCorrectionWindow(
    durationMillis: Long,
    minOccurrences: Int,
    emitValueEvenIfNoMajority: Boolean = false
): Flow<String> {
    // Zero or negative counts turn the filter off, and every value passes through.
    if (minOccurrences <= 0) {
        return this
    }
    // With one occurrence, no window and the flag off, every value already qualifies.
    if (minOccurrences == 1 && durationMillis <= 0 && !emitValueEvenIfNoMajority) {
        return this
    }

    // Consecutive mode, e.g. with minOccurrences 3: "A A B B B" emits B once, after the fifth
    // value. "A A A A A A" emits A twice, because the run restarts after each emission.
    if (durationMillis <= 0 && minOccurrences > 1) {
        return flow {
            val consecutiveBuffer = mutableListOf<String>()
            this@withErrorCorrectionWindow.collect { value ->
                if (consecutiveBuffer.isNotEmpty() && consecutiveBuffer.last() != value) {
                    consecutiveBuffer.clear()
                }
                consecutiveBuffer.add(value)

                if (consecutiveBuffer.size >= minOccurrences) {
                    emit(value)
                    consecutiveBuffer.clear()
                }
            }
        }
    }

    // Reached only with minOccurrences 1, no window and emitValueEvenIfNoMajority set; values pass
    // through unchanged.
    if (durationMillis <= 0) {
        return this
    }

    // Results go through a conflated buffer, so a slow collector sees only the latest chosen
    // value.
    return channelFlow {
        // Holds pairs of arrival time in wall-clock milliseconds and value; it is touched only
        // inside the collect block and the final evaluation after it.
        val buffer = mutableListOf<Pair<Long, String>>()
        var lastEvaluationTime = System.currentTimeMillis()

        // Evaluates every half window, but at least every 10 ms, so values are still judged when
        // no new ones arrive. For example, a 500 ms window is checked every 250 ms.
        val tickerFlow = flow {
            if (durationMillis <= 0) return@flow
            while (currentCoroutineContext().isActive && !isClosedForSend) {
                delay((durationMillis / 2).coerceAtLeast(10L))
                emit(Unit)
            }
        }

        // Drops entries older than the window, then sends the most frequent value counted at least
        // minOccurrences times. On ties the value first seen wins, e.g. A,B,A,B with
        // minOccurrences 2 sends A. A successful send clears the buffer so the same readings
        // aren't sent again; otherwise they stay until they age out.
        val processBufferLambda: () -> Unit = processBuffer@{
            val currentTime = System.currentTimeMillis()
            buffer.removeAll { it.first < currentTime - durationMillis }

            if (buffer.isEmpty()) {
                lastEvaluationTime = currentTime
                return@processBuffer
            }

            val groups = buffer.map { it.second }.groupBy { it }
            val counts = groups.mapValues { it.value.size }
            val majority = counts.filterValues { it >= minOccurrences }

            val hasEmitted = if (majority.isNotEmpty()) {
                val best = majority.entries.maxByOrNull { it.value }
                best != null && trySend(best.key).isSuccess
            } else {
                val last = buffer.lastOrNull()
                minOccurrences == 1 && emitValueEvenIfNoMajority && last != null && trySend(last.second).isSuccess
            }

            if (hasEmitted) {
                buffer.clear()
            }
            lastEvaluationTime = currentTime
        }

        // Source values and ticks are tagged Left and Right so one collector handles both in
        // arrival order.
        merge(
            this@withErrorCorrectionWindow.map { Either.Left(it) },
            tickerFlow.map { Either.Right(it) }
        ).collect { event ->
            val currentTime = System.currentTimeMillis()
            when (event) {
                is Either.Left -> {
                    buffer.add(currentTime to event.value)
                    // A new value forces an early evaluation when a full window has passed since
                    // the last one, or when the oldest buffered value is already a window old.
                    if (currentTime - lastEvaluationTime >= durationMillis || buffer.firstOrNull()?.first?.let { currentTime - it >= durationMillis } == true) {
                        processBufferLambda()
                    }
                }

                is Either.Right -> processBufferLambda()
            }
        }

        // Once the source completes, any values still buffered get one last evaluation.
        if (isActive && !isClosedForSend && buffer.isNotEmpty()) {
            processBufferLambda()
        }
    }.buffer(Channel.CONFLATED)
}

/**
 * Passes a value only if an equal value wasn't passed within windowMillis on the elapsed-realtime
 * clock. With 1000 ms, "X" at 0, 400 and 1100 ms is emitted at 0 and 1100; the dropped repeat at
 * 400 doesn't reset the timer.
 */
fun <T> Flow<T>.filterDuplicateCodesWithinWindow(windowMillis: Long = 1000L): Flow<T> {
    if (windowMillis <= 0L) {
        return this
    }

    return flow {
        // Holds the last emission time per distinct value for as long as the flow is collected.
        val lastEmittedTimes = mutableMapOf<T, Long>()
        collect { value ->
            val currentTime = SystemClock.elapsedRealtime()
            val lastSeenTime = lastEmittedTimes[value]

            if (lastSeenTime == null || currentTime - lastSeenTime >= windowMillis) {
                lastEmittedTimes[value] = currentTime
                emit(value)
            }
        }
    }
}

/**
 * Copies the Y, then V, then U plane bytes into one array read as NV21. It then encodes that array
 * as a full-quality JPEG, decodes it back and rotates the result by rotationDegrees.
 */
fun Image.toBitmap(rotationDegrees: Int): Bitmap {
    val yBuffer = planes[0].buffer
    val uBuffer = planes[1].buffer
    val vBuffer = planes[2].buffer
    val ySize = yBuffer.remaining()
    val uSize = uBuffer.remaining()
    val vSize = vBuffer.remaining()

    val nv21 = ByteArray(ySize + uSize + vSize)

    yBuffer.get(nv21, 0, ySize)
    vBuffer.get(nv21, ySize, vSize)
    uBuffer.get(nv21, ySize + vSize, uSize)

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
    val out = ByteArrayOutputStream()
    yuvImage.compressToJpeg(Rect(0, 0, width, height), 100, out)
    val imageBytes = out.toByteArray()
    // decodeByteArray returns null when it can't decode, and the !! turns that into a
    // NullPointerException thrown in the analyzer.
    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)!!

    return rotateBitmap(bitmap, rotationDegrees)
}

/**
 * Zero degrees returns the same bitmap; any other angle returns a new one, with width and height
 * swapped for 90 or 270.
 */
private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
    if (degrees == 0) {
        return bitmap
    }

    val matrix = Matrix()
    matrix.postRotate(degrees.toFloat())
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun CameraScaleType.toPreviewViewScaleType(): PreviewView.ScaleType = when (this) {
    CameraScaleType.FILL -> PreviewView.ScaleType.FILL_CENTER
    CameraScaleType.FIT -> PreviewView.ScaleType.FIT_CENTER
}

/**
 * Camera preview that decodes the barcodes in its frames and streams their values through
 * [barcodesStream]. Frames are analysed by the barcode detector, limited to the scan area inside
 * the margins.
 */
class CamScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Fills the whole view; startCamera hands its surface provider to the preview.
     */
    private val previewView = PreviewView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    /**
     * The extra capacity lets tryEmit from detector callbacks succeed while collectors lag. Once
     * it is full, tryEmit returns false and the value is dropped. With no collectors, values are
     * discarded.
     */
    private val codes = MutableSharedFlow<String>(extraBufferCapacity = 16)
    /**
     * A single thread means frames are analysed one at a time, in order.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private var formats: List<BarcodeFormat> = emptyList()
    /**
     * Insets in pixels of the upright frame, counted from each of its edges.
     */
    private val scanAreaMargin = Rect()
    private var telemetry: TelemetryCallback? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null

    /**
     * Built on first use from the formats set at that moment; later setBarcodeFormats calls don't
     * change it. The first mapped flag fills the required argument and the rest go as varargs. An
     * empty or unmapped list falls back to FORMAT_ALL_FORMATS.
     */
    private val detector by lazy {
        val bits = formats.mapNotNull { FORMAT_BITS[it] }
        FirebaseVision.getInstance().getVisionBarcodeDetector(
            FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(bits.firstOrNull() ?: FirebaseVisionBarcode.FORMAT_ALL_FORMATS, *bits.drop(1).toIntArray())
                .build()
        )
    }

    /** Values of the barcodes found in the frames. */
    val barcodesStream: Flow<String> = codes

    fun setBarcodeFormats(formats: List<BarcodeFormat>) {
        this.formats = formats
    }

    fun setBarcodeScanAreaMargin(left: Int, top: Int, right: Int, bottom: Int) {
        scanAreaMargin.set(left, top, right, bottom)
    }

    fun setTelemetryReceiver(callback: TelemetryCallback) {
        telemetry = callback
    }

    /**
     * The provider arrives asynchronously, and the listener runs on the main thread. unbindAll
     * before binding lets a repeated call replace earlier bindings. Failures are logged through
     * telemetry rather than thrown.
     */
    fun startCamera(owner: LifecycleOwner) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            try {
                val provider = future.get().also { cameraProvider = it }
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                // KEEP_ONLY_LATEST drops frames that arrive while one is still analysed. use
                // closes each frame once it is copied to a Bitmap, so the next frame can be
                // delivered while detection is still running.
                analysis.setAnalyzer(analysisExecutor) { proxy ->
                    proxy.use { decodeFrame(it.image!!.toBitmap(it.imageInfo.rotationDegrees)) }
                }
                provider.unbindAll()
                camera = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                telemetry?.log("camera started")
            } catch (e: Exception) {
                telemetry?.log("camera start failed", e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Has no effect until startCamera has bound a camera.
     */
    fun enableFlashlight(enabled: Boolean) {
        camera?.cameraControl?.enableTorch(enabled)
    }

    /**
     * False until a camera is bound, and also while the torch state has no value yet.
     */
    fun isFlashlightActive(): Boolean = camera?.cameraInfo?.torchState?.value == TorchState.ON

    @Suppress("UNUSED_PARAMETER")
    fun stopCamera(owner: LifecycleOwner) {
        // owner is ignored; unbinding every use case stops both preview and analysis.
        cameraProvider?.unbindAll()
    }

    /** Decodes one upright frame; the values found go to [barcodesStream]. */
    internal fun decodeFrame(frame: Bitmap) {
        // A 1000x800 frame with margins 100, 50, 100, 50 gives the area (100,50)-(900,750), an
        // 800x700 crop. If the area doesn't overlap the frame, the frame is skipped.
        val area = Rect(scanAreaMargin.left, scanAreaMargin.top, frame.width - scanAreaMargin.right, frame.height - scanAreaMargin.bottom)
        if (!area.intersect(0, 0, frame.width, frame.height)) return
        val cropped = Bitmap.createBitmap(frame, area.left, area.top, area.width(), area.height())
        detector.detectInImage(FirebaseVisionImage.fromBitmap(cropped))
            .addOnSuccessListener { found -> found.mapNotNull { it.rawValue }.forEach { codes.tryEmit(it) } }
            .addOnFailureListener { telemetry?.log("barcode detection failed", it) }
    }

    /**
     * Maps each format to its detector flag; formats missing here are dropped by mapNotNull.
     */
    private companion object {
        val FORMAT_BITS = mapOf(
            BarcodeFormat.CODE_128 to FirebaseVisionBarcode.FORMAT_CODE_128,
            BarcodeFormat.CODE_39 to FirebaseVisionBarcode.FORMAT_CODE_39,
            BarcodeFormat.CODE_93 to FirebaseVisionBarcode.FORMAT_CODE_93,
            BarcodeFormat.CODABAR to FirebaseVisionBarcode.FORMAT_CODABAR,
            BarcodeFormat.DATAMATRIX to FirebaseVisionBarcode.FORMAT_DATA_MATRIX,
            BarcodeFormat.EAN_13 to FirebaseVisionBarcode.FORMAT_EAN_13,
            BarcodeFormat.EAN_8 to FirebaseVisionBarcode.FORMAT_EAN_8,
            BarcodeFormat.ITF to FirebaseVisionBarcode.FORMAT_ITF,
            BarcodeFormat.QR_CODE to FirebaseVisionBarcode.FORMAT_QR_CODE,
            BarcodeFormat.UPC_A to FirebaseVisionBarcode.FORMAT_UPC_A,
            BarcodeFormat.UPC_E to FirebaseVisionBarcode.FORMAT_UPC_E,
            BarcodeFormat.PDF417 to FirebaseVisionBarcode.FORMAT_PDF417,
            BarcodeFormat.AZTEC to FirebaseVisionBarcode.FORMAT_AZTEC,
        )
    }
}
