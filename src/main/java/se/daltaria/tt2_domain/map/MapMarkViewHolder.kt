/*
 * Holds a mark's bitmap, which must be set before it is read, under an image key derived from the
 * id.
 */
package se.daltaria.tt2_domain.map

import android.graphics.Bitmap

open class MapMarkViewHolder(
    val id: String
) {
    lateinit var renderedBitmap: Bitmap
    val imageId = "marker_icon_$id"
}
