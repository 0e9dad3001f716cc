/*
 * Holds the page image view and loads a page's images into it with Glide.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.elrilix.sdk.api.models.PublicationPageV2

import dk.sg.cp.GlideApp
import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PageItemViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

    /**
     * Looked up once per holder, so the inflated layout must contain leafletImage.
     */
    private val leafletImage = itemView.findViewById<ImageView>(R.id.leafletImage)

    @SuppressLint("CheckResult")
    fun set(page: PublicationPageV2) {
        // Requests the full view image in RGB_565, resized to 500 by 600, and shows the thumb
        // image as a thumbnail until it arrives. Loading into the same view replaces any earlier
        // request on it when the holder is rebound.
        GlideApp.with(leafletImage)
            .setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            .load(page.images.view)
            .thumbnail(GlideApp.with(leafletImage).load(page.images.thumb))
            .override(500, 600)
            .into(leafletImage)
    }
}
