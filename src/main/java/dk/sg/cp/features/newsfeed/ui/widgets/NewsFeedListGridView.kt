/*
 * Shows news feed entries as a two-column grid with one full-width header row on top. setData and
 * setEmptyData build a list of items that always starts with a synthetic header entry, then hand
 * it to the FlexibleAdapter subclass. Each item chooses its layout from the feed's type and binds
 * through NewsFeedListItemViewHolder.set. Clicks in the holder call the adapter's callbacks, which
 * init wires to the view's own callbacks. MarginItemDecoration sets spacing from each item's
 * adapter position, assuming the header sits at position 0.
 */
package dk.sg.cp.features.newsfeed.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily

import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.ColorsUtil
import dk.sg.cp.helpers.EventLogger

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class NewsFeedListGridView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    // Callbacks default to no-ops, so clicks before a handler is assigned do nothing.
    var onNewsFeedSelected: (cpNewsFeed: CPNewsFeed) -> Unit = {}
    var onNewsVideoPlay: (cpNewsFeed: CPNewsFeed) -> Unit = {}
    var onBackPressed: () -> Unit = {}

    var adapter: Adapter = Adapter()

    init {
        setAdapter(adapter) /* Set our adapter */
        //Attach the listener to the adapter
        adapter.onNewsFeedSelected = { onNewsFeedSelected(it) }
        // The adapter lambdas read the view's properties when they run, not when they are created,
        // so handlers assigned after construction still receive events.
        adapter.onBackPressed = { onBackPressed() }
        adapter.onNewsVideoPlay = { onNewsVideoPlay(it) }

        // Two spans per row: position 0 (the header) spans both, and every other item takes one,
        // so positions 1 and 2 share the first grid row, 3 and 4 the next.
        val gLayout = GridLayoutManager(context, 2)
        gLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position : Int) : Int {
                    return if (position == 0) 2 else 1
            }
        }

        layoutManager = gLayout

        // Must stay in step with the span lookup, because the decoration works out columns from
        // position parity.
        addItemDecoration(
            MarginItemDecoration()
        )
    }

    // With the default empty list the adapter still gets one item, the header.
    fun setData(newsFeeds: List<CPNewsFeed> = emptyList()) {
        adapter.setData(newsFeeds)
    }

    fun setEmptyData() {
        // Swaps the grid for a single-column list so the empty message spans the full width; the
        // header and empty item then stack vertically.
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter.setEmptyData()
    }

    class Adapter : FlexibleAdapter<NewsFeedListItemView>(null) {

        var onNewsFeedSelected: (cpNewsFeed: CPNewsFeed) -> Unit = {}
        var onNewsVideoPlay: (cpNewsFeed: CPNewsFeed) -> Unit = {}
        var onBackPressed: () -> Unit = {}

        /**
         * The header goes first, then one item per feed in input order, and updateDataSet replaces
         * the whole list. Example: three feeds give four items, with the feeds at positions 1 to
         * 3.
         */
        fun setData(newsFeeds: List<CPNewsFeed>) {
            val items = mutableListOf<NewsFeedListItemView>()

            //It'll be the only header for all sections
            val cpNewsFeed = CPNewsFeed()
            // The header is a blank CPNewsFeed marked only by its type, which makes getLayoutRes
            // and set treat it as the header row.
            cpNewsFeed.type = HEADER
            items.add(NewsFeedListItemView(cpNewsFeed))

            for (information in newsFeeds) {
                items.add(NewsFeedListItemView(information))
            }
            updateDataSet(items)
        }

        fun setEmptyData(){

            val items = mutableListOf<NewsFeedListItemView>()

            //It'll be the only header for all sections
            val cpNewsFeed = CPNewsFeed()
            cpNewsFeed.type = HEADER
            items.add(NewsFeedListItemView(cpNewsFeed))

                // The empty-message item always follows the header, so the list has exactly two
                // items.
                items.add(EmptyListItemView())

            updateDataSet(items)
        }

        /**
         * Sends a select_content analytics event with the current branding currency and the item's
         * title and URL; the article click handler calls it right after onNewsFeedSelected.
         */
        fun sendLogNewsSelected(newsItem: CPNewsFeed) {
            Log.d("REZ","NewsFeedListGridView.sendLogNewsSelected")
            EventLogger.logFirebaseAnalyticsEventMap(
                "select_content",
                mutableMapOf<String, Any?>(
                    "currency" to BrandingUtil.getCurrency(),
                    "content_type" to "appNews",
                    "content_name" to newsItem.titleTxt,
                    "content_url" to newsItem.url
                )
            )
        }
    }

    // Wraps one CPNewsFeed; its type decides the layout and which branch of the holder's set runs.
    open class NewsFeedListItemView(var newsFeed: CPNewsFeed) : AbstractFlexibleItem<NewsFeedListItemViewHolder>() {

        override fun equals(other: Any?): Boolean {
            return newsFeed == other
        }

        override fun hashCode(): Int {
            // The hash depends only on the type string, so all items of one type share a hash
            // value.
            return newsFeed.type.hashCode()
        }

        override fun getLayoutRes(): Int {
            // Any type that is neither header nor article, including null, gets the video layout.
            // Example: type "video" or "promo" both inflate news_feed_item_video.
            return when(newsFeed.type) {
                HEADER -> R.layout.news_feed_item_header_list
                ARTICLE -> R.layout.news_feed_item_article
                else -> R.layout.news_feed_item_video
            }
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): NewsFeedListItemViewHolder {
            // Every item type shares this holder class; it resolves only the views its layout
            // contains.
            return NewsFeedListItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
            holder: NewsFeedListItemViewHolder,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            // All binding goes through the holder, keyed on the feed's type.
            holder.set(newsFeed)
        }
    }

    // Wraps a blank CPNewsFeed and overrides both layout and binding, so the holder's set never
    // runs for it.
    class EmptyListItemView() : NewsFeedListItemView(CPNewsFeed()){

        override fun equals(other: Any?): Boolean {
            /* All empty items are equal: same reference or same class */
            if(this === other) {
                return true
            }
            // Any two EmptyListItemView instances are equal by class, which matches the
            // class-based hashCode below.
            if (javaClass == other?.javaClass) {
                return true
            }
            return  false
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        override fun getLayoutRes() = R.layout.error_message_news_feed

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
            holder: NewsFeedListItemViewHolder,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            // Forces the row visible whenever it is bound.
            holder.itemView.visibility = View.VISIBLE

            // Only on translated screens are the texts replaced by translation keys; otherwise the
            // layout's own text stays.
            if(BrandingUtil.isWeblateScreen) {
                holder.itemView.findViewById<TextView>(R.id.errorNewsFeedTitle).setSimpleTranslation("S40_Error_Messsage_Title")
                holder.itemView.findViewById<TextView>(R.id.errorNewsFeedMessage).setSimpleTranslation("S170_error_message_news_feed")
            }
        }
    }

    // Views are looked up once when the holder is created. A lookup may return null when the
    // inflated layout lacks that id, so set touches only the views that belong to the feed's type.
    class NewsFeedListItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false): FlexibleViewHolder(view, adapter, sticky) {

        private val layoutVideoThumbnail = itemView.findViewById<ConstraintLayout>(R.id.layoutVideoThumbnail)
        private val tvNewsVideoStore = itemView.findViewById<TextView>(R.id.tvNewsVideoStore)
        private val ivNewsVideoImage = itemView.findViewById<ShapeableImageView>(R.id.ivNewsVideoImage)
        private val tvNewsVideoTitle = itemView.findViewById<TextView>(R.id.tvNewsVideoTitle)
        private val layoutArticleThumbnail = itemView.findViewById<ConstraintLayout>(R.id.layoutArticleThumbnail)
        private val ivNewsArticleImage = itemView.findViewById<ShapeableImageView>(R.id.ivNewsArticleImage)
        private val tvNewsArticleStore = itemView.findViewById<TextView>(R.id.tvNewsArticleStore)
        private val tvNewsArticleTitle = itemView.findViewById<TextView>(R.id.tvNewsArticleTitle)
        private val tvNewsArticleExpiry = itemView.findViewById<TextView>(R.id.tvNewsArticleExpiry)
        private val viewAppBarTitle = itemView.findViewById<TextView>(R.id.viewAppBarTitle)


        /**
         * A type matching none of the three constants binds nothing and leaves the inflated views
         * as they are.
         */
        fun set(newsFeed: CPNewsFeed) {
            with(newsFeed) {
                when (type) {
                    ARTICLE -> {

                        // Card corner radius in whole pixels, reused for the image corners and the
                        // thumbnail background.
                        val radius: Float =
                            contentView.context.resources.getDimensionPixelSize(R.dimen.cards_corner_radius)
                                .toFloat()

                        // Club branding uses square images. Otherwise only the top corners are
                        // rounded, so the image fits the top of a card whose lower part is the
                        // coloured background.
                        if (BrandingUtil.isShowClubs) {
                            ivNewsArticleImage.shapeAppearanceModel =
                                ivNewsArticleImage.shapeAppearanceModel
                                    .toBuilder()
                                    .setAllCornerSizes(0f)
                                    .build()
                        } else {
                            ivNewsArticleImage.shapeAppearanceModel =
                                ivNewsArticleImage.shapeAppearanceModel
                                    .toBuilder()
                                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                                    .setTopRightCorner(CornerFamily.ROUNDED, radius)
                                    .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                                    .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                                    .build()
                        }

                            // DiskCacheStrategy.ALL caches both the original download and the
                            // resized result.
                            GlideApp.with(ivNewsArticleImage)
                                .load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivNewsArticleImage)

                        // The store label prefers myStoreTitle and falls back to newTitleTxt; it
                        // is hidden only when both are null or empty. Example: myStoreTitle "" and
                        // newTitleTxt "Sale" shows "Sale".
                        if (myStoreTitle.orEmpty().isNotEmpty() || newTitleTxt.orEmpty()
                                .isNotEmpty()
                        ) {
                            tvNewsArticleStore.setVisible(true)
                            tvNewsArticleStore.text =
                                myStoreTitle.takeIf { !it.isNullOrEmpty() } ?: newTitleTxt
                        } else {
                            tvNewsArticleStore.setVisible(false)
                        }

                        tvNewsArticleTitle.text = titleTxt

                        // The colour arrives without a leading hash and is prefixed before
                        // parsing, e.g. "abc123" becomes "#abc123". With no colour the title keeps
                        // whatever colour it already had.
                        if (textColor.orEmpty().isNotEmpty()) {
                            val textColorValue = "#${textColor}"
                            val textColor = ColorsUtil.getTextColorNewsFeed(textColorValue)
                            tvNewsArticleTitle.setTextColor(textColor)
                        }

                        // The expiry label shows only when showExpiryLabel converts to true.
                        if (showExpiryLabel.toBoolean()) {
                            tvNewsArticleExpiry.setVisible(true)
                            tvNewsArticleExpiry.text = expiryDateTxt
                        } else {
                            tvNewsArticleExpiry.setVisible(false)
                        }

                        // The background is replaced only when a colour is given, and it is
                        // rounded on all corners unless club branding is on.
                        if (tumbnailColor.orEmpty().isNotEmpty()) {
                            val backgroundHexCodeColorValue = "#${tumbnailColor}"
                            val tumbnailBackground =
                                ColorsUtil.getBackgroundColorNewsFeed(backgroundHexCodeColorValue)
                            val shape = GradientDrawable().also { gd ->
                                if (!BrandingUtil.isShowClubs) {
                                    gd.cornerRadius = radius
                                }
                                gd.setColor(tumbnailBackground)
                            }
                            layoutArticleThumbnail.background = shape
                        }

                        // Assumes the holder's adapter is NewsFeedListGridView.Adapter. It fires
                        // the selection callback first and then logs the analytics event.
                        layoutArticleThumbnail.setOnClickListener {
                            (mAdapter as NewsFeedListGridView.Adapter).onNewsFeedSelected(newsFeed)
                            (mAdapter as NewsFeedListGridView.Adapter).sendLogNewsSelected(newsFeed)
                        }
                    }
                    VIDEO -> {

                        val radius: Float =
                            contentView.context.resources.getDimensionPixelSize(R.dimen.cards_corner_radius)
                                .toFloat()


                        // Video images are square under club branding and otherwise rounded on all
                        // four corners, unlike the articles' top-only rounding.
                        if (BrandingUtil.isShowClubs) {
                            ivNewsVideoImage.shapeAppearanceModel =
                                ivNewsVideoImage.shapeAppearanceModel
                                    .toBuilder()
                                    .setAllCorners(CornerFamily.ROUNDED, 0f)
                                    .build()
                        } else {
                            ivNewsVideoImage.shapeAppearanceModel =
                                ivNewsVideoImage.shapeAppearanceModel
                                    .toBuilder()
                                    .setAllCorners(CornerFamily.ROUNDED, radius)
                                    .build()
                        }

                        GlideApp.with(ivNewsVideoImage)
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivNewsVideoImage)

                        if (myStoreTitle.orEmpty().isNotEmpty() || newTitleTxt.orEmpty()
                                .isNotEmpty()
                        ) {
                            tvNewsVideoStore.setVisible(true)
                            tvNewsVideoStore.text =
                                myStoreTitle.takeIf { !it.isNullOrEmpty() } ?: newTitleTxt
                        } else {
                            tvNewsVideoStore.setVisible(false)
                        }

                        // Video titles are hidden when empty, and the custom text colour is
                        // applied only when a title is shown.
                        if (titleTxt.orEmpty().isNotEmpty()) {
                            tvNewsVideoTitle.setVisible(true)
                            tvNewsVideoTitle.text = titleTxt

                            if (textColor.orEmpty().isNotEmpty()) {
                                val textColorValue = "#${textColor}"
                                val textColor = ColorsUtil.getTextColorNewsFeed(textColorValue)
                                tvNewsVideoTitle.setTextColor(textColor)
                            }
                        } else {
                            tvNewsVideoTitle.setVisible(false)
                        }

                        if (tumbnailColor.orEmpty().isNotEmpty()) {
                            val backgroundHexCodeColorValue = "#${tumbnailColor}"
                            val tumbnailBackground =
                                ColorsUtil.getBackgroundColorNewsFeed(backgroundHexCodeColorValue)

                            val shape = GradientDrawable().also { gd ->
                                if (!BrandingUtil.isShowClubs) {
                                    gd.cornerRadius = radius
                                }
                                gd.setColor(tumbnailBackground)
                            }
                            layoutVideoThumbnail.background = shape
                        }

                        // For videos the whole item is the click target, and no analytics event is
                        // sent.
                        itemView.setOnClickListener {
                            (mAdapter as NewsFeedListGridView.Adapter).onNewsVideoPlay(newsFeed)
                        }
                    }
                    // The header row only reveals its title and, on translated screens, sets the
                    // title from its translation key.
                    HEADER -> {
                        viewAppBarTitle.setVisible(true)
                        if(BrandingUtil.isWeblateScreen) {
                            viewAppBarTitle.setSimpleTranslation("S170_news_feed_title")
                        }
                    }
                }
            }
        }
    }

    // The gap sizes are read once from the application's resources when the decoration is created.
    class MarginItemDecoration : ItemDecoration() {
        private val outerLeft = App.self.resources.getDimension(R.dimen.itemsgap_outer_left).toInt()
        private val outerRight = App.self.resources.getDimension(R.dimen.itemsgap_outer_right).toInt()
        private val innerVer = App.self.resources.getDimension(R.dimen.itemsgap_inner_ver).toInt()
        private val outerBottom = App.self.resources.getDimension(R.dimen.itemsgap_outer_bottom).toInt()

        private val innerHor = App.self.resources.getDimension(R.dimen.itemsgap_inner_hor).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With no adapter the count is 0, which leaves only the first and other branches
            // reachable.
            val itemCount = parent.adapter?.itemCount ?: 0
            val pos = parent.getChildAdapterPosition(view)
            val isFirst = pos == 0
            // With the header at 0, grid items fill positions 1 to itemCount-1. If that count is
            // even, the last row holds two items; otherwise it holds one. Example: itemCount 5
            // puts items 1 to 4 in rows (1,2),(3,4), so positions from 3 on are last. itemCount 4
            // leaves item 3 alone in the last row.
            val isLastInGrid =
                if ((itemCount - 1) % 2 == 0) {
                    pos >= (itemCount - 2)
                } else pos >= (itemCount - 1)

            when {
                // The header gets no top gap and outer side margins only.
                isFirst -> {
                    outRect.top = 0
                    outRect.left = outerLeft
                    outRect.right = outerRight
                    outRect.bottom = innerVer
                }
                isLastInGrid -> {
                    // The last row adds the outer bottom margin so the grid does not end flush
                    // with the list edge.
                    outRect.top = innerVer

                    // Because the header takes position 0, even positions land in the right
                    // column. They get no left inset and the outer right margin. Odd positions get
                    // the outer left margin and the inner gap on their right.
                    val isLeft = pos % 2 == 0
                    outRect.left = if (isLeft) 0 else outerLeft
                    outRect.right = if (isLeft) outerRight else innerHor
                    outRect.bottom = outerBottom
                }
                else -> {
                    // Middle rows get the vertical gap above and nothing below, so gaps between
                    // rows are not doubled.
                    outRect.top = innerVer

                    val isLeft = pos % 2 == 0
                    outRect.left = if (isLeft) 0 else outerLeft
                    outRect.right = if (isLeft) outerRight else innerHor
                    outRect.bottom = 0
                }
            }
        }
    }

    companion object {

        /**
         * Values compared with CPNewsFeed.type to choose a layout and a binding branch.
         */
        const val HEADER = "header"
        const val VIDEO = "video"
        const val ARTICLE = "article"

    }
}
