package se.daltaria.lib_map.pub.model.mapmarks

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import se.daltaria.lib_map.R
import se.daltaria.tt2_domain.map.MapMark
import se.daltaria.tt2_domain.map.MapMarkViewHolder
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Base Map Mark
 * Class represents a basic Map Mark
 *
 * @constructor Create a Base Map Mark
 * @param id Id
 * @param position Position
 * @param floorLevelId FloorLevelId
 * @param data Data
 * @param isDeletable IsDeletable
 * @param triggerRadius TriggerRadius
 * @param isClusterable IsClusterable
 * @param isVisible IsVisible
 * @param isFocused IsFocused
 * @param decoration Decoration
 * @param quantity Quantity
 * @param text Text
 * @param imageURL ImageURL
 * @param imageSrcId ImageSrcId
 * @param markerFallbackImageResource
 * Marker Fallback Image Resource, specify an image to be used as default when image cannot be found with imageUrl or src id
 * @param quantityBackgroundColor the color that will be used behind the quantity text, default #EE1C2E
 * @param quantityFont the font that should be used for the quantity text. Use null to use the default font
 * @param quantityTextColor the color of the quantity text, default white
 */
open class BaseMapMark<T>(
    override val id: String,
    override val position: CoordinateF,
    override val highPrecisionPosition: CoordinateD? = null,
    override val floorLevelId: Long? = null,
    override val data: T? = null,
    override val isDeletable: Boolean = false,
    override val triggerRadius: Double? = null,
    override var isClusterable: Boolean = true,
    override var isVisible: Boolean = true,
    override var isFocused: Boolean = false,
    override var opacity: Float? = null,
    val decoration: Int? = null,
    val quantity: Float? = null,
    val text: String? = null,
    val imageURL: String? = null,
    val imageSrcId: Int? = null,
    val markerFallbackImageResource: Int = R.drawable.ic_base_map_mark_fallback_image_resource,
    var quantityBackgroundColor: Int = Color.parseColor("#EE1C2E"),
    var quantityFont: Typeface? = null,
    var quantityTextColor: Int = Color.WHITE
) : MapMark<T>, Comparable<MapMark<T>> {

    companion object {
        val DEFAULT_BACKGROUND_IMAGE = R.drawable.bg_tt2_base_map_mark
    }

    override val offsetX: Float
        get() = 0.0f

    override val offsetY: Float
        get() {
            return 0.0f
        }

    /**
     * Ordering uses the id alone, so two marks with the same id compare equal whatever their
     * position or data.
     */
    override fun compareTo(other: MapMark<T>): Int {
        return this.id.compareTo(other.id)
    }

    /**
     * Image sources are tried in a fixed order: imageURL first, then imageSrcId, then text. The
     * fallback resource is used only when all three are null. Each branch returns early, so later
     * sources are ignored once one is set.
     */
    override suspend fun createViewHolder(context: Context): MapMarkViewHolder {
        // With a null parent the root's layout params are dropped, and the size comes only from
        // the measure in renderBitmap.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_base_map_mark, null, false)
        decoration?.let { decoration ->
            layout.requireViewById<ImageView>(R.id.markerDecoration).run {
                visibility = View.VISIBLE
                setImageResource(decoration)
            }
        }
        // The badge shows only when quantity is above 1. A quantity of 1, 0, a negative value or
        // null leaves it hidden.
        quantity?.let { quantity ->
            if (quantity > 1) {
                layout.requireViewById<TextView>(R.id.markerQuantity).apply {
                    text = context.getString(R.string.quantityFormat, quantity)
                    setTextColor(quantityTextColor)
                    quantityFont?.let { font ->
                        typeface = font
                    }
                }
                layout.requireViewById<FrameLayout>(R.id.markerQuantityBackground).apply {
                    visibility = View.VISIBLE
                    // Tinting keeps the shape of the layout background and changes only its
                    // colour.
                    backgroundTintList = ColorStateList.valueOf(quantityBackgroundColor)
                }
            }
        }

        val viewHolder = ImageMapViewHolder(id)

        imageURL?.let { url ->
            viewHolder.loadContentImageUrl(context, url, markerFallbackImageResource)
            layout.requireViewById<ImageView>(R.id.markerImage).setImageBitmap(viewHolder.contentImage)
            return renderBitmap(viewHolder, layout) ?: viewHolder
        }

        imageSrcId?.let { resourceId ->
            viewHolder.loadContentImageSrc(context, resourceId, markerFallbackImageResource)
            layout.requireViewById<ImageView>(R.id.markerImage).setImageBitmap(viewHolder.contentImage)
            return renderBitmap(viewHolder, layout) ?: viewHolder
        }

        // Text markers keep the default image view content; only the text field is filled in.
        return text?.let {
            layout.requireViewById<TextView>(R.id.markerText).text = text
            renderBitmap(viewHolder, layout)
        } ?: let {
            // This branch is reached only when imageURL, imageSrcId and text are all null.
            Log.w("BaseMapMark", "Loading fallback image")
            layout.requireViewById<ImageView>(R.id.markerImage).setImageResource(markerFallbackImageResource)
            renderBitmap(viewHolder, layout)
            viewHolder
        }
    }

    /**
     * Draws the inflated marker into a bitmap sized to its measured content and stores it on the
     * holder. The holder is always returned.
     */
    private fun renderBitmap(
        holder: MapMarkViewHolder,
        markerView: View
    ): MapMarkViewHolder? {
        // UNSPECIFIED for both axes lets the view take its content size, so the bitmap fits the
        // marker with no outer limit.
        markerView.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )

        val markerWidth = markerView.measuredWidth
        // This is always zero because markerWidth was just read from the same value. The second
        // bitmap therefore has the same size as the first, and the copy is drawn at x 0.
        val sidePadding = markerView.measuredWidth - markerWidth
        val bitmapRoot = Bitmap.createBitmap(
            markerView.measuredWidth, markerView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmapRoot)
        // Layout must run after measure and before draw. Without it the children have no positions
        // and the canvas stays empty.
        markerView.layout(
            0, 0, markerView.measuredWidth, markerView.measuredHeight
        )
        markerView.draw(canvas)
        val bitmap = Bitmap.createBitmap(
            markerWidth + 2 * sidePadding,
            markerView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        val dc = Canvas(bitmap)
        dc.drawBitmap(bitmapRoot, sidePadding.toFloat(), 0f, null)
        return holder.apply { renderedBitmap = bitmap }
    }

    override fun toString(): String {
        return "BaseMapMark(id='$id', position=$position, floorLevelId=$floorLevelId, data=$data, isDeletable=$isDeletable, triggerRadius=$triggerRadius, isClusterable=$isClusterable, isVisible=$isVisible, isFocused=$isFocused, decoration=$decoration, quantity=$quantity, text=$text, imageURL=$imageURL, imageSrcId=$imageSrcId, markerFallbackImageResource=$markerFallbackImageResource, quantityBackgroundColor=$quantityBackgroundColor, quantityFont=$quantityFont, quantityTextColor=$quantityTextColor)"
    }

}
