/*
 * Shows the news feed's store cards in a two-column RecyclerView grid, or a single error row when
 * there is nothing to show. Callers pass data through setData or setEmptyData, which wrap each
 * CPNewsMyStore in an item whose type string picks both the row layout and how the view holder
 * binds it. Clicks travel from the view holder to the Adapter's callbacks, which forward to the
 * three callback properties on the grid view. Branding flags from BrandingUtil and the saved
 * default store in AppSettings decide corner shapes, button borders and which store picker panel
 * is shown.
 */
package dk.sg.cp.features.newsfeed.ui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPNewsMyStore
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.ColorsUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MyStoresGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Click callbacks for hosts to assign; they default to no-ops, so an unassigned click does
     * nothing.
     */
    var onMyStoreSelected: (CPNewsMyStore) -> Unit = {}
    var onSelectStorePicker: () -> Unit = {}
    var onShowLPR: (CPNewsMyStore) -> Unit = {}
    /**
     * This property holds the Adapter instance, but assigning it later does not attach a new
     * adapter to the RecyclerView; only the setAdapter call in init does that.
     */
    var adapter = Adapter()

    init {
        setAdapter(adapter)
        // The adapter callbacks read this view's properties when they run, not when they are
        // created, so hosts can assign onMyStoreSelected and the others after construction and
        // still receive clicks.
        adapter.onMyStoreSelected = { onMyStoreSelected.invoke(it) }
        adapter.onSelectStorePicker = { onSelectStorePicker.invoke() }
        adapter.onShowLPR = { onShowLPR.invoke(it) }
        layoutManager = GridLayoutManager(context, 2)
        // Spacing of 20 is applied as raw pixels, with no gap at the outer edges.
        addItemDecoration(GridSpacingItemDecoration(2, 20, false))
    }

    fun setData(storeList: List<CPNewsMyStore> = listOf()) {
        adapter.setData(storeList)
    }

    /**
     * Switches to a single-column vertical list so the one error row is not squeezed into half the
     * width of the grid.
     */
    fun setEmptyData() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.setEmptyData()
    }

    /**
     * Splits a fixed gap between the columns of a grid so that every cell loses the same total
     * width.
     */
    class GridSpacingItemDecoration(
        private val spanCount: Int = 2, private val spacing: Int, private val includeEdge: Boolean = false
    ) : ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val position = parent.getChildAdapterPosition(view) // item position
            // Column comes from the adapter position alone, which holds only when every item spans
            // a single column.
            val column = position % spanCount // item column
            if (includeEdge) {
                // With includeEdge, the outer edges also get spacing: for 2 columns and spacing
                // 20, column 0 gets left 20 and right 10, and column 1 gets left 10 and right 20,
                // so each gap and each edge measures 20.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // Without edges, for 2 columns and spacing 20, column 0 gets left 0 and right 10
                // and column 1 gets left 10 and right 0, giving a 20 pixel gap between the columns
                // and none at the sides.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Rows after the first get a top gap, so the first row sits flush with the top of
                // the grid.
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }

    /**
     * The null passed to FlexibleAdapter starts it with no items; rows arrive only through setData
     * or setEmptyData.
     */
    class Adapter : FlexibleAdapter<StoresListItemView>(null) {
        var onMyStoreSelected: (CPNewsMyStore) -> Unit = {}
        var onSelectStorePicker: () -> Unit = {}
        var onShowLPR: (CPNewsMyStore) -> Unit = {}
        /**
         * Each store becomes one row in list order; an empty list clears the grid.
         */
        fun setData(storeList: List<CPNewsMyStore>) {
            val items = mutableListOf<StoresListItemView>()
            storeList.forEach {
                items.add(StoresListItemView(it))
            }
            updateDataSet(items)
        }

        /**
         * Replaces all rows with a single error item.
         */
        fun setEmptyData() {
            updateDataSet(listOf(EmptyListItemView()))
        }
    }

    open class StoresListItemView(val store: CPNewsMyStore) : AbstractFlexibleItem<StoresListItemViewHolder>() {
        override fun equals(other: Any?): Boolean {
            return store == other
        }

        override fun hashCode(): Int {
            // The hash uses only the store type, so stores of the same type share a hash code.
            return store.type.hashCode()
        }

        override fun getLayoutRes(): Int {
            // Only the store picker type gets the picker layout; every other type, including
            // unknown ones, uses the finder layout.
            return if (store.type == STORE_PICKER) R.layout.news_store_item_picker else R.layout.news_store_item_finder
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): StoresListItemViewHolder {
            return StoresListItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            holder: StoresListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            // The holder's own branching on store.type does the actual binding.
            holder.set(store)
        }
    }

    /**
     * Wraps a default CPNewsMyStore only to satisfy the parent constructor; its binding never
     * reads the store.
     */
    class EmptyListItemView : StoresListItemView(CPNewsMyStore()) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Any two empty items compare equal regardless of content, and the hash code below is
            // per class to match.
            if (this::class.java == other?.let { it::class.java }) return true
            return false
        }

        override fun hashCode(): Int {
            return this::class.java.hashCode()
        }

        override fun getLayoutRes(): Int {
            return R.layout.error_message_my_stores
        }

        /**
         * Overrides the parent binding so that holder.set is never called, because the error
         * layout has none of the store views that set() looks up.
         */
        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            holder: StoresListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            holder.itemView.visibility = View.VISIBLE
            // The texts are replaced with translation keys only when BrandingUtil.isWeblateScreen
            // is true.
            if (BrandingUtil.isWeblateScreen) {
                holder.itemView.findViewById<TextView>(R.id.errorNewsStoreTitle).setSimpleTranslation("S40_Error_Messsage_Title")
                holder.itemView.findViewById<TextView>(R.id.errorNewsStoreMessage).setSimpleTranslation("S170_error_message_my_stores")
            }
        }
    }


    /**
     * One holder class serves the finder, picker and error layouts. findViewById returns null for
     * views missing from the inflated layout, so each binding path must touch only the fields its
     * own layout contains.
     */
    class StoresListItemViewHolder @JvmOverloads constructor(
        view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {
        // StoreFinder
        private val storeFinderContainer = itemView.findViewById<ConstraintLayout>(R.id.storeFinderContainer)
        private val ivStoreImage = itemView.findViewById<ShapeableImageView>(R.id.ivStoreImage)
        private val tvStoreTitle = itemView.findViewById<TextView>(R.id.tvStoreTitle)

        // StorePicker
        private val layoutStorePicker = itemView.findViewById<FrameLayout>(R.id.layoutStorePicker)
        private val layoutNoStoreSelected = itemView.findViewById<ConstraintLayout>(R.id.layoutNoStoreSelected)
        private val tvNoStoreTitle = itemView.findViewById<TextView>(R.id.tvNoStoreTitle)
        private val tvNoStoreSubTitle = itemView.findViewById<TextView>(R.id.tvNoStoreSubTitle)
        private val tvNoStoreSelect = itemView.findViewById<TextView>(R.id.tvNoStoreSelect)
        private val layoutSelectedStore = itemView.findViewById<ConstraintLayout>(R.id.layoutSelectedStore)
        private val tvSelectedStoreTitle = itemView.findViewById<TextView>(R.id.tvSelectedStoreTitle)
        private val tvSelectedStoreStatus = itemView.findViewById<TextView>(R.id.tvSelectedStoreStatus)
        private val tvSelectedCurrentWorkingHours = itemView.findViewById<TextView>(R.id.tvSelectedCurrentWorkingHours)
        private val tvSelectedGraphImage = itemView.findViewById<ImageView>(R.id.tvSelectedGraphImage)
        private val tvSelectedNextWorkingHours = itemView.findViewById<TextView>(R.id.tvSelectedNextWorkingHours)

        /**
         * Shared by the finder and clearances cards: sets the title, shapes the image corners and,
         * when a thumbnail color exists, paints the card background.
         */
        private fun setupStoreCard(store: CPNewsMyStore, radius: Float) {
            tvStoreTitle.text = store.titleTxt
            if (BrandingUtil.isShowClubs) {
                // Clubs branding uses square corners everywhere; otherwise only the image's top
                // corners are rounded and its bottom corners stay square.
                ivStoreImage.shapeAppearanceModel = ivStoreImage.shapeAppearanceModel.toBuilder().setAllCornerSizes(0f).build()
            } else {
                ivStoreImage.shapeAppearanceModel =
                    ivStoreImage.shapeAppearanceModel.toBuilder().setTopLeftCorner(CornerFamily.ROUNDED, radius)
                        .setTopRightCorner(CornerFamily.ROUNDED, radius).setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                        .setBottomRightCorner(CornerFamily.ROUNDED, 0f).build()
            }
            GlideApp.with(ivStoreImage).load(store.imageURL).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivStoreImage)

            //Tumbnail Color
            if (store.tumbnailColor.isNotEmpty()) {
                // The stored color is expected without a leading hash, which is added here before
                // parsing.
                val color = ColorsUtil.getBackgroundColorNewsFeed("#${store.tumbnailColor}")
                val shape = GradientDrawable()
                if (!BrandingUtil.isShowClubs) {
                    shape.cornerRadius = radius
                }
                shape.setColor(color)
                storeFinderContainer.background = shape
            }
        }

        /**
         * Binds one store card by its type and wires the click to the matching adapter callback; a
         * type matching none of the three constants binds nothing.
         */
        fun set(store: CPNewsMyStore) {
            // Corner radius and stroke width are read as pixel sizes from dimension resources on
            // every bind.
            val borRadius = contentView.context.resources.getDimensionPixelSize(R.dimen.cards_corner_radius).toFloat()
            val borderWidth = contentView.context.resources.getDimensionPixelSize(R.dimen.cards_button_stroke_size)
            when (store.type) {
                NETTO_STORE_FINDER -> {
                    setupStoreCard(store, borRadius)
                    // The cast assumes this holder belongs to the Adapter class above, which is
                    // where the callbacks live.
                    storeFinderContainer.setOnClickListener { (mAdapter as Adapter).onMyStoreSelected.invoke(store) }
                }

                STORE_CLEARANCES -> {
                    setupStoreCard(store, borRadius)
                    // Clearances cards share the finder layout and styling but report clicks
                    // through onShowLPR instead.
                    storeFinderContainer.setOnClickListener { (mAdapter as Adapter).onShowLPR.invoke(store) }
                }

                STORE_PICKER -> {
                    // A null or blank saved store id shows the prompt to choose a store; any other
                    // value shows the selected store's details and opening hours.
                    if (AppSettings.defaultNewsFeedStore.storeId.isNullOrBlank()) {
                        layoutNoStoreSelected.setVisible(true)
                        layoutSelectedStore.setVisible(false)
                        tvNoStoreTitle.text = store.titleTxt
                        tvNoStoreSubTitle.text = store.subtitleTxt
                        tvNoStoreSelect.text = store.buttonTxt
                        if (store.tumbnailColor.isNotEmpty()) {
                            val color = ColorsUtil.getBackgroundColorNewsFeed("#${store.tumbnailColor}")
                            val shape = GradientDrawable()
                            if (!BrandingUtil.isShowClubs) {
                                shape.cornerRadius = borRadius
                            }
                            shape.setColor(color)
                            layoutNoStoreSelected.background = shape
                            // When the language picker flag is off, the select button gets the
                            // same fill as the card plus a white border of the stroke width.
                            if (!BrandingUtil.isShowLangPicker) {
                                val btnShape = GradientDrawable()
                                if (!BrandingUtil.isShowClubs) {
                                    btnShape.cornerRadius = borRadius
                                }
                                btnShape.setColor(color)
                                btnShape.setStroke(borderWidth, Color.WHITE)
                                tvNoStoreSelect.background = btnShape
                            }
                        }
                    } else {
                        layoutNoStoreSelected.setVisible(false)
                        layoutSelectedStore.setVisible(true)
                        tvSelectedStoreTitle.text = store.storeName
                        tvSelectedStoreStatus.text = store.statusTxt
                        tvSelectedCurrentWorkingHours.text = store.currentWorkingHoursTxt
                        tvSelectedNextWorkingHours.text = store.nextWorkingHoursTxt
                        // The business graph image is scaled with fitCenter so it fits inside its
                        // view without cropping.
                        GlideApp.with(tvSelectedGraphImage).load(store.businessGraphImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter().into(tvSelectedGraphImage)
                        if (store.tumbnailColor.isNotEmpty()) {
                            val color = ColorsUtil.getBackgroundColorNewsFeed("#${store.tumbnailColor}")
                            val shape = GradientDrawable()
                            if (!BrandingUtil.isShowClubs) {
                                shape.cornerRadius = borRadius
                            }
                            shape.setColor(color)
                            layoutSelectedStore.background = shape
                        }
                    }
                    // Both picker states share a single click target that opens the store picker.
                    layoutStorePicker.setOnClickListener { (mAdapter as Adapter).onSelectStorePicker.invoke() }
                }
            }
        }
    }

    companion object {
        /**
         * These values are matched against CPNewsMyStore.type to choose the layout, binding and
         * click callback.
         */
        const val STORE_PICKER = "storePicker"
        const val NETTO_STORE_FINDER = "nettoStoreFinder"
        const val STORE_CLEARANCES = "storeClearances"
    }

}
