/*
 * Width and height pair, both nullable, with a Moshi-generated JSON adapter requested.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DimensionsV2(
    val width: Double?,
    val height: Double?
)
