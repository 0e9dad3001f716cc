// Stand-in for the unserved Firebase ML Vision barcode API: only the members the app and the
// scan-and-go SDK call. The detector hands the frame to ZXing (served) to decode it.
package com.google.firebase.ml.vision.common

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.Image
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource

/** A frame to decode: a bitmap, or the luminance (Y) plane of a camera frame. */
class FirebaseVisionImage private constructor(
    private val source: Bitmap?,
    private val yPlane: ByteArray?,
    private val width: Int,
    private val height: Int,
    private val rotation: Int,
) {
    /** The upright frame as a (grey) bitmap. */
    val bitmap: Bitmap by lazy {
        val plain = source ?: Bitmap.createBitmap(IntArray(width * height) { i ->
            val y = yPlane!![i].toInt() and 0xff
            Color.rgb(y, y, y)
        }, width, height, Bitmap.Config.ARGB_8888)
        if (rotation == 0) plain
        else Bitmap.createBitmap(plain, 0, 0, plain.width, plain.height, Matrix().apply { postRotate(90f * rotation) }, false)
    }

    internal fun luminance(): LuminanceSource =
        if (source == null && rotation == 0) PlanarYUVLuminanceSource(yPlane, width, height, 0, 0, width, height, false)
        else IntArray(bitmap.width * bitmap.height).let { pixels ->
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        }

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap) = FirebaseVisionImage(bitmap, null, bitmap.width, bitmap.height, 0)

        @JvmStatic
        fun fromByteArray(bytes: ByteArray, metadata: FirebaseVisionImageMetadata) =
            FirebaseVisionImage(null, bytes, metadata.width, metadata.height, metadata.rotation)

        @JvmStatic
        fun fromMediaImage(image: Image, rotation: Int): FirebaseVisionImage {
            val plane = image.planes[0]
            val y = ByteArray(image.width * image.height)
            val buffer = plane.buffer
            for (row in 0 until image.height) {
                buffer.position(row * plane.rowStride)
                buffer.get(y, row * image.width, image.width)
            }
            return FirebaseVisionImage(null, y, image.width, image.height, rotation)
        }
    }
}
