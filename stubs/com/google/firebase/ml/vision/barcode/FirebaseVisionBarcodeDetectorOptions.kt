// Stand-in for the unserved Firebase ML Vision barcode API: only the members the app and the
// scan-and-go SDK call. The detector hands the frame to ZXing (served) to decode it.
package com.google.firebase.ml.vision.barcode

class FirebaseVisionBarcodeDetectorOptions private constructor(val formats: Int) {

    class Builder {
        private var formats = FirebaseVisionBarcode.FORMAT_ALL_FORMATS

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder = apply {
            formats = moreFormats.fold(format) { all, f -> all or f }
        }

        fun build() = FirebaseVisionBarcodeDetectorOptions(formats)
    }
}
