/*
 * A RecyclerView that shows an FAQ list built from Zendesk sections and articles: a header row,
 * then loose articles, then each section with at most three articles and an expander row for the
 * rest. Callers push data through clearData, appendData and appendArticles, which forward to the
 * nested Adapter. The adapter keeps snapshots of sections, articles and expanded section ids, and
 * it rebuilds the whole row list on every change. Each row wraps a FAQListItem, and its type picks
 * the layout whose views the holder fills. Article clicks reach itemClickListener, and the
 * header's back button reaches backListener through the adapter.
 */
package dk.sg.cp.features.customerservice.ui.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.R
import dk.sg.cp.components.BackViewTransparent
import dk.sg.cp.extensions.getTranslationValue
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.sdk27.coroutines.onClick
import zendesk.support.Article
import zendesk.support.Section

class FAQListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = Adapter().also {
            // The lambda reads backListener when it is invoked, not now; that matters because
            // backListener is declared below and is only initialized after this init block runs.
            it.backListener = { backListener.invoke() }
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(MarginItemDecoration())

        // Must run after the adapter is assigned, because applyAttrs casts the adapter to Adapter
        // to set its header.
        applyAttrs(attrs, defStyleAttr)

        (adapter as Adapter).mItemClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
            val item = (adapter as Adapter).getItem(position)!!.item
            // Only article rows notify the listener; header, section and expander clicks do
            // nothing here, and expanders handle their own click in the holder.
            if (item.type == FAQItemType.ZArticle) {
                // A missing title or body becomes "n/a" and a missing URL becomes an empty string,
                // so the listener never receives null.
                itemClickListener.invoke(item.description ?: "n/a", item.content ?: "n/a", item.url ?: "")
            }
            true
        }
    }

    fun clearData() {
        (this.adapter as Adapter).clearData()
    }

    /**
     * The section is a map key in the adapter, so appending the same section again replaces its
     * article list instead of adding to it.
     */
    fun appendData(sec: Section, articles: List<Article> = emptyList()) {
        (this.adapter as Adapter).appendData(sec, articles)
    }

    /**
     * Articles accumulate across calls until clearData, and duplicates are kept.
     */
    fun appendArticles(articles: List<Article> = emptyList()) {
        (this.adapter as Adapter).appendArticles(articles)
    }

    var itemClickListener: (title: String, body: String, url: String) -> Unit = { _, _, _ ->
        // do nothing
    }

    var backListener: () -> Unit = {
        // do nothing
    }

    /**
     * All four offsets are zero, so rows get no extra spacing from this decoration.
     */
    class MarginItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = 0
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
        }
    }

    /**
     * With no attrs the header stays an empty string; otherwise it comes from the translation key
     * whatever the attributes hold.
     */
    private fun applyAttrs(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        attrs?.let {
            val typedArray: TypedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.BackView, defStyleAttr, 0)
            try {
                (adapter as Adapter).header = getTranslationValue("S111_FAQHeader")
            } finally {
                // Recycled in finally so the typed array is released even if the translation
                // lookup throws.
                typedArray.recycle()
            }
        }
    }

    enum class FAQItemType {
        Header, ZCategory, ZSection, ZArticle, Expander
    }

    /**
     * Fields are reused per type: a section stores its category id in parentId and its description
     * in content, an article stores its section id in parentId, and an expander stores the section
     * id in id and the section's full article count in childrenSize.
     */
    data class FAQListItem(
        val type: FAQItemType,
        val id: Long = 0L,
        val parentId: Long? = 0L,
        val description: String? = "",
        val url: String? = "",
        val content: String? = "",
        val childrenSize: Int? = 0
    )

    class FAQListItemView(val item: FAQListItem) :
        AbstractFlexibleItem<FAQListItemViewHolder>() {

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: FAQListItemViewHolder, position: Int, payloads: MutableList<Any>?
        ) {
            holder.set(item)
        }

        override fun equals(other: Any?): Boolean {
            return this.item == other
        }

        /**
         * Only the id feeds the hash, so a section row and its expander row, which carry the same
         * section id, hash alike.
         */
        override fun hashCode(): Int {
            return this.item.id.hashCode()
        }

        override fun createViewHolder(
            view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): FAQListItemViewHolder = FAQListItemViewHolder(view, adapter)

        /**
         * ZCategory items are never built by the adapter, but they would fall through to the
         * expander layout along with Expander.
         */
        override fun getLayoutRes(): Int =
            if (item.type == FAQItemType.Header) {
                R.layout.view_faq_header_row
            } else {
                if (item.type == FAQItemType.ZSection) {
                    R.layout.view_faq_section_row
                } else {
                    if (item.type == FAQItemType.ZArticle)
                        R.layout.view_faq_article_row
                    else {
                        R.layout.view_faq_expander_row
                    }
                }

            }
    }

    /**
     * The constructor defaults to a non-sticky holder.
     */
    class FAQListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) :
        FlexibleViewHolder(view, adapter, sticky) {

        // Each row layout contains only some of these views, the others stay null
        val sectionTitle = itemView.findViewById<TextView>(R.id.viewSectionTitle)
        val articleTitle = itemView.findViewById<TextView>(R.id.viewArticleTitle)
        val expanderTitle = itemView.findViewById<TextView>(R.id.viewExpanderTitle)
        val headerTitle = itemView.findViewById<BackViewTransparent>(R.id.backView)
        val headerTextView = itemView.findViewById<TextView>(R.id.viewAppBarTitle)

        fun set(item: FAQListItem) {
            if (item.type == FAQItemType.Header) {
                // The header row always gets the adapter's header string as its description, so
                // the non-null assertion holds for rows built by renderFAQList.
                headerTitle.title = item.description!!
                headerTextView.textSize = App.self.resources.getDimension(R.dimen.FAQ_transparent_header_text_size)
                // The listener is taken from the adapter at bind time, so a later change to the
                // adapter's backListener reaches header rows only after they are bound again.
                headerTitle.backListener = (this.mAdapter as Adapter).backListener
            } else {
                if (item.type == FAQItemType.ZSection) {
                    sectionTitle.text = item.description
                } else {
                    if (item.type == FAQItemType.ZArticle)
                        articleTitle.text = item.description
                    else if (item.type == FAQItemType.Expander) {
                        // Expander
                        expanderTitle.text = String.format(
                            itemView.context.getString(R.string.S112_ExpanderText), item.childrenSize
                        )

                        // Adds the section id to the expanded set and rebuilds the list, so the
                        // section shows all its articles and its expander row disappears.
                        itemView.onClick {
                            (mAdapter as Adapter).expandSection(item.id)
                        }
                    }
                }
            }
        }
    }

    class Adapter : FlexibleAdapter<FAQListItemView>(null) {

        var backListener: () -> Unit = {
            // do nothing
        }

        /**
         * Even when cleared, the rebuilt list still holds the header row.
         */
        fun clearData() {
            expandedItems.clear()
            dataSnapshot.clear()
            articlesSnapshot.clear()
            renderFAQList()
        }

        fun appendArticles(articles: List<Article> = emptyList()) {
            articlesSnapshot.addAll(articles)
            renderFAQList()
        }

        fun appendData(sec: Section, articles: List<Article> = emptyList()) {
            dataSnapshot[sec] = articles
            renderFAQList()
        }

        /**
         * Expanded ids stay in the set until clearData, so the section stays open when new data is
         * appended.
         */
        fun expandSection(secId: Long) {
            expandedItems.add(secId)
            renderFAQList()
        }

        /**
         * Sections with more articles than this show this many articles plus an expander row until
         * they are expanded.
         */
        private val SEC_SIZE_LIMIT = 3
        var header = ""
        private val dataSnapshot = mutableMapOf<Section, List<Article>>()
        private val articlesSnapshot = mutableListOf<Article>()
        private val expandedItems = mutableSetOf<Long>()

        /**
         * An article with a null id gets id 0.
         */
        private fun mapArticlesToViews(articleList: List<Article> = emptyList()): List<FAQListItemView> {
            return articleList.map {
                FAQListItemView(
                    FAQListItem(
                        FAQItemType.ZArticle, it.id ?: 0L, it.sectionId, it.title, it.htmlUrl, it.body
                    )
                )
            }
        }

        /**
         * Replaces the entire data set each time, in a fixed order: the header, then loose
         * articles, then sections sorted by position.
         */
        private fun renderFAQList() {
            updateDataSet(ArrayList<FAQListItemView>().apply {

                // add header
                add(
                    FAQListItemView(
                        FAQListItem(
                            FAQItemType.Header, description = header
                        )
                    )
                )

                //append articles
                addAll(mapArticlesToViews(articlesSnapshot))

                //append sections
                dataSnapshot.entries.sortedBy { it.key.position }.forEach {
                    // A section with an empty article list produces no rows at all, not even its
                    // title.
                    if (it.value.isNotEmpty()) {
                        add(
                            FAQListItemView(
                                FAQListItem(
                                    FAQItemType.ZSection,
                                    it.key.id ?: 0L,
                                    it.key.categoryId,
                                    it.key.name,
                                    content = it.key.description
                                )
                            )
                        )

                        val secSize = it.value.size

                        // articles of the section
                        addAll(
                            mapArticlesToViews(
                                it.value.take(
                                    if (expandedItems.contains(it.key.id)) it.value.size else SEC_SIZE_LIMIT
                                )
                            )
                        )

                        // Example: a section with 5 articles that is not expanded gives a section
                        // row, 3 article rows and an expander with childrenSize 5. Once expanded
                        // it gives all 5 article rows and no expander, and a section with 3 or
                        // fewer articles never gets an expander.
                        if (expandedItems.contains(it.key.id) || secSize <= SEC_SIZE_LIMIT) return@forEach

                        // expander object
                        add(
                            FAQListItemView(
                                FAQListItem(
                                    FAQItemType.Expander, it.key.id ?: 0L, childrenSize = secSize
                                )
                            )
                        )
                    }
                }
            })
        }
    }
}
