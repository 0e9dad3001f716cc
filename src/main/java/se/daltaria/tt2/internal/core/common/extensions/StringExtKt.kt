/*
 * String helpers: a digit-code suffix, swapping an S3 host in a URL, and parsing dotted versions
 * that may carry a dash suffix.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.model.common.Version

// Appends eight 4-digit codes derived from the hex digits of this string
internal fun String.gunnis(): String {
    // After the swaps every character must be a hex digit, or toInt throws. Mapping '0' to '9'
    // keeps zero out of the products.
    val num = replace("-", "8").replace("0", "9").toCharArray().map { it.toString().toInt(16) }
    val win = num.windowed(4, 4) { it.reduce { acc, i -> acc * i % 9999 } }.map { "%04d".format(it) }
    // Needs at least 32 characters. For example, a window of 1,2,3,4 gives 0024.
    return this + win[0] + win[1] + win[2] + win[3] + win[4] + win[5] + win[6] + win[7]
}

// regionAny
internal fun String.replaceBaseUrlWith(replacement: String): String {
    var url = this
    val isS3Url = Regex("\\b.s3\\b.*\\bamazonaws.com\\b").containsMatchIn(url)

    if (isS3Url) {
        val removedAwsUrl = url.substringAfter(".amazonaws.com")
        // Only the path after .amazonaws.com is kept, placed under the replacement base. Other
        // URLs come back unchanged.
        url = replacement.removeSuffix("/") + removedAwsUrl
    }

    return url
}
// endregion

// regionTt2OnnxModel
internal fun String.extractTT2OnnxVersion() = substringAfter("tt2-")

internal fun String.extractVersion() = substringBefore("-")

internal fun String.toVersion(): Version? = try {
    substringBefore("-")
        .split(".")
        .let { versions ->
            var version = Version()
            // For example, "1.4-rc" gives major 1 and minor 4, and patch keeps its Version()
            // default.
            versions.getOrNull(0)?.let { version = version.copy(major = it.toInt()) }
            versions.getOrNull(1)?.let { version = version.copy(minor = it.toInt()) }
            versions.getOrNull(2)?.let { version = version.copy(patch = it.toInt()) }
            version
        }
} catch (e: Exception) {
    // Any non-numeric part, including an empty string, yields null.
    null
}
//endregion
