/*
 * Shows a news feed as a two-column grid of article and video cards, or as one full-width message
 * when there is nothing to show. Callers pass data through setData or setEmptyData on the view,
 * which forward it to the nested Adapter. The Adapter wraps each CPNewsFeed in an item, and each
 * item picks its layout from the feed type and fills the holder through set. Card taps go from the
 * holder, through the Adapter's callbacks, to the view's two public callbacks, and
 * GridSpacingItemDecoration sets the gaps between cells.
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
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

class NewsFeedGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Called with the tapped article, after the adapter forwards the tap; a no-op until a caller
     * assigns it.
     */
    var onNewsFeedSelected: (selectedNewsFeed: CPNewsFeed) -> Unit = {}

    /**
     * Called with the tapped video card's feed; a no-op until a caller assigns it.
     */
    var onNewsVideoPlay: (selectedVideo: CPNewsFeed) -> Unit = {}

    var gridAdapter: Adapter = Adapter()

    init {
        // The wrapping lambdas below read the view's callback properties at call time, so a caller
        // can assign onNewsFeedSelected or onNewsVideoPlay after construction and taps still reach
        // the new handler.
        adapter = gridAdapter
        gridAdapter.onNewsFeedSelected = { onNewsFeedSelected(it) }
        gridAdapter.onNewsVideoPlay = { onNewsVideoPlay(it) }
        layoutManager = GridLayoutManager(context, 2)
        // Spacing is in pixels and the decoration's default span count of 2 matches the grid's two
        // columns; if the column count changes, both values must change together.
        addItemDecoration(GridSpacingItemDecoration(spacing = 20))
    }

    /**
     * The default empty list clears the grid through the adapter's diff update; it does not show
     * the empty-state message.
     */
    fun setData(newsFeeds: List<CPNewsFeed> = listOf()) {
        gridAdapter.setData(newsFeeds)
    }

    fun setEmptyData() {
        // Switches to one vertical column so the single message item spans the full width instead
        // of one grid cell.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        gridAdapter.setEmptyData()
    }

    /**
     * Starts with no items; every later change goes through updateDataSet, which replaces the
     * whole list.
     */
    class Adapter : FlexibleAdapter<NewsFeedListItemView>(null) {

        var onNewsFeedSelected: (newsFeed: CPNewsFeed) -> Unit = {}

        var onNewsVideoPlay: (selectedVideo: CPNewsFeed) -> Unit = {}

        /**
         * Each feed becomes its own item, in input order, whatever its type.
         */
        fun setData(newsFeeds: List<CPNewsFeed>) {
            val items = mutableListOf<NewsFeedListItemView>()
            newsFeeds.forEach { newsFeed ->
                items.add(NewsFeedListItemView(newsFeed))
            }
            updateDataSet(items)
        }

        fun setEmptyData() {
            // A single EmptyListItemView; because all instances compare equal, repeated calls are
            // seen as the same list.
            updateDataSet(listOf(EmptyListItemView()))
        }

        /**
         * Sends an analytics "select_content" event tagged "appNews", with the feed's title and
         * url and the branding currency; the article card's click handler calls it right after
         * onNewsFeedSelected.
         */
        fun sendLogNewsSelected(newsItem: CPNewsFeed) {
            Log.d("REZ", "NewsFeedGridView.sendLogNewsSelected")
            EventLogger.logFirebaseAnalyticsEventMap(
                "select_content", mutableMapOf(
                    "currency" to BrandingUtil.getCurrency(),
                    "content_type" to "appNews",
                    "content_name" to newsItem.titleTxt,
                    "content_url" to newsItem.url,
                )
            )
        }
    }

    /**
     * Splits a fixed pixel gap between grid columns so every cell loses the same width; with
     * includeEdge the outer edges also get the full gap.
     */
    class GridSpacingItemDecoration(
        private val spanCount: Int = 2,
        private val spacing: Int,
        private val includeEdge: Boolean = false
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position =
                parent.getChildAdapterPosition(view) // item position. Each item has own view.
            // Assumes items fill columns left to right in adapter order, with every item taking
            // one span.
            val column = position % spanCount // get each item column position

            if (includeEdge) {
                // With spanCount 2 and spacing 20, column 0 gets left 20 and right 10, and column
                // 1 gets left 10 and right 20, so the outer edges and the middle gap are all 20.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                // Only the first row gets a top inset; every row gets a bottom inset, so rows end
                // up spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // With spanCount 2 and spacing 20, column 0 gets left 0 and right 10, and column 1
                // gets left 10 and right 0: the middle gap is 20 and the outer edges are flush.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Rows from the second one on get a top inset, so the first row sits flush with
                // the top.
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }


    /**
     * Wraps one CPNewsFeed for the adapter and binds it by handing the whole feed to the holder's
     * set.
     */
    open class NewsFeedListItemView(
        var newsFeed: CPNewsFeed
    ) : AbstractFlexibleItem<NewsFeedListItemViewHolder>() {

        override fun hashCode(): Int = newsFeed.type.hashCode()

        override fun equals(other: Any?): Boolean = newsFeed == other

        /**
         * Only the exact string ARTICLE selects the article layout; every other type, including an
         * empty one, uses the video layout.
         */
        override fun getLayoutRes() =
            if (newsFeed.type == ARTICLE) R.layout.news_feed_item_article else R.layout.news_feed_item_video

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): NewsFeedListItemViewHolder {
            return NewsFeedListItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
            holder: NewsFeedListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            holder.set(newsFeed)
        }
    }

    /**
     * The empty-state item uses a default CPNewsFeed and its own message layout, and it never
     * calls the holder's set.
     */
    class EmptyListItemView : NewsFeedListItemView(CPNewsFeed()) {

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Any two EmptyListItemView instances are equal, matching the class-based hashCode
            // above.
            if (javaClass == other?.javaClass) return true

            return false
        }

        override fun getLayoutRes() = R.layout.error_message_news_feed

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
            holder: NewsFeedListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            holder.itemView.isVisible = true

            // The two texts are replaced with translated strings only when
            // BrandingUtil.isWeblateScreen is set; otherwise the layout's own text stays.
            if (BrandingUtil.isWeblateScreen) {
                holder.itemView.findViewById<TextView>(R.id.errorNewsFeedTitle).setSimpleTranslation("S40_Error_Messsage_Title")

                holder.itemView.findViewById<TextView>(R.id.errorNewsFeedMessage).setSimpleTranslation("S170_error_message_news_feed")
            }
        }

    }

    /**
     * Looks up the views of both card layouts, but set only touches those that belong to the
     * feed's type.
     */
    class NewsFeedListItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        private val layoutVideoThumbnail =
            itemView.findViewById<ConstraintLayout>(R.id.layoutVideoThumbnail)
        private val tvNewsVideoStore = itemView.findViewById<TextView>(R.id.tvNewsVideoStore)
        private val ivNewsVideoImage =
            itemView.findViewById<ShapeableImageView>(R.id.ivNewsVideoImage)
        private val tvNewsVideoTitle = itemView.findViewById<TextView>(R.id.tvNewsVideoTitle)

        private val layoutArticleThumbnail =
            itemView.findViewById<ConstraintLayout>(R.id.layoutArticleThumbnail)
        private val ivNewsArticleImage =
            itemView.findViewById<ShapeableImageView>(R.id.ivNewsArticleImage)
        private val tvNewsArticleStore = itemView.findViewById<TextView>(R.id.tvNewsArticleStore)
        private val tvNewsArticleTitle = itemView.findViewById<TextView>(R.id.tvNewsArticleTitle)
        private val tvNewsArticleExpiry = itemView.findViewById<TextView>(R.id.tvNewsArticleExpiry)

        fun set(newsFeed: CPNewsFeed) {

            // The card corner radius is read from resources in pixels on every bind.
            val radius = contentView.context.resources.getDimensionPixelSize(R.dimen.cards_corner_radius)
                .toFloat()

            // Types other than VIDEO and ARTICLE match no branch, so nothing on the holder is
            // changed or bound.
            when (newsFeed.type) {
                VIDEO -> {

                    // Display Image
                    if (BrandingUtil.isShowClubs) {
                        ivNewsVideoImage.shapeAppearanceModel =
                            ivNewsVideoImage.shapeAppearanceModel.toBuilder()
                                .setAllCorners(CornerFamily.ROUNDED, 0f).build()
                    } else {
                        ivNewsVideoImage.shapeAppearanceModel =
                            ivNewsVideoImage.shapeAppearanceModel.toBuilder()
                                .setAllCorners(CornerFamily.ROUNDED, radius).build()
                    }


                    GlideApp.with(ivNewsVideoImage)
                        .load(newsFeed.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivNewsVideoImage)

                    // Display My Store
                    if (newsFeed.myStoreTitle.isNotEmpty() || newsFeed.newTitleTxt.isNotEmpty()) {
                        tvNewsVideoStore.setVisible(true)

                        var title = newsFeed.myStoreTitle

                        if (title.isEmpty()) {
                            title = newsFeed.newTitleTxt
                        }

                        tvNewsVideoStore.text = title
                    } else {
                        tvNewsVideoStore.setVisible(false)
                    }

                    // Display Title
                    if (newsFeed.titleTxt.isNotEmpty()) {
                        tvNewsVideoTitle.setVisible(true)
                        tvNewsVideoTitle.text = newsFeed.titleTxt

                        if (newsFeed.textColor.isNotEmpty()) {
                            // The feed color comes without a leading "#", so one is added before
                            // ColorsUtil parses it.
                            val textColor = ColorsUtil.getTextColorNewsFeed("#${newsFeed.textColor}")
                            tvNewsVideoTitle.setTextColor(textColor)
                        }
                    } else {
                        tvNewsVideoTitle.setVisible(false)
                    }

                    // Background Color
                    if (newsFeed.tumbnailColor.isNotEmpty()) {
                        val bgLayoutColor = ColorsUtil.getBackgroundColorNewsFeed("#${newsFeed.tumbnailColor}")
                        val shape = GradientDrawable()

                        if (!BrandingUtil.isShowClubs) {
                            shape.cornerRadius = radius
                        }

                        shape.setColor(bgLayoutColor)
                        layoutVideoThumbnail.background = shape
                    }

                    itemView.setOnClickListener {
                        (mAdapter as Adapter).onNewsVideoPlay(newsFeed)
                    }
                }
                ARTICLE -> {

                    // Display Image
                    if (BrandingUtil.isShowClubs) {
                        ivNewsArticleImage.shapeAppearanceModel =
                            ivNewsArticleImage.shapeAppearanceModel.toBuilder()
                                .setAllCornerSizes(0f).build()
                    } else {
                        ivNewsArticleImage.shapeAppearanceModel =
                            ivNewsArticleImage.shapeAppearanceModel.toBuilder()
                                .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                                .setTopRightCorner(CornerFamily.ROUNDED, radius)
                                .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                                .setBottomRightCorner(CornerFamily.ROUNDED, 0f).build()
                    }

                    GlideApp.with(ivNewsArticleImage)
                        .load(newsFeed.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivNewsArticleImage)


                    // Display My Store Articles
                    if (newsFeed.myStoreTitle.isNotEmpty() || newsFeed.newTitleTxt.isNotEmpty()) {
                        tvNewsArticleStore.setVisible(true)

                        var title = newsFeed.myStoreTitle

                        if (title.isEmpty()) {
                            title = newsFeed.newTitleTxt
                        }

                        tvNewsArticleStore.text = title
                    } else {
                        tvNewsArticleStore.setVisible(false)
                    }

                    //bind text headline
                    tvNewsArticleTitle.text = newsFeed.titleTxt

                    // TextColor
                    if (newsFeed.textColor.isNotEmpty()) {
                        val textColor = ColorsUtil.getTextColorNewsFeed("#${newsFeed.textColor}")
                        tvNewsArticleTitle.setTextColor(textColor)
                    }

                    // Display Expiry Date
                    if ("true".equals(newsFeed.showExpiryLabel, ignoreCase = true)) {
                        tvNewsArticleExpiry.setVisible(true)
                        tvNewsArticleExpiry.text = newsFeed.expiryDateTxt
                    } else {
                        tvNewsArticleExpiry.setVisible(false)
                    }

                    if (newsFeed.tumbnailColor.isNotEmpty()) {
                        val bgLayoutColor = ColorsUtil.getBackgroundColorNewsFeed("#${newsFeed.tumbnailColor}")
                        val shape = GradientDrawable()

                        if (!BrandingUtil.isShowClubs) {
                            shape.cornerRadius = radius
                        }

                        shape.setColor(bgLayoutColor)
                        layoutArticleThumbnail.background = shape
                    }

                    // Only the thumbnail area is clickable for articles, and the callback runs
                    // before the analytics event is sent.
                    layoutArticleThumbnail.setOnClickListener {
                        (mAdapter as Adapter).onNewsFeedSelected(newsFeed)
                        (mAdapter as Adapter).sendLogNewsSelected(newsFeed)
                    }
                }
            }
        }


    }

    companion object {
        /**
         * Feed type values compared exactly, case-sensitive, against CPNewsFeed.type in both
         * layout choice and binding.
         */
        const val VIDEO = "video"
        const val ARTICLE = "article"
    }
}
