/*
 * Holds an image for a map mark as a software ARGB_8888 bitmap, loaded through a Coil ImageLoader
 * that the constructor injects from MapInjector. Either load method runs a request, converts the
 * result to a bitmap and stores it in contentImage. If no image comes back, it draws a fallback
 * drawable resource onto a bitmap, or uses a 1x1 transparent bitmap when no fallback is given.
 * Each load replaces the previous image.
 */
package se.daltaria.lib_map.pub.model.mapmarks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import coil.ImageLoader
import coil.request.ImageRequest

import javax.inject.Inject

import se.daltaria.lib_map.internal.di.MapInjector
import se.daltaria.tt2_domain.map.MapMarkViewHolder

class ImageMapViewHolder (
        id: String,
) : MapMarkViewHolder(id) {

    @Inject
    lateinit var imageLoader : ImageLoader

    /**
     * Injection happens during construction, so imageLoader is set before any load method can use
     * it.
     */
    init {
        MapInjector.component.inject(this)
    }

    /**
     * Null until a load method finishes; after that it is set on every path, and it is null again
     * only when the fallback lookup returns null.
     */
    var contentImage: Bitmap? = null

    /**
     * Loads a resource id; allowHardware(false) keeps Coil from returning a hardware bitmap, which
     * cannot be drawn onto a software canvas, and when the result carries no drawable the fallback
     * path runs.
     */
    suspend fun loadContentImageSrc(context: Context, sourceId: Int, @DrawableRes fallbackResource: Int? = null) {
        val request = ImageRequest.Builder(context)
                .data(sourceId)
                .allowHardware(false)
                .build()

        val imgResult = imageLoader.execute(request).drawable?.toBitmap(config = Bitmap.Config.ARGB_8888)
        if (imgResult != null) {
            this.contentImage = imgResult
        }else{
            if(fallbackResource != null) this.contentImage = getBitmapFromSourceId(context, fallbackResource)
            else this.contentImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Dummy images to show loading failed...
        }
    }

    /**
     * Same flow as loadContentImageSrc, with the request data given as a URL string.
     */
    suspend fun loadContentImageUrl(context: Context, url: String, @DrawableRes fallbackResource: Int? = null) {
        val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .build()

        val imgResult = imageLoader.execute(request).drawable?.toBitmap(config = Bitmap.Config.ARGB_8888)
        if (imgResult != null) {
            this.contentImage = imgResult
        }else{
            if(fallbackResource != null) this.contentImage = getBitmapFromSourceId(context, fallbackResource)
            else this.contentImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Dummy images to show loading failed...
        }
    }

    /**
     * Draws the resource at its intrinsic size and returns null when the id is null or
     * ContextCompat finds no drawable.
     */
    private fun getBitmapFromSourceId(context: Context, @DrawableRes  sourceId: Int?): Bitmap? {
        return if (sourceId != null) {
            val drawable: Drawable? = ContextCompat.getDrawable(context, sourceId)
            if (drawable != null) {
                // Drawables with no intrinsic size report -1, so each side is raised to at least 1, for
                // example with a plain color drawable.
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The bounds match the bitmap so the drawable fills it exactly.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            } else null
        } else null
    }

    override fun toString(): String {
        return "ImageMapViewHolder(" +
                "id=$id, " +
                "contentImage=$contentImage" +
                ")"
    }
}
