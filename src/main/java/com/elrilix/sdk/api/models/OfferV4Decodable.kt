package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonClass

/**
 * An offer as the v4 API sends it.
 */
@JsonClass(generateAdapter = true)
internal data class OfferV4Decodable(
    val id: String,
    val name: String,
    val description: String?,
    val images: List<ImageV4>,
    val webshop: String?,
    val price: Double,
    val currency: String,
    val savings: Double?,
    val pieceCount: PieceCount,
    val unitSymbol: QuantityUnit,
    val unitSize: UnitSize,
    val validity: Validity,
    val visibleFrom: String,
    val business: BusinessV4Decodable
)

/** An image of a v4 offer. */
class ImageV4

/** How many pieces a v4 offer holds. */
class PieceCount

/** The unit a v4 offer's size is given in. */
class QuantityUnit

/** The size of a v4 offer in its unit. */
class UnitSize

/** When a v4 offer is valid. */
class Validity

/** The business of a v4 offer. */
class BusinessV4Decodable
