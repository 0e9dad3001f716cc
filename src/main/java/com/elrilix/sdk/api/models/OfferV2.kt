package com.elrilix.sdk.api.models

/** The price of an offer in its currency. */
data class PriceV2(
    val price: Double,
    val currency: String,
)

/** An offer as a hotspot carries it: enough to name and price it. */
data class HotspotOfferV2(
    val id: String,
    val heading: String,
    val price: PriceV2?,
)

/** A full offer, with the publication it appears in. */
data class OfferV2(
    val id: String,
    val heading: String,
    val description: String?,
    val price: PriceV2?,
    val publicationId: String,
)
