/*
 * Shows punch card variants in a vertical list. A variant with a non-blank id becomes a card row
 * with title, weight, description, image and an add button, and a variant with a null or blank id
 * becomes a header row. Callers push data through setData, which wraps each variant in a
 * PunchCardVariantListItemView and hands the list to the nested FlexibleAdapter. A tap on a row's
 * add button goes from the view holder to the adapter's onVariantSelected. The init block points
 * that at this view's onVariantSelected, so callers only set the listener on the view.
 */
package dk.sg.cp.features.punchcards.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCardVariant
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

open class PunchCardVariantsListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var onVariantSelected: (CPPunchCardVariant) -> Unit = {}

    /**
     * Kept as the typed nested Adapter so its setData and title are reachable; getVariantAdapter,
     * setData and title all read this field.
     */
    private var adapter: Adapter

    init {
        adapter = Adapter()
        super.setAdapter(adapter)
        // Forward to the current listener, so later reassignments are picked up
        adapter.onVariantSelected = { variant -> onVariantSelected(variant) }
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    fun getVariantAdapter(): Adapter = adapter

    fun setAdapter(adapter: Adapter) {
        this.adapter = adapter
    }

    fun setData(variants: List<CPPunchCardVariant> = emptyList()) {
        adapter.setData(variants)
    }

    fun title(id: String) = this.adapter.title(id)

    class Adapter : FlexibleAdapter<PunchCardVariantListItemView>(null) {

        var onVariantSelected: (CPPunchCardVariant) -> Unit = {}

        fun setData(variants: List<CPPunchCardVariant> = emptyList()) {
            updateDataSet(variants.map { PunchCardVariantListItemView(it) })
        }

        // Returns the title of the first current item whose variant id equals id, or an empty
        // string when no item matches or that variant's title is null.
        fun title(id: String): String {
            return currentItems.find { it.variant.id == id }?.variant?.title ?: ""
        }
    }

    class PunchCardVariantListItemView(val variant: CPPunchCardVariant) :
        AbstractFlexibleItem<PunchCardVariantListItemViewHolder>() {

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>,
            holder: PunchCardVariantListItemViewHolder,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            holder.set(variant)
        }

        override fun equals(other: Any?): Boolean {
            return this.variant == other
        }

        override fun hashCode(): Int {
            // Hashes by variant id only, with 0 for a null id, so all header items without an id
            // share hash 0.
            return variant.id?.hashCode() ?: 0
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<*>>
        ): PunchCardVariantListItemViewHolder {
            return PunchCardVariantListItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            // A null or blank id marks a header entry: it gets the header layout, and set() skips
            // the card fields for it.
            return if (variant.id.isNullOrBlank()) {
                R.layout.punch_card_variant_list_header
            } else {
                R.layout.punchcard_variant_item_new
            }
        }

    }

    class PunchCardVariantListItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        private val punchCardVariantTitle = itemView.findViewById<TextView>(R.id.punchCardVariantTitle)
        private val viewPunchCardVariantImage = itemView.findViewById<ImageView>(R.id.viewPunchCardVariantImage)
        private val viewBtnAddPunchCardVariant = itemView.findViewById<ImageView>(R.id.viewBtnAddPunchCardVariant)
        private val viewPunchCardVariantTitle = itemView.findViewById<TextView>(R.id.viewPunchCardVariantTitle)
        private val viewPunchCardVariantWeight = itemView.findViewById<TextView>(R.id.viewPunchCardVariantWeight)
        private val viewPunchCardVariantDescription = itemView.findViewById<TextView>(R.id.viewPunchCardVariantDescription)

        fun set(variant: CPPunchCardVariant) {

            // Uses the same id test as getLayoutRes, so the card views are filled only for rows
            // inflated from the item layout.
            if (!variant.id.isNullOrBlank()) {
                viewPunchCardVariantTitle.setText(variant.title ?: "")
                viewPunchCardVariantWeight.setText(variant.weightTxt ?: "")
                viewPunchCardVariantDescription.setText(variant.description ?: "")

                // Loads the image resized to 250 by 250 and fitted inside the view, caching both
                // the source and the resized result on disk.
                GlideApp.with(viewPunchCardVariantImage)
                    .load(variant.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(250, 250)
                    .fitCenter()
                    .into(viewPunchCardVariantImage)

                // Casts the holder's adapter to the nested Adapter, whose onVariantSelected the
                // list view forwards to its own listener. The click lambda captures this bind's
                // variant, so rebinding a recycled holder replaces it.
                viewBtnAddPunchCardVariant.setOnClickListener {
                    (mAdapter as Adapter).onVariantSelected(variant)
                }
            } else if (BrandingUtil.isWeblateScreen) {
                itemView.run {
                    punchCardVariantTitle.setSimpleTranslation("S132c_PunchCardVariantHeader")
                }

            }

        }
    }
}
