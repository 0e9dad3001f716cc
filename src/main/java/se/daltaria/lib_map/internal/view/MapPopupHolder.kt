/*
 * Holds a popup's inflated view together with its id and map position, and turns that view into a
 * bitmap. create passes building to MapPopupFactory and delivers the holder through onFinish
 * instead of returning it. render then measures, lays out and draws the view into a new ARGB_8888
 * bitmap.
 */
package se.daltaria.lib_map.internal.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import com.mapbox.geojson.Point

import se.daltaria.lib_map.internal.factory.MapPopupFactory
import se.daltaria.lib_map.internal.model.MapPopup

internal open class MapPopupHolder(
    val view: View,
    val id: String,
    val position: Point
) {

    fun loadContentImage(url: String, context: Context, onLoaded: (Bitmap) -> Unit) {

        this.onLoaded = onLoaded
    }

    private var onLoaded: ((Bitmap) -> Unit)? = null

    var contentImage: Bitmap? = null


    companion object {
        private const val TAG = "MapMarkHolder"

        fun create(
            popup: MapPopup,
            context: Context,
            layout: Int,
            root: ViewGroup,
            onFinish: (MapPopupHolder) -> Unit
        ) {
            MapPopupFactory.getPopupHolder(
                context = context,
                popup = popup,
                layout = layout,
                root = root,
                onFinish = onFinish
            )
        }
    }

    /**
     * Width is forced to width, but height is measured UNSPECIFIED, so the bitmap's height is
     * whatever the view needs. For example, render(300, 100) on content needing 180 pixels gives a
     * 300 by 180 bitmap.
     */
    fun render(width: Int, height: Int): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                height, View.MeasureSpec.UNSPECIFIED
            )
        )

        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Layout must follow measure and precede draw, so that the view draws at its measured size
        // from the bitmap's top-left corner.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)

        return bitmap
    }
}
