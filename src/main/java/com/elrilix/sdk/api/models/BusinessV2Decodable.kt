package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonClass

/**
 * A business (dealer) as the v2 API sends it.
 */
@JsonClass(generateAdapter = true)
data class BusinessV2Decodable(
    val id: String,
    val name: String,
    val website: String?,
    val description: String?,
    val descriptionMarkdown: String?,
    val logoOnWhite: String,
    val color: String?,
    val pageFlip: PageFlipV2,
    val country: CountryV2Decodable
)

/** The page-flip presentation block of a business. */
class PageFlipV2

/** The country a business belongs to, by its id. */
@JsonClass(generateAdapter = true)
data class CountryV2Decodable(
    val id: String
)
