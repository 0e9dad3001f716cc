/*
 * Maps a Firebase barcode format code to CodeFormat: QR for the QR constant, and Other for
 * anything else, including null.
 */
package dk.telvetro.scanandgo.scanner.camera

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode

fun fromFirebaseCode(code: Int?): CodeFormat {
  // | Code      | Value |
  // |-----------|-------|
  // | FORMAT_QR |   256 |
  return when (code) {
    FirebaseVisionBarcode.FORMAT_QR_CODE -> CodeFormat.QR
    else -> CodeFormat.Other
  }
}
