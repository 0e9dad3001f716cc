package dk.telvetro.scanandgo.scanner.camera

/**
 * Maps a barcode format code to CodeFormat; null and every value but 256 give Other.
 */
fun fromFirebaseCode(code: Int?): CodeFormat {
  // | Code      | Value |
  // |-----------|-------|
  // | FORMAT_QR |   256 |
  return when (code) {
    256 -> CodeFormat.QR
    else -> CodeFormat.Other
  }
}
