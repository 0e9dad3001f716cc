// Stand-in for the unserved Firebase ML Vision barcode API: only the members the app and the
// scan-and-go SDK call. The detector hands the frame to ZXing (served) to decode it.
package com.google.firebase.ml.vision.barcode

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.MultiFormatOneDReader
import java.io.Closeable
import java.util.concurrent.Executors

/** Decodes the barcode in an image with ZXing, on a worker thread. */
class FirebaseVisionBarcodeDetector internal constructor(options: FirebaseVisionBarcodeDetectorOptions) : Closeable {

    private val formats: List<BarcodeFormat> = FORMATS.filter { (bit, _) ->
        options.formats == FirebaseVisionBarcode.FORMAT_ALL_FORMATS || options.formats and bit != 0
    }.map { it.second }
    private val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true)
    private val executor = Executors.newSingleThreadExecutor()

    fun detectInImage(image: FirebaseVisionImage): Task<List<FirebaseVisionBarcode>> =
        Tasks.call(executor) { detect(image) }

    private fun detect(image: FirebaseVisionImage): List<FirebaseVisionBarcode> {
        val bitmap = BinaryBitmap(HybridBinarizer(image.luminance()))
        val result = try {
            MultiFormatReader().decode(bitmap, hints)
        } catch (e: NotFoundException) {
            return emptyList()
        }
        val format = FORMATS.first { it.second == result.barcodeFormat }.first
        // Only the first barcode ZXing finds is returned, so a frame holding several codes yields
        // one entry here, unlike Firebase ML Vision, which lists every barcode it detects in the
        // image.
        return listOf(FirebaseVisionBarcode(result.text, result.text, box(result, bitmap), format))
    }

    /**
     * The box around the result points. A 1D code is found on one row, so its height is the run
     * of rows above and below that decode to the same value.
     */
    private fun box(result: Result, bitmap: BinaryBitmap): Rect {
        val xs = result.resultPoints.map { it.x.toInt() }
        val ys = result.resultPoints.map { it.y.toInt() }
        var top = ys.min()
        var bottom = ys.max()
        if (result.barcodeFormat in ONE_D) {
            val reader = MultiFormatOneDReader(hints)
            fun decodes(y: Int) = y in 0 until bitmap.height && try {
                reader.decodeRow(y, bitmap.getBlackRow(y, null), hints).text == result.text
            } catch (e: Exception) {
                false
            }
            while (decodes(top - 1)) top--
            while (decodes(bottom + 1)) bottom++
        }
        return Rect(xs.min(), top, xs.max(), bottom)
    }

    override fun close() {
        executor.shutdown()
    }

    private companion object {
        val FORMATS = listOf(
            FirebaseVisionBarcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128,
            FirebaseVisionBarcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
            FirebaseVisionBarcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93,
            FirebaseVisionBarcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
            FirebaseVisionBarcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX,
            FirebaseVisionBarcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
            FirebaseVisionBarcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8,
            FirebaseVisionBarcode.FORMAT_ITF to BarcodeFormat.ITF,
            FirebaseVisionBarcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE,
            FirebaseVisionBarcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
            FirebaseVisionBarcode.FORMAT_UPC_E to BarcodeFormat.UPC_E,
            FirebaseVisionBarcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
            FirebaseVisionBarcode.FORMAT_AZTEC to BarcodeFormat.AZTEC,
        )
        val ONE_D = setOf(
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        )
    }
}
