// Stand-in for the unserved Firebase ML Vision barcode API: only the members the app and the
// scan-and-go SDK call. The detector hands the frame to ZXing (served) to decode it.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions

class FirebaseVision private constructor() {

    fun getVisionBarcodeDetector(options: FirebaseVisionBarcodeDetectorOptions): FirebaseVisionBarcodeDetector =
        FirebaseVisionBarcodeDetector(options)

    companion object {
        private val instance = FirebaseVision()

        @JvmStatic
        fun getInstance(): FirebaseVision = instance
    }
}
