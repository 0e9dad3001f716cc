/*
 * Loads a remote image into an ImageView through Glide, sending the screen density as a DPR header
 * so the server can size the image, and reports the outcome through optional callbacks.
 */
package dk.sg.cp.features.banners

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

fun ImageView.loadCloudinaryWithGlide(
    url: String?,
    onError: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null
) {
    // A null or empty URL starts no request and calls neither callback, so the view keeps whatever
    // it already shows.
    url?.takeIf { it.isNotEmpty() }?.let {
        val screenDensity = context.resources.displayMetrics.density
        // One decimal place, e.g. density 2.625 gives "2.6" and 3 gives "3.0".
        val formattedDensity = "%.1f".format(screenDensity)
        val glideUrl = GlideUrl(
            it,
            LazyHeaders.Builder()
                .addHeader("DPR", formattedDensity)
                .build()
        )
        // The image is scaled to fit inside the view, and both the source and the transformed data
        // are kept in the disk cache.
        Glide.with(context)
            .load(glideUrl)
            .apply(
                RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
            ).listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    onError?.invoke()
                    // Returning false lets Glide go on with its normal failure handling, such as
                    // showing an error drawable if one is set.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onSuccess?.invoke()
                    // Returning false lets Glide put the drawable on the view itself after the
                    // callback.
                    return false
                }
            })
            .into(this)
    }
}
