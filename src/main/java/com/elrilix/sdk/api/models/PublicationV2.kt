package com.elrilix.sdk.api.models

import java.time.OffsetDateTime

/**
 * A leaflet of a business: its pages run from [runDateRange] start to end.
 */
data class PublicationV2(
    val id: String,
    val label: String?,
    val pageCount: Int,
    val runDateRange: ClosedRange<OffsetDateTime>,
    val frontPageImages: ImageUrlsV2,
    val tags: Set<String>,
)

/** One page of a publication; [index] counts from 1. */
data class PublicationPageV2(
    val index: Int,
    val images: ImageUrlsV2,
)

/**
 * A tappable area of a publication: the bounds it covers on each page (0..1 of the page size,
 * keyed by page index) and the offer shown there.
 */
data class PublicationHotspotV2(
    val pageLocations: Map<Int, android.graphics.RectF>,
    val offer: HotspotOfferV2?,
)
