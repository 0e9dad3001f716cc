/*
 * Shows a vertical list of comeback vouchers under one header row and forwards row taps and
 * activate-button taps to two callbacks that callers assign. The list view owns an Adapter that
 * wraps each voucher in an item, and the item's view holder binds it; taps travel from the holder
 * through the Adapter's callbacks back to the list view's callbacks. After scrolling settles for
 * 500 ms, the fully visible rows are sent to EventLogger as a "view_item_list" event. Call setData
 * before the count and update methods, since they only read the adapter's current items.
 */
package dk.sg.cp.features.comebackvauchers.ui.widgets

import android.content.Context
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

import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.ext.vouchersCapitalize
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.SpacesItemDecoration

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class ComebackVauchersListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Debounces scroll logging: a fresh timer is scheduled each time scrolling goes idle and
     * dropped as soon as scrolling starts again.
     */
    private var timer: Timer? = null
    /**
     * Caller-assigned; the init lambdas read this field when they run, so assigning it after
     * construction still takes effect.
     */
    var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = {}
    var onActivateCombackVaucher: (CPComebackVaucher) -> Unit = {}
    var adapter = Adapter()
    private var itemListName = ""
    var scrollable = true

    init {
        setAdapter(adapter as RecyclerView.Adapter<*>)
        // These wrapper lambdas look up the view's callback at call time; assigning the view's
        // callback directly here would store the empty default for good.
        adapter.onActivateCombackVaucher = { vaucher -> onActivateCombackVaucher.invoke(vaucher) }
        adapter.onCombackVaucherSelected = { vaucher -> onCombackVaucherSelected.invoke(vaucher) }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val verticalItemSpace = resources.getDimensionPixelSize(R.dimen.coupon_top_bottom_margin)

        // Puts the same vertical gap above and below every row.
        addItemDecoration(SpacesItemDecoration(0, verticalItemSpace, 0, verticalItemSpace))
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Example: a fling ends (IDLE), so a 500 ms timer starts; if the user drags again
                // within 400 ms, the else branch cancels it, and only the next idle period that
                // lasts 500 ms is logged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ", "SENT -> ComebackVauchersCarousalView.addOnScrollListener")
                    timer?.cancel()
                    timer = Timer()
                    // The task runs on the Timer's own thread once the delay has passed.
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            sendLogEventTemp()
                        }
                    }, 500)
                } else {
                    // Any state other than idle drops the pending log, so a position passed while
                    // moving is never reported.
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first onScrolled callback after scrollable is set logs once and then clears
                // the flag. Callers can set scrollable to true again to get another immediate log.
                if (scrollable) {
                    sendLogEventTemp()
                    scrollable = false
                }
            }
        })
    }

    /**
     * Kept in both places: the view's copy goes into the analytics event and the adapter's copy is
     * held separately.
     */
    fun changeItemListName(newItemListName: String) {
        itemListName = newItemListName
        adapter.changeItemListName(newItemListName)
    }

    fun sendLogEventTemp() {
        Log.d("REZ", "ComebackVauchersCarousalView.sendLogEventTemp")
        // Both positions are -1 when no row is fully visible, for example on an empty list, and
        // then no event is sent.
        val startIndex = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val endIndex = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        if (startIndex > -1 && endIndex > -1) {
            // The slice range includes both ends, so first=0 and last=3 gives four maps; position
            // 0 is the header item, so it is included whenever it is fully visible.
            val items = adapter.currentItems
                .slice(startIndex..endIndex)
                .map { ci ->
                    mapOf(
                        "item_id" to ci.vaucher.articleNumber,
                        "item_name" to ci.vaucher.title,
                        "index" to ci.vaucher.ranking,
                        "promotion_name" to "plus",
                        "offer_type" to "comeback_voucher"
                    )
                }
            // Each map becomes one array element under "items", next to the list name and a fixed
            // search term.
            EventLogger.logFirebaseAnalyticsEventMap(
                "view_item_list",
                mutableMapOf(
                    "item_list_name" to itemListName,
                    "search_term" to "",
                    "items" to items.toTypedArray()
                )
            )
        }
    }

    fun setData(cards: List<CPComebackVaucher>) {
        adapter.setData(cards)
    }

    fun activated(): Int = adapter.activated()
    fun count(): Int = adapter.count()
    fun earned(): Int = adapter.earned()
    fun updateStatus(id: String, newStatus: Boolean) = adapter.updateStatus(id, newStatus)
    /**
     * While any voucher is loading, every row is marked not clickable; HIDE or NOTHING restores
     * that flag on all rows before the single row's status is updated.
     */
    fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
        when (newStatus) {
            LoadingStatus.SHOW -> {
                adapter.clickPermission(false)
            }
            LoadingStatus.HIDE, LoadingStatus.NOTHING -> {
                adapter.clickPermission(true)
            }
        }
        adapter.updateLoadingStatus(id, newStatus)
    }

    /**
     * Starts with no items; setData fills it.
     */
    class Adapter : FlexibleAdapter<ComebackVauchersListItemView>(null) {
        var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = {}
        var onActivateCombackVaucher: (CPComebackVaucher) -> Unit = {}
        private var itemListName = ""

        fun changeItemListName(newItemListName: String) {
            itemListName = newItemListName
        }

        /**
         * Replaces the whole data set: position 0 is always the header, and the vouchers follow in
         * the order given.
         */
        fun setData(data: List<CPComebackVaucher>) {
            val items = mutableListOf<ComebackVauchersListItemView>()
            // A vaucher without id is shown as the list header
            items.add(ComebackVauchersListItemView(CPComebackVaucher(null)))
            items.addAll(data.map { ComebackVauchersListItemView(it) })
            updateDataSet(items)
        }

        fun activated(): Int {
            // Counts rows whose voucher is activated and in the "redemption" stage; an activated
            // voucher in "earned" is not counted.
            return currentItems.count { it.vaucher.activated == true && it.vaucher.stage.equals("redemption") }
        }

        /**
         * Includes the header row, so three vouchers give a count of 4.
         */
        fun count(): Int {
            return currentItems.count()
        }

        fun earned(): Int {
            // Counts rows that are not activated and are in "earned" or "redemption"; with one
            // unactivated redemption voucher and one earned voucher, the result is 2.
            return currentItems.count { it.vaucher.activated == false && (it.vaucher.stage.equals("earned") || it.vaucher.stage.equals("redemption")) }
        }

        /**
         * Mutates the first voucher with a matching id in place and then redraws that row; when no
         * id matches, nothing is changed and indexOfFirst yields -1.
         */
        fun updateStatus(id: String, newStatus: Boolean) {
            val vaucherView = currentItems.firstOrNull { it.vaucher.id.equals(id) }
            vaucherView?.vaucher?.activated = newStatus

            notifyItemChanged(currentItems.indexOfFirst { it.vaucher.id.equals(id) })
        }

        /**
         * Stores the status that set() reads to show or hide the activation spinner, then redraws
         * that row.
         */
        fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
            val vaucherView = currentItems.firstOrNull { it.vaucher.id.equals(id) }
            vaucherView?.vaucher?.status = newStatus

            notifyItemChanged(currentItems.indexOfFirst { it.vaucher.id.equals(id) })
        }

        /**
         * Sets the flag on every item, header included, and redraws each position one by one.
         */
        fun clickPermission(permission: Boolean) {
            currentItems.forEachIndexed { index, comebackVauchersListItemView ->
                comebackVauchersListItemView.vaucher.clickable = permission
                notifyItemChanged(index)
            }
        }
    }

    /**
     * An item whose voucher id is null or blank acts as the header; any other item is a voucher
     * row.
     */
    class ComebackVauchersListItemView(val vaucher: CPComebackVaucher) : AbstractFlexibleItem<ComebackVauchersListItemViewHolder>() {

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ComebackVauchersListItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
            holder.set(vaucher)
        }

        override fun equals(other: Any?) = vaucher.equals(other)
        override fun hashCode() = if (!vaucher.id.isNullOrBlank()) 1 else vaucher.id.hashCode()
        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ComebackVauchersListItemViewHolder =
            ComebackVauchersListItemViewHolder(view, adapter)

        /**
         * FlexibleAdapter uses the layout resource as the view type by default, so header and
         * voucher rows get separate holders inflated from different layouts.
         */
        override fun getLayoutRes() =
            if (!vaucher.id.isNullOrBlank())
                R.layout.fragment_comeback_vauchers_list_item
            else
                R.layout.fragment_comebackvauchers_list_item_header
    }

    /**
     * Every view is looked up once when the holder is created; holders built from the header
     * layout only use viewCardTitle.
     */
    class ComebackVauchersListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) :
        FlexibleViewHolder(view, adapter, sticky) {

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

        private val viewCardTitle = itemView.findViewById<TextView>(R.id.viewCardTitle)

        /**
         * Uses the same id test as getLayoutRes, so a voucher holder only ever gets the voucher
         * branch and a header holder only gets the title branch.
         */
        fun set(vaucher: CPComebackVaucher) {
            if (!vaucher.id.isNullOrBlank()) {
                // The image is cached on disk and scaled to fit inside a 250×250 box.
                GlideApp.with(comebackVaucherImage)
                    .load(vaucher.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(250, 250)
                    .fitCenter()
                    .into(comebackVaucherImage)

                comebackVaucherTitle.text = vaucher.title

                comebackVaucherStatusLabelTxt.text = vaucher.detailsTxt

                // Turns the two-character sequence backslash-n in the text into real line breaks,
                // so "Valid\nuntil" shows on two lines.
                comebackVaucherExpiryTxt.text = vaucher.expiryTxt?.replace("\\n", "\n")

                // The stage decides which of the three panels is visible; a stage other than these
                // three sets no visibility and leaves the panels as the previous bind of this
                // recycled holder left them.
                when (vaucher.stage) {
                    "redemption" -> {
                        punchCardButtonActivateLayoutEarned.visibility = View.GONE
                        punchCardButtonActivateLayoutEarning.visibility = View.GONE
                        // An activated voucher gets the inactive background, the activated colour
                        // and the "activated" label; an unactivated one gets the activate-button
                        // style and label, and the icon is hidden.
                        if (vaucher.activated) {
                            punchCardButtonActivateLayout.backgroundResource = R.drawable.cp_coupon_non_active

                            punchCardButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_punch_card_activated))

                            // Weblate screens take the text from the translation lookup; all other
                            // screens use the string resource.
                            if (BrandingUtil.isWeblateScreen) {
                                punchCardButton.setSimpleTranslation("S130_Activated_punch_card")
                            }
                            else {
                                punchCardButton.text = contentView.context.resources.getString(R.string.S130_Activated_punch_card)
                            }

                            if (BrandingUtil.hasActivatedButtonIcon())
                                punchCardButtonIcon.visibility = View.VISIBLE
                        }
                        else {
                            punchCardButtonActivateLayout.backgroundResource = R.drawable.cp_punch_card_activate_button

                            punchCardButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_punch_card_activate))

                            if (BrandingUtil.isWeblateScreen) {
                                punchCardButton.setSimpleTranslation("S130_Activate_punch_card")
                            }
                            else {
                                punchCardButton.text = contentView.context.resources.getString(R.string.S130_Activate_punch_card)
                            }
                            punchCardButtonIcon.visibility = View.GONE
                        }
                        punchCardButtonActivateLayout.visibility = View.VISIBLE
                        // The holder reaches the callback by casting its adapter to Adapter; that
                        // callback was wired in the list view's init to the view's own
                        // onActivateCombackVaucher.
                        punchCardButtonActivateLayout.onClick { (mAdapter as Adapter).onActivateCombackVaucher.invoke(vaucher) }
                    }
                    "earned" -> {
                        punchCardButtonActivateLayoutEarned.visibility = View.VISIBLE
                        punchCardButtonActivateLayoutEarning.visibility = View.GONE
                        punchCardButtonActivateLayout.visibility = View.GONE

                        // Status text is passed through vouchersCapitalize; a null status leaves
                        // the text null.
                        earnedStatusTxt.text = vaucher.statusTxt?.vouchersCapitalize()
                        earnedSubStatusTxtTxt.text = vaucher.subStatusTxt
                    }
                    "earning" -> {
                        punchCardButtonActivateLayoutEarning.visibility = View.VISIBLE
                        punchCardButtonActivateLayoutEarned.visibility = View.GONE
                        punchCardButtonActivateLayout.visibility = View.GONE

                        earningStatusTxt.text = vaucher.statusTxt?.vouchersCapitalize()
                        earningSubStatusTxtTxt.text = vaucher.subStatusTxt
                    }
                }

                // A tap anywhere on a voucher row selects it; only the activate button in the
                // redemption stage triggers activation.
                itemView.onClick {
                    (mAdapter as Adapter).onCombackVaucherSelected.invoke(vaucher)
                }

                // The spinner is visible only for SHOW; HIDE, NOTHING and an unset status all hide
                // it.
                when (vaucher.status) {
                    LoadingStatus.NOTHING, LoadingStatus.HIDE -> {
                        activationLoader.visibility = View.GONE
                    }
                    LoadingStatus.SHOW -> {
                        activationLoader.visibility = View.VISIBLE
                    }
                    null -> activationLoader.visibility = View.GONE
                }
            }
            else {
                // The header title comes from the string resource or from the translation lookup,
                // depending on the same Weblate flag used for the button labels.
                viewCardTitle.text = when (BrandingUtil.isWeblateScreen) {
                    false -> String.format(contentView.context.resources.getString(R.string.S181_Title_Vouchers))
                    true -> getTranslationValue("S181_Title_Vouchers")
                }

            }
        }
    }
}
