/*
 * Barcode formats the scanner tells apart: QR codes, and everything else.
 */
package dk.telvetro.scanandgo.scanner.camera

enum class CodeFormat {
  QR,
  Other
}
