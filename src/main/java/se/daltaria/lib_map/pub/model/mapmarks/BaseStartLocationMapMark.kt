/*
 * Builds a map mark by inflating a marker layout, filling it with an optional decoration, an
 * optional quantity badge and one content source, then drawing it into a bitmap held by an
 * ImageMapViewHolder. createViewHolder tries the content sources in a fixed order: image URL, then
 * local image resource, then text, then the fallback image. Each path ends in renderBitmap, which
 * measures, lays out and draws the view. Marks compare by id alone. The badge colours and font are
 * mutable, so a change shows only in holders created afterwards.
 */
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
 * The fields from decoration to markerFallbackImageResource choose what the marker shows, and the
 * last three style the quantity badge.
 */
open class BaseStartLocationMapMark<T>(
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

    var quantityBackgroundColor:Int = Color.parseColor("#EE1C2E"),
    var quantityFont: Typeface? = null,
    var quantityTextColor: Int = Color.WHITE
) : MapMark<T>, Comparable<MapMark<T>> {

    companion object {
        val DEFAULT_BACKGROUND_IMAGE = R.drawable.bg_tt2_base_map_mark
    }

    /**
     * Both offsets are fixed at zero for every instance.
     */
    override val offsetX: Float
        get() = 0f
    override val offsetY: Float
        get() = 0f

    /**
     * Only ids are compared, so two marks with the same id rank equal whatever their position or
     * data. Ordering is by string, so "a10" sorts before "a2".
     */
    override fun compareTo(other: MapMark<T>): Int {
        return this.id.compareTo(other.id)
    }

    override suspend fun createViewHolder(context: Context): MapMarkViewHolder {
        // The layout is inflated with no parent, so its size later comes only from measuring with
        // unspecified specs.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_base_start_location_map_mark, null, false)

        decoration?.let {
            layout.requireViewById<ImageView>(R.id.markerDecoration).visibility = View.VISIBLE
            layout.requireViewById<ImageView>(R.id.markerDecoration).setImageResource(it)
        }

        quantity?.let {
            // The badge appears only above 1. For example, 1.0 or 0.5 leave it hidden, while 3.0
            // shows it, formatted through quantityFormat.
            if(quantity > 1F) {
                layout.requireViewById<TextView>(R.id.markerQuantity).apply {
                    text = context.getString(R.string.quantityFormat, quantity)
                    setTextColor(quantityTextColor)
                    // The typeface is replaced only when a font is set; otherwise the layout's
                    // default font stays.
                    quantityFont?.let{ typeface = it }
                }
                layout.requireViewById<FrameLayout>(R.id.markerQuantityBackground).apply {
                    visibility = View.VISIBLE
                    backgroundTintList = ColorStateList.valueOf(quantityBackgroundColor)
                }

            }
        }

        val viewHolder = ImageMapViewHolder(this.id)

        // Prefer a remote image, then a local image resource, then text, then the fallback image
        imageURL?.let {
            // The URL and the fallback resource both go to the loader, and its resulting
            // contentImage is shown in markerImage.
            viewHolder.loadContentImageUrl(context, it, markerFallbackImageResource)
            layout.requireViewById<ImageView>(R.id.markerImage).setImageBitmap(viewHolder.contentImage)
            if (renderBitmap(viewHolder, layout) != null) return viewHolder
        }

        imageSrcId?.let {
            viewHolder.loadContentImageSrc(context, it, markerFallbackImageResource)
            layout.requireViewById<ImageView>(R.id.markerImage).setImageBitmap(viewHolder.contentImage)
            // Unlike the URL branch, this branch ignores the render result and returns at once.
            renderBitmap(viewHolder, layout)
            return viewHolder
        }

        // rendered is null only when text is null, because renderBitmap returns its holder.
        val rendered = text?.let {
            layout.requireViewById<TextView>(R.id.markerText).text = it
            renderBitmap(viewHolder, layout)
        }

        // This is reached when no image source was set and text is null, so the fallback resource
        // fills markerImage.
        if (rendered == null) {
            Log.w("BaseStartLocationMapMark", "Loading fallback image")
            layout.requireViewById<ImageView>(R.id.markerImage).setImageResource(markerFallbackImageResource)
            renderBitmap(viewHolder, layout)
        }

        return viewHolder
    }

    /**
     * The view is measured with unspecified specs so it takes its natural size. It is then laid
     * out at that size, because drawing before layout leaves the children without bounds, and
     * drawn onto an ARGB_8888 bitmap. That bitmap is copied into a second bitmap, which is stored
     * on holder.renderedBitmap, and the same holder is returned.
     */
    private fun renderBitmap(holder: MapMarkViewHolder, markerView: View): MapMarkViewHolder? {
        //Render combined image
        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val markerWidth = markerView.measuredWidth
        val sidePadding = markerView.measuredWidth - markerWidth

        val eventMarkerBitmap = Bitmap.createBitmap(markerView.measuredWidth, markerView.measuredHeight, Bitmap.Config.ARGB_8888)
        val eventMarkerCanvas = Canvas(eventMarkerBitmap)
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
        markerView.draw(eventMarkerCanvas)

        // Width is markerWidth plus twice sidePadding; the marker is drawn shifted right by sidePadding.
        val combinedBitmap = Bitmap.createBitmap(markerWidth + (sidePadding * 2), markerView.measuredHeight, Bitmap.Config.ARGB_8888).run {
            Canvas(this).drawBitmap(eventMarkerBitmap, sidePadding.toFloat(), 0F, null)
            this
        }

        holder.renderedBitmap = combinedBitmap
        return holder
    }

    /**
     * The string is labelled BaseMapMark and leaves out highPrecisionPosition and opacity.
     */
    override fun toString(): String {
        return "BaseMapMark(id='$id', position=$position, floorLevelId=$floorLevelId, data=$data, isDeletable=$isDeletable, triggerRadius=$triggerRadius, isClusterable=$isClusterable, isVisible=$isVisible, isFocused=$isFocused, decoration=$decoration, quantity=$quantity, text=$text, imageURL=$imageURL, imageSrcId=$imageSrcId, markerFallbackImageResource=$markerFallbackImageResource, quantityBackgroundColor=$quantityBackgroundColor, quantityFont=$quantityFont, quantityTextColor=$quantityTextColor)"
    }

}
