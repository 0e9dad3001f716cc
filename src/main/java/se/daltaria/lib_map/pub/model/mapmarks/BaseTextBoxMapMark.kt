/*
 * Describes a map mark shown as a text box and renders it to a bitmap. createViewHolder inflates a
 * layout, writes the text, tints parts of the layout from the optional colors, and hands the view
 * to renderBitmap. renderBitmap measures, lays out and draws the view into an ARGB_8888 bitmap
 * stored on a new MapMarkViewHolder. Only the text and the colors shape the bitmap, so changing
 * them later needs a new view holder.
 */
package se.daltaria.lib_map.pub.model.mapmarks

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import se.daltaria.lib_map.R
import se.daltaria.tt2_domain.map.MapMark
import se.daltaria.tt2_domain.map.MapMarkViewHolder
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF

open class BaseTextBoxMapMark<T>(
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
    val text: String,
    val boxBackgroundColor: Int? = null,
    val boxTextBackgroundColor: Int? = null,
    val boxTextColor: Int? = null
) : MapMark<T>, Comparable<MapMark<T>> {
    /**
     * Fixed offsets that do not depend on the text or on the measured size of the rendered box.
     */
    override val offsetX: Float get() = 8f
    override val offsetY: Float get() = 0f

    /**
     * Orders marks by id with String.compareTo, so the order is lexicographic by character: for
     * example id "10" sorts before "9", and data, position and text play no part.
     */
    override fun compareTo(other: MapMark<T>): Int {
        return this.id.compareTo(other.id)
    }

    /**
     * Inflates a fresh view on every call with no parent, so the view is only drawn into a bitmap
     * here and never added to a view hierarchy.
     */
    override suspend fun createViewHolder(context: Context): MapMarkViewHolder {
        val baseMarker = LayoutInflater.from(context).inflate(R.layout.layout_base_text_box_mark, null, false)
        val baseText = baseMarker.requireViewById<TextView>(R.id.markerText)
        baseText.text = text

        /* Set the visual color preferences */
        boxBackgroundColor?.let{
            baseMarker.requireViewById<FrameLayout>(R.id.markerContainerOutline).backgroundTintList = ColorStateList.valueOf(it)
            baseMarker.requireViewById<ImageView>(R.id.markerContainerPin).imageTintList = ColorStateList.valueOf(it)
        }

        // Runs after the boxBackgroundColor block, so when both colors are set the outline ends up
        // with boxTextBackgroundColor while the pin keeps boxBackgroundColor.
        boxTextBackgroundColor?.let{
            baseMarker.requireViewById<FrameLayout>(R.id.markerContainerOutline).backgroundTintList = ColorStateList.valueOf(it)
            baseMarker.requireViewById<TextView>(R.id.markerText).backgroundTintList = ColorStateList.valueOf(it)
        }

        boxTextColor?.let{
            baseMarker.requireViewById<TextView>(R.id.markerText).setTextColor(ColorStateList.valueOf(it))
        }

        // The holder carries only the id until renderBitmap sets its bitmap.
        val holder = MapMarkViewHolder(id)
        return renderBitmap(holder, baseMarker)
    }

    private fun renderBitmap(holder: MapMarkViewHolder, markerView: View): MapMarkViewHolder {
        // Measuring with unspecified specs lets the box take its natural width for the whole text
        // instead of a constrained one; measured sizes are valid only after this call.
        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val mapMarkView = markerView.requireViewById<LinearLayout>(R.id.markerBackground)

        // Get the width of the expanded text
        val markWidth = mapMarkView.measuredWidth

        // Width difference used to offset the mark view anchor from center
        val anchorOffset = mapMarkView.measuredWidth - markWidth

        // The size comes from the inner markerBackground view rather than the inflated root, and
        // the root is laid out to that same size below.
        val bitmap = Bitmap.createBitmap(mapMarkView.measuredWidth, mapMarkView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Layout must come before draw, otherwise the children have zero bounds and the canvas
        // stays blank.
        markerView.layout(0, 0, mapMarkView.measuredWidth, mapMarkView.measuredHeight)
        markerView.draw(canvas)

        // Create a new bitmap widened by the anchor offset on both sides
        val vibrationResistantBitmap = Bitmap.createBitmap(markWidth + 2 * anchorOffset, mapMarkView.measuredHeight, Bitmap.Config.ARGB_8888)
        val vibrationResistantCanvas = Canvas(vibrationResistantBitmap)
        vibrationResistantCanvas.drawBitmap(bitmap, anchorOffset.toFloat(), 0f, null)

        holder.renderedBitmap = vibrationResistantBitmap
        return holder
    }

    companion object {
        @DrawableRes
        val DEFAULT_BACKGROUND_IMAGE = R.drawable.bg_tt2_base_map_mark
    }

    /**
     * Lists the constructor values except highPrecisionPosition and opacity.
     */
    override fun toString(): String =
        "BaseTextBoxMapMark(" +
        "id='$id', " +
        "position=$position, " +
        "floorLevelId=$floorLevelId, " +
        "data=$data, " +
        "isDeletable=$isDeletable, " +
        "triggerRadius=$triggerRadius, " +
        "isClusterable=$isClusterable, " +
        "isVisible=$isVisible, " +
        "isFocused=$isFocused, " +
        "text='$text', " +
        "boxBackgroundColor=$boxBackgroundColor, " +
        "boxTextBackgroundColor=$boxTextBackgroundColor, " +
        "boxTextColor=$boxTextColor" +
        ")"
}
