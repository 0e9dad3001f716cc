package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonClass

/**
 * Brand presentation of a business; every field may be absent.
 */
@JsonClass(generateAdapter = true)
data class BrandingV2(
    val name: String?,
    val website: String?,
    val description: String?,
    val logoURL: String?,
    val colorHex: String?
)
