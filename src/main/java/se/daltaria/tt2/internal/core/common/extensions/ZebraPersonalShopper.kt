package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.central.location.IScanLocation

private val zebraCradleIdRegexPattern by lazy { """W(\d{1,2})R(\d{1,2})C(\d{1,2})""" }

private val scanLocationRegexPattern by lazy { """W(\d{1,2})_C(\d{1,2})\.\.\.C(\d{1,2})""" }

/**
 * Should have the format: W1R2C22 -> Wall 1, Row 2, Column 22.
 */
internal fun String.parseZebraPersonalShopperCradleId(): Triple<Int, Int, Int> {
    // find() accepts the pattern anywhere in the string, so surrounding text is ignored. Each
    // number is one or two digits, which keeps toInt() in range.
    val constrainedNumberGroupResults = Regex(zebraCradleIdRegexPattern).find(this)
    val groups = constrainedNumberGroupResults?.groups

    // All three groups are required by the pattern, so a match always carries wall, row and
    // column.
    if (groups != null) {
        val wallId = groups[1]?.value?.toInt()
            ?: throw Exception("Malformed cradleId: WallId missing")
        val rowId = groups[2]?.value?.toInt()
            ?: throw Exception("Malformed cradleId: RowId missing")
        val columnId = groups[3]?.value?.toInt()
            ?: throw Exception("Malformed cradleId: ColumnId missing")

        return Triple(wallId, rowId , columnId)
    } else {
        throw Exception(
            "Malformed cradleId: $this. Valid format: W1R2C22, Where W1: Wall id = 1, R2: " +
                    "Row id = 2 and C22: Column id = 22"
        )
    }
}

/**
 * Should have the format: W1_C10...C19 -> Wall 1, Column 10 to 19.
 * This is considered the start scan locations for a Zebra cradle.
 *
 * Returns triple where [0] is the wallId, [1] is the columnId start and [2] is the columnId end,
 * or null if the code doesn't match.
 */
internal fun String.parseZebraPersonalShopperStartScanLocationCodes(): Triple<Int, Int, Int>? {
    // The three dots are literal; "W1_C10...C19" yields (1, 10, 19).
    val constrainedNumberGroupResults = Regex(scanLocationRegexPattern).find(this)
    val groups = constrainedNumberGroupResults?.groups

    if (groups != null) {
        val wallId = groups[1]?.value?.toInt()
            ?: return null
        val columnIdStart = groups[2]?.value?.toInt()
            ?: return null
        val columnIdEnd = groups[3]?.value?.toInt()
            ?: return null

        return Triple(wallId, columnIdStart , columnIdEnd)
    } else {
        return null
    }
}

/**
 * Tries to parse the given list of scan locations in search of the cradle start location.
 */
internal fun List<IScanLocation>.findZebraCradleStartLocation(
    cradleId: String,
): IScanLocation? {
    // A malformed cradleId throws here, before any location is checked; location codes that fail
    // to parse are only skipped.
    val cradleIdParsed = cradleId.parseZebraPersonalShopperCradleId()

    fun findStartScanLocationOrNull(): IScanLocation? {
        this.forEach { scanLocation ->
            val parsed = scanLocation.code.parseZebraPersonalShopperStartScanLocationCodes()
                ?: return@forEach

            // Wall must be equal and the cradle column must fall inside the inclusive range; the
            // row is ignored. Example: W1R2C15 matches W1_C10...C19, but W1R2C20 does not.
            if (
                cradleIdParsed.first == parsed.first &&
                cradleIdParsed.third >= parsed.second &&
                cradleIdParsed.third <= parsed.third
            ) {
                // Returns from findStartScanLocationOrNull, so the first match in list order wins.
                return scanLocation
            }
        }

        return null
    }

    return findStartScanLocationOrNull()
}
