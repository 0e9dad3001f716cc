/*
 * Names the barcode kinds the camera scanner can report. The list mixes symbologies such as
 * CODE_128 and EAN_13 with payload types such as WIFI, GEO and CALENDAR_EVENT.
 */
package dk.telvetro.camscanner

enum class BarcodeFormat {
    @SuppressWarnings("EnumNaming")
    CODE_128,
    QR_CODE,
    @SuppressWarnings("EnumNaming")
    CODE_39,
    @SuppressWarnings("EnumNaming")
    CODE_93,
    CODABAR,
    DATAMATRIX,
    @SuppressWarnings("EnumNaming")
    EAN_13,
    @SuppressWarnings("EnumNaming")
    EAN_8,
    ITF,
    @SuppressWarnings("EnumNaming")
    UPC_A,
    @SuppressWarnings("EnumNaming")
    UPC_E,
    PDF417,
    AZTEC,
    CONTACT_INFO,
    ISBN,
    PHONE,
    PRODUCT,
    SMS,
    TEXT,
    URL,
    WIFI,
    GEO,
    CALENDAR_EVENT,
    DRIVER_LICENSE
}
