/*
 * Loads the configured seasonal image into the row with Glide. The image name from the app config
 * is appended to a fixed base address, then decoded as a bitmap, resized to 1242 by 264 and
 * center-cropped. A custom target receives the bitmap and places it in the ImageView.
 */
package dk.sg.cp.features.offers.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemSeasonImageViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {
    private val seasonalImage= itemView.findViewById<ImageView>(R.id.seasonalImage)

    fun set() {
        val url = String.format(
            "https://media.example/images/%s",
            AppSettings.cpSettings.config.seasonalImage
        )

        // With a null context no request is made and the image view keeps its current content.
        itemView.context?.apply {
            GlideApp.with(this)
                .asBitmap()
                .load(url)
                .override(1242,264)
                .centerCrop()
                .into(object : CustomTarget<Bitmap>() {
                    // The scale type is set again each time a bitmap arrives, so the view crops it
                    // the same way Glide already did.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        seasonalImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        seasonalImage.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })

        }

    }
}
