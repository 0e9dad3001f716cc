package se.daltaria.tt2_domain.map

import android.content.Context

/**
 * A marker on the world map.
 * The [latitude] and [longitude] parameters are the world space coordinates of the marker mark.
 * The [id] can be anything, but it's suggested to be a valid id from the data it represents, e.g id="shelf-4".
 * The [data] can be anything, and is represented by the shown view holder.
 */
interface WorldMapMark<T> {
    val latitude: Double
    val longitude: Double
    val id: String
    val data: T
    val isDeletable: Boolean
    var isVisible: Boolean
    var isFocused: Boolean
    var isClusterable: Boolean
    var opacity: Float?
    val triggerRadius: Double?


    val offsetX: Float
    val offsetY: Float

    /**
     * Suspending, so building the view holder may wait on other work and must be called from a
     * coroutine.
     */
    suspend fun createViewHolder(context: Context): MapMarkViewHolder
}
