package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonClass

/**
 * Has one value: `offer`.
 *
 * @property offer [OfferV4Decodable].
 */
@JsonClass(generateAdapter = true)
internal data class OfferV4DecodableContainer(
    val offer: OfferV4Decodable
)
