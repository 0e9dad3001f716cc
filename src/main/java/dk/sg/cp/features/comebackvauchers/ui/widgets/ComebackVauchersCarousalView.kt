/*
 * A scrollable carousel of comeback vouchers, horizontal by default, built on RecyclerView and
 * FlexibleAdapter. During init the view creates its Adapter, routes the adapter's click lambdas
 * back to its own callbacks, and sets the orientation and item layout. setData wraps each voucher
 * in an item whose holder binds it according to its stage. Status and loading updates change
 * voucher objects in place and then notify the changed positions. When scrolling stops, a 500 ms
 * timer logs the fully visible vouchers as a "view_item_list" analytics event.
 */
package dk.sg.cp.features.comebackvauchers.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.ext.vouchersCapitalize
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.sdk27.coroutines.onClick

open class ComebackVauchersCarousalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Used in init for both the LinearLayoutManager and the adapter's orientation; subclasses
     * override it to change the scroll direction.
     */
    protected open val layoutOrientation: Int get() = HORIZONTAL

    /**
     * The pending delayed analytics log. It is replaced each time scrolling goes idle and
     * cancelled and cleared while scrolling, so only a stop that lasts 500 ms produces an event.
     */
    private var timer: Timer? = null

    open fun getMarginItemDecoration(): ItemDecoration = MarginItemDecoration()

    /**
     * The adapter's lambdas call these properties at click time, so assigning new callbacks after
     * construction still takes effect.
     */
    var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = { _ -> }
    var onActivateCombackVaucher: (CPComebackVaucher) -> Unit = { _ -> }
    /**
     * Property initializers run before the init block in declaration order, so the adapter already
     * exists when init installs it.
     */
    var carousalAdapter: Adapter = Adapter()
    private var itemListName: String = ""
    /**
     * Stores the name reported as "item_list_name" by sendLogEventTemp.
     */
    fun changeItemListName(newItemListName: String) {
        itemListName = newItemListName
        carousalAdapter.changeItemListName(newItemListName = newItemListName)
    }

    companion object {
        const val COMEBACK_VOUCHER = "comeback_voucher"

        /**
         * Screen-path list names of the form "screen > offer > comeback_vouchers".
         */
        const val HOME_SCREEN = "home_screen > offer > comeback_vouchers"
        const val LIST_SCREEN = "comeback_vouchers_list_screen > offer > comeback_vouchers"
        const val DETAIL_SCREEN = "comeback_vouchers_detailed_view > offer > comeback_vouchers"
    }

    /**
     * Called from the timer's background thread 500 ms after scrolling goes idle, and from nowhere
     * else in the shown code.
     */
    fun sendLogEventTemp() {
        Log.d("REZ", "ComebackVauchersCarousalView.sendLogEventTemp")
        // Only fully visible items count, so partly visible edge cards are left out. Either
        // position is -1 when no item is fully visible, for example when the list is empty, and
        // then nothing is logged.
        val startIndex = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val endIndex = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

        if (startIndex > -1 && endIndex > -1) {
            // IntRange is inclusive, so positions 1 to 3 give three item maps. Each map reports
            // the voucher's ranking as "index", not its position in the list.
            val items = carousalAdapter.getCurrentItems().slice(IntRange(startIndex, endIndex)).map { it ->
                mapOf(
                    "item_id" to it.vaucher.articleNumber,
                    "item_name" to it.vaucher.title,
                    "index" to it.vaucher.ranking,
                    "promotion_name" to "plus",
                    "offer_type" to COMEBACK_VOUCHER
                )
            }

            // Items are passed as an array of maps, and the search term is always empty.
            val bundle: MutableMap<String, Any?> = mutableMapOf(
                "item_list_name" to itemListName,
                "search_term" to "",
                "items" to items.toTypedArray()
            )
            EventLogger.logFirebaseAnalyticsEventMap("view_item_list", bundle)
        }
    }

    init {
        // The wrapper lambdas forward through this@ComebackVauchersCarousalView, so callers only
        // ever set the view's callbacks.
        adapter = carousalAdapter.apply {
            onCombackVaucherSelected = { it -> this@ComebackVauchersCarousalView.onCombackVaucherSelected(it) }
            onActivateCombackVaucher = { it -> this@ComebackVauchersCarousalView.onActivateCombackVaucher(it) }
        }
        layoutManager = LinearLayoutManager(context, layoutOrientation, false)

        carousalAdapter.orientation = layoutOrientation
        // setData reads itemLayout when it builds each item, so this must be set before any data
        // arrives.
        carousalAdapter.itemLayout = itemLayout()

        this.addItemDecoration(getMarginItemDecoration())

        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // SCROLL_STATE_IDLE restarts the 500 ms countdown. Dragging or settling cancels
                // it, so a fling that ends and restarts quickly logs only once, after the final
                // stop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ", "SENT -> ComebackVauchersCarousalView.addOnScrollListener")
                    timer?.cancel()
                    // A cancelled java.util.Timer cannot schedule new tasks, so a new Timer is
                    // created for every idle state.
                    timer = Timer();
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            sendLogEventTemp()
                        }
                    }, 500)
                } else {
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }
        })

    }

    /**
     * Replaces the whole list with the given vouchers.
     */
    fun setData(cards: List<CPComebackVaucher>) {
        carousalAdapter.setData(cards)
    }

    fun activated(): Int = carousalAdapter.activated()
    fun count(): Int = carousalAdapter.count()
    fun earned(): Int = carousalAdapter.earned()

    fun updateStatus(id: String, newStatus: Boolean) {
        carousalAdapter.updateStatus(id, newStatus)
    }

    fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
        // While any voucher shows its loader, every voucher is marked unclickable. HIDE or NOTHING
        // make all of them clickable again before the target voucher's own status is set.
        when (newStatus) {
            LoadingStatus.SHOW -> carousalAdapter.clickPermission(false)
            LoadingStatus.HIDE -> carousalAdapter.clickPermission(true)
            LoadingStatus.NOTHING -> carousalAdapter.clickPermission(true)
        }
        carousalAdapter.updateLoadingStatus(id, newStatus)
    }

    open fun itemLayout(): Int {
        return R.layout.fragment_comeback_vauchers_carousal_item
    }

    /**
     * Passing null starts the adapter with no items.
     */
    class Adapter : FlexibleAdapter<ComebackVauchersCarousalItemView>(null) {

        var itemLayout: Int = 0
        var orientation: Int = 0
        var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = { _ -> }
        var onActivateCombackVaucher: (CPComebackVaucher) -> Unit = { _ -> }

        private var itemListName: String = ""
        fun changeItemListName(newItemListName: String) {
            itemListName = newItemListName
        }

        fun setData(data: List<CPComebackVaucher>) {
            // Every voucher is wrapped with the current itemLayout, and updateDataSet replaces the
            // previous items.
            updateDataSet(mutableListOf<ComebackVauchersCarousalItemView>().apply { addAll(data.map { ComebackVauchersCarousalItemView(it, itemLayout) }) })
        }

        /**
         * For example, with vouchers (activated, "redemption"), (not activated, "earned") and (not
         * activated, "redemption"), activated() is 1, earned() is 2 and count() is 3.
         */
        fun activated(): Int = currentItems.count { it.vaucher.activated && it.vaucher.stage.equals("redemption") }
        fun count(): Int = currentItems.size
        fun earned(): Int = currentItems.count { !it.vaucher.activated && (it.vaucher.stage.equals("earned") || it.vaucher.stage.equals("redemption")) }

        fun updateStatus(id: String, newStatus: Boolean) {
            // Changes the flag on the first voucher whose id matches, in place, and then redraws
            // the position found by the same id match.
            currentItems.firstOrNull { it.vaucher.id.equals(id) }?.let { it.vaucher.activated = newStatus }
            val updatedItem = currentItems.indexOfFirst { it.vaucher.id.equals(id) }
            notifyItemChanged(updatedItem)
        }

        fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
            // Same lookup as updateStatus, but sets the loading status that the holder reads to
            // show or hide the loader.
            currentItems.firstOrNull { it.vaucher.id.equals(id) }?.let { it.vaucher.status = newStatus }
            val updatedItem = currentItems.indexOfFirst { it.vaucher.id.equals(id) }
            notifyItemChanged(updatedItem)
        }

        fun clickPermission(permission: Boolean) {
            // Sends one change notification per position, so n items cause n rebinds.
            currentItems.forEachIndexed { index, item ->
                item.vaucher.clickable = permission
                notifyItemChanged(index)
            }

        }

    }

    /**
     * Wraps one voucher for FlexibleAdapter. getLayoutRes picks the layout to inflate,
     * createViewHolder builds the holder, and bindViewHolder fills it with this voucher.
     */
    class ComebackVauchersCarousalItemView(val vaucher: CPComebackVaucher, val item_layout: Int) : AbstractFlexibleItem<ComebackVauchersCarousalItemViewHolder>() {

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ComebackVauchersCarousalItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
            holder.set(vaucher)
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ComebackVauchersCarousalItemViewHolder {
            return ComebackVauchersCarousalItemViewHolder(view, adapter)
        }

        override fun equals(other: Any?): Boolean {
            return vaucher == other
        }

        override fun hashCode(): Int {
            // The hash depends only on the voucher id, so wrappers of vouchers with the same id
            // hash alike.
            return vaucher?.id.hashCode()
        }

        override fun getLayoutRes(): Int {
            return R.layout.fragment_comeback_vauchers_carousal_item
        }
    }

    class ComebackVauchersCarousalItemViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

        /**
         * View lookups run once per inflated view. Recycled holders reuse these references.
         */
        private val comebackVaucherImage = itemView.findViewById<ImageView>(R.id.comebackVaucherImage)
        private val comebackVaucherTitle = itemView.findViewById<TextView>(R.id.comebackVaucherTitle)
        private val comebackVaucherStatusLabelTxt = itemView.findViewById<TextView>(R.id.comebackVaucherStatusLabelTxt)
        private val comebackVaucherExpiryTxt = itemView.findViewById<TextView>(R.id.comebackVaucherExpiryTxt)

        private val punchCardButtonActivateLayoutEarned = itemView.findViewById<LinearLayout>(R.id.punchCardButtonActivateLayoutEarned)
        private val earnedStatusTxt = itemView.findViewById<TextView>(R.id.earnedStatusTxt)
        private val earnedSubStatusTxtTxt = itemView.findViewById<TextView>(R.id.earnedsubStatusTxtTxt)

        private val punchCardButtonActivateLayoutEarning = itemView.findViewById<LinearLayout>(R.id.punchCardButtonActivateLayoutEarning)
        private val earningStatusTxt = itemView.findViewById<TextView>(R.id.earningStatusTxt)
        private val earningSubStatusTxtTxt = itemView.findViewById<TextView>(R.id.earningSubStatusTxtTxt)

        private val punchCardButtonActivateLayout = itemView.findViewById<FrameLayout>(R.id.punchCardButtonActivateLayout)
        private val punchCardButtonIcon = itemView.findViewById<ImageView>(R.id.punchCardButtonIcon)
        private val punchCardButton = itemView.findViewById<TextView>(R.id.punchCardButton)

        private val activationLoader = itemView.findViewById<ProgressBar>(R.id.comebackVaucherActivationLoader)


        fun set(vaucher: CPComebackVaucher) {
            // Loads the image at 250×250 with fitCenter and caches it on disk in every form Glide
            // keeps.
            GlideApp.with(comebackVaucherImage).load(vaucher.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).override(250, 250).fitCenter().into(comebackVaucherImage)
            comebackVaucherTitle.text = vaucher.title
            comebackVaucherStatusLabelTxt.text = vaucher.detailsTxt
            // Turns literal backslash-n sequences in the text into real line breaks, so
            // "Expires\\nsoon" is shown on two lines.
            comebackVaucherExpiryTxt.text = vaucher.expiryTxt?.replace("\\n", "\n")

            // Each known stage sets the visibility of all three button layouts. Any other stage
            // changes none of them, so they keep whatever state the recycled view last had.
            when (vaucher.stage) {
                "earning" -> {
                    punchCardButtonActivateLayoutEarning.visibility = View.VISIBLE
                    punchCardButtonActivateLayoutEarned.visibility = View.GONE
                    punchCardButtonActivateLayout.visibility = View.GONE

                    earningStatusTxt.text = vaucher.statusTxt?.vouchersCapitalize()
                    earningSubStatusTxtTxt.text = vaucher.subStatusTxt

                }
                "earned" -> {
                    punchCardButtonActivateLayoutEarned.visibility = View.VISIBLE
                    punchCardButtonActivateLayoutEarning.visibility = View.GONE
                    punchCardButtonActivateLayout.visibility = View.GONE

                    earnedStatusTxt.text = vaucher.statusTxt?.vouchersCapitalize()
                    earnedSubStatusTxtTxt.text = vaucher.subStatusTxt

                }
                "redemption" -> {
                    punchCardButtonActivateLayoutEarned.visibility = View.GONE
                    punchCardButtonActivateLayoutEarning.visibility = View.GONE

                    // An activated voucher gets the inactive background, the activated text color
                    // and the "activated" label. Its icon appears only when the branding asks for
                    // one.
                    if (vaucher.activated) {
                        punchCardButtonActivateLayout.setBackgroundResource(R.drawable.cp_coupon_non_active)
                        punchCardButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_punch_card_activated))

                        // Weblate-branded screens take the label from a translation key, and other
                        // screens use the bundled string resource.
                        if (BrandingUtil.isWeblateScreen) {
                            punchCardButton.setSimpleTranslation("S189_Activated_Coupon")
                        } else {
                            punchCardButton.text = contentView.context.resources.getString(R.string.S130_Activated_punch_card)
                        }
                        if (BrandingUtil.hasActivatedButtonIcon()) {
                            punchCardButtonIcon.visibility = View.VISIBLE
                        }

                    } else {
                        punchCardButtonActivateLayout.setBackgroundResource(R.drawable.cp_punch_card_activate_button)
                        punchCardButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_punch_card_activate))

                        if (BrandingUtil.isWeblateScreen) {
                            punchCardButton.setSimpleTranslation("S189_Activate_Coupon")
                        } else {
                            punchCardButton.text = contentView.context.resources.getString(R.string.S130_Activate_punch_card)
                        }
                        punchCardButtonIcon.visibility = View.GONE
                    }

                    punchCardButtonActivateLayout.visibility = View.VISIBLE

                    // The cast requires this holder to belong to
                    // ComebackVauchersCarousalView.Adapter. The adapter then forwards the click to
                    // the carousel's onActivateCombackVaucher.
                    punchCardButtonActivateLayout.onClick {
                        (mAdapter as Adapter).onActivateCombackVaucher.invoke(vaucher)
                    }
                }
            }

            // A tap anywhere on the card selects the voucher through the same adapter cast.
            itemView.onClick {
                (mAdapter as Adapter).onCombackVaucherSelected.invoke(vaucher)
            }

            // The loader is visible only for SHOW. HIDE and NOTHING both hide it.
            when (vaucher.status) {
                LoadingStatus.SHOW -> activationLoader.visibility = View.VISIBLE
                else -> activationLoader.visibility = View.GONE
            }
        }

    }

    /**
     * Adds horizontal gaps between cards. The first card gets a left gap of horFirst, the last
     * card gets a right gap of horLast, every other card gets a right gap of hor, and top and
     * bottom are always zero. The dimensions are read from the application resources once, when
     * the decoration is created.
     */
    class MarginItemDecoration : ItemDecoration() {
        val vert = App.self.resources.getDimension(R.dimen.itemsgap_vertical).toInt()
        private val horFirst = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_first).toInt()
        private val horLast = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_last).toInt()
        val hor = App.self.resources.getDimension(R.dimen.itemsgap_horizontal).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            val list = parent.adapter

            // The pre-decrement below turns this into itemCount - 1. With 5 items, position 0 gets
            // horFirst on the left and hor on the right, and position 4 gets horLast on the right.
            // A single item gets both horFirst and horLast. With 0 items the target is -1, which
            // no position matches.
            var listLastIndex = list?.itemCount ?: 0

            outRect.top = 0

            outRect.left = if (parent.getChildAdapterPosition(view) == 0)
                horFirst else 0

            outRect.right = if (parent.getChildAdapterPosition(view) == --listLastIndex)
                horLast else hor

            outRect.bottom = 0

        }
    }

}
