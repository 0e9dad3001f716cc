package se.daltaria.tt2_domain.util.extensions

/**
 * Integer.toHexString gives no leading zeros, so only an 8-character string carries alpha to drop.
 */
fun Int.toHexStringNoAlpha(): String {
    val hexString = Integer.toHexString(this or 0xFF000000.toInt()) // Convert color to hex string
    return "#" + if (hexString.length == 8) hexString.drop(2) else hexString // Strip alpha if present
}
