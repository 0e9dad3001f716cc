/*
 * Shows the hotspots given to setData as a vertical list and binds each row from the hotspot's
 * offer. setData swaps in the new list and redraws every row, and the adapter built in init always
 * reads whichever list is current.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.sdk.api.models.PublicationHotspotV2
import dk.sg.cp.databinding.FeatureCatalogOfferBottomsheetItemBinding
import dk.sg.cp.helpers.PriceFormatter

/**
 * The offers under a tapped leaflet spot, one row each with heading and price; a tapped row is
 * reported to itemClickListener.
 */
class OffersListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    var itemClickListener: (PublicationHotspotV2) -> Unit = {}
    /**
     * The adapter reads this on every count and bind; it is empty until setData runs, so the list
     * starts with no rows.
     */
    private var hotspots: List<PublicationHotspotV2> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = object : RecyclerView.Adapter<OfferViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OfferViewHolder(
                FeatureCatalogOfferBottomsheetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = hotspots.size

            override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
                val hotspot = hotspots[position]
                // A hotspot without an offer or a heading gets an empty name rather than null
                // text.
                holder.binding.name.text = hotspot.offer?.heading.orEmpty()
                PriceFormatter().formatPrice(holder.binding.price, hotspot.offer?.price?.price)
                // The listener is set again on each bind, so a recycled row reports the hotspot it
                // now shows, not the one it first held.
                holder.binding.root.setOnClickListener { itemClickListener(hotspot) }
            }
        }
    }

    fun setData(hotspots: List<PublicationHotspotV2>) {
        this.hotspots = hotspots
        adapter?.notifyDataSetChanged()
    }

    class OfferViewHolder(val binding: FeatureCatalogOfferBottomsheetItemBinding) : RecyclerView.ViewHolder(binding.root)
}
