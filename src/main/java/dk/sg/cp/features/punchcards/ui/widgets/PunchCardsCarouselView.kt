/*
 * Shows punch cards as a scrolling RecyclerView carousel, horizontal unless a subclass says
 * otherwise, and sends a "view_item_list" analytics event for the cards that are fully on screen.
 * The view owns an Adapter, forwards its two click callbacks to its own public lambdas, and passes
 * data, status updates and the list name through to it. The Adapter wraps each CPPunchCard in a
 * PunchCardListItemView, whose layout depends on whether the card id is blank, and
 * PunchCardListItemViewHolder.set then fills either the header/error layout or a card layout. A
 * scroll listener debounces the analytics so that each settled scroll sends at most one event.
 * Subclasses change orientation, item layout and margins through open methods that the base init
 * calls, so an override must not rely on the subclass's own fields, which are not yet initialized
 * then.
 */
package dk.sg.cp.features.punchcards.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.lines
import org.jetbrains.anko.windowManager

import java.util.Timer
import java.util.TimerTask

open class PunchCardsCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        const val PUNCH_CARD = "punch_card"
        const val HOME_SCREEN = "home_screen > offer > punch_cards"
        const val LIST_SCREEN = "punch_cards_list_screen > offer > punch_cards"
        const val DETAIL_SCREEN = "punch_cards_detailed_view > offer > punch_cards"
    }

    /**
     * Both callbacks default to no-ops. The adapter lambdas set in init read these properties on
     * every call, so assigning them after construction still takes effect.
     */
    var onPunchCardSelected: (CPPunchCard) -> Unit = {}
    var onActivatePunchCard: (CPPunchCard) -> Unit = {}
    var scrollable: Boolean = false

    /**
     * init hands this instance to setAdapter and wires its callbacks once, so assigning a
     * different Adapter later leaves those links on the old one.
     */
    var adapter = Adapter()
    /**
     * Name sent as item_list_name in the analytics event; changeItemListName also copies it into
     * the adapter.
     */
    private var itemListName: String = ""

    init {
        setAdapter(adapter)
        adapter.onPunchCardSelected =
            {
                onPunchCardSelected.invoke(it)
            }
        adapter.onActivatePunchCard =
            {
                onActivatePunchCard.invoke(it)
            }
        // Orientation and item layout go to the adapter before any data arrives: setData reads
        // itemLayout when it wraps cards, and the holder's width rule reads orientation.
        layoutManager = LinearLayoutManager(context, getLayoutOrientation(), false)
        adapter.orientation = getLayoutOrientation()
        adapter.itemLayout = itemLayout()
        addItemDecoration(getMarginItemDecoration())

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // all is stopped now
                    Log.d("REZ", "SENT -> PunchCardsCarouselView.addOnScrollListener")
                    // Any pending send is cancelled before a new Timer is scheduled, so only the
                    // last idle period within 500 ms produces an event.
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            sendLogEventTemp()
                        }
                    }, 500)
                }
                else {
                    // Any non-idle state drops the pending send. For example, a fling that goes
                    // dragging, then settling, then idle sends once, 500 ms after it stops.
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }

            // scrollable works as a one-shot switch. The first scroll after changeScrollable(true)
            // sends an event right away, and later scrolls wait for the idle timer.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (scrollable) {
                    sendLogEventTemp()
                    scrollable = false
                }
            }
        })
    }

    /**
     * Updates both the name this view sends and the adapter's copy.
     */
    fun changeItemListName(newItemListName: String) {
        itemListName = newItemListName
        adapter.changeItemListName(newItemListName)
    }

    fun changeScrollable(value: Boolean) {
        scrollable = value
    }

    fun sendLogEventTemp() {
        Log.d("REZ", "PunchCardsCarouselView.sendLogEventTemp")
        // Only completely visible positions count, so cards cut off at either edge are left out.
        // Each call returns -1 when no item is fully visible, and then nothing is sent.
        val firstVisibleInListviewPos = (layoutManager as LinearLayoutManager)
            .findFirstCompletelyVisibleItemPosition()

        val lastVisibleInListviewPos = (layoutManager as LinearLayoutManager)
            .findLastCompletelyVisibleItemPosition()

        if (firstVisibleInListviewPos > -1 && lastVisibleInListviewPos>-1) {
            // The range is inclusive, so fully visible positions 1 to 3 give three item maps.
            // promotion_name and offer_type are fixed for every item.
            val visible = adapter.currentItems.slice( firstVisibleInListviewPos..lastVisibleInListviewPos ).map {
                mapOf("item_id" to it.punchCard.articleNumber,
                    "item_name" to it.punchCard.title,
                    "promotion_name" to "plus",
                    "offer_type" to "punch_card") }.toTypedArray()

            EventLogger.logFirebaseAnalyticsEventMap("view_item_list", mutableMapOf(
                "item_list_name" to itemListName,
                "search_term" to "",
                "items" to visible
            ))
        }
    }

    /**
     * Open so subclasses can supply other spacing; it is called from init.
     */
    open fun getMarginItemDecoration(): RecyclerView.ItemDecoration = MarginItemDecoration()

    /**
     * Replaces the whole list; calling it with no argument empties the carousel.
     */
    fun setData(punchCards: List<CPPunchCard> = emptyList()) {
        adapter.setData(punchCards)
    }

    fun setEmptyData() {
        adapter.setEmptyData()
    }

    /**
     * Marks the card with this id as activated or not and redraws it.
     */
    fun updateStatus(id: String, newStatus: Boolean) {
        adapter.updateStatus(id, newStatus)
    }

    /**
     * Redraws the card with this id without changing its data.
     */
    fun updateViewState(id: String) {
        adapter.updateViewState(id)
    }

    fun title(id: String): String = adapter.title(id)

    /**
     * Called from init, so an override runs before the subclass's own initializers.
     */
    protected open fun getLayoutOrientation() = RecyclerView.HORIZONTAL

    open fun itemLayout() = R.layout.punchcards_carousel_item

    /**
     * Its initializer runs after the init block because properties and init blocks run in textual
     * order; this is harmless because only the scroll listener uses it, and that happens after
     * construction.
     */
    private var timer: Timer? = null

    /**
     * FlexibleAdapter over PunchCardListItemView, started with no items. The view fills
     * orientation and itemLayout before use.
     */
    class Adapter : FlexibleAdapter<PunchCardListItemView>(null) {

        var onPunchCardSelected: (CPPunchCard) -> Unit = {}
        var onActivatePunchCard: (CPPunchCard) -> Unit = {}
        /**
         * Read by the holder's blank-id branch to choose between header counts and the error
         * message. Only setEmptyData sets it.
         */
        var errorOccurred = false
        private var itemListName: String = ""

        var orientation: Int = 0
        var itemLayout: Int = 0

        /**
         * Each card is wrapped with the itemLayout current at this call, and the wrappers replace
         * the adapter's data set in one update.
         */
        fun setData(punchCards: List<CPPunchCard> = emptyList()) {
            val userFilteredCards = ArrayList<PunchCardListItemView>()
            punchCards.forEach {
                userFilteredCards.add(PunchCardListItemView(it, itemLayout))
            }
            updateDataSet(userFilteredCards)
        }

        fun changeItemListName(newItemListName: String) {
            itemListName = newItemListName
        }

        /**
         * errorOccurred is set before the update so the header's bind takes the error branch. The
         * header uses a card with a blank id, which sends it down the header path in getLayoutRes
         * and set.
         */
        fun setEmptyData() {
            errorOccurred = true
            updateDataSet(
                listOf(
                    PunchCardListItemView(CPPunchCard(""), R.layout.punch_card_list_header),
                    PunchCardEmptyItem()
                )
            )
        }

        /**
         * Changes the activated flag on the CPPunchCard object that the item holds, then notifies
         * its position so set runs again and restyles the button and hides the loader. An unknown
         * id leaves every card unchanged.
         */
        fun updateStatus(id: String, newStatus: Boolean) {
            currentItems.firstOrNull { it.punchCard.id == id }?.punchCard?.activated = newStatus
            currentItems.indexOfFirst { it.punchCard.id == id }.apply { notifyItemChanged(this) }
        }

        fun updateViewState(id: String) {
            currentItems.indexOfFirst { it.punchCard.id == id }.apply { notifyItemChanged(this) }
        }

        /**
         * Returns an empty string when no card has this id or its title is null.
         */
        fun title(id: String): String = currentItems.firstOrNull { it.punchCard.id == id }?.punchCard?.title
                ?: ""
    }

    /**
     * Wraps one card together with the layout to use for it. hashCode depends only on the card id.
     */
    open class PunchCardListItemView(val punchCard: CPPunchCard, val item_layout: Int) : AbstractFlexibleItem<PunchCardListItemViewHolder>() {
        override fun equals(other: Any?): Boolean {
            return punchCard == other
        }

        override fun hashCode(): Int {
            return punchCard.id.hashCode()
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): PunchCardListItemViewHolder {
            return PunchCardListItemViewHolder(view, adapter)
        }

        /**
         * All binding lives in the holder, and the adapter position and payloads are not used.
         */
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: PunchCardListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(punchCard)
        }

        /**
         * A card with a null or blank id, such as CPPunchCard(""), gets the header layout; any
         * other card gets the layout passed in.
         */
        override fun getLayoutRes() = if (punchCard.id.isNullOrBlank()) R.layout.punch_card_list_header else item_layout
    }

    /**
     * Uses a blank-id card but overrides getLayoutRes, so it shows the error container instead of
     * the header. In set it still takes the blank-id branch.
     */
    class PunchCardEmptyItem : PunchCardListItemView(CPPunchCard(""), R.layout.error_message_container_punch_card) {
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: PunchCardListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(punchCard)
        }

        /**
         * Equality by class makes any two empty items equal, so the adapter treats them as the
         * same item.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (javaClass == other?.javaClass)
                return true
            return false
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        override fun getLayoutRes() = item_layout
    }

    class MarginItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Dimensions are read from App.self when the decoration is built, so the application
         * object must exist by then.
         */
        val vert = App.self.resources.getDimension(R.dimen.itemsgap_vertical).toInt()
        private val horFirst = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_first).toInt()
        private val horLast = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_last).toInt()
        val hor = App.self.resources.getDimension(R.dimen.itemsgap_horizontal).toInt()

        /**
         * For three items the left/right offsets are: position 0 gets horFirst/hor, position 1
         * gets 0/hor, position 2 gets 0/horLast. A single item gets horFirst/horLast.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemCount = parent.adapter?.itemCount ?: 0
            outRect.top = vert
            outRect.left = if (parent.getChildAdapterPosition(view) == 0) horFirst else 0
            outRect.right = if (parent.getChildAdapterPosition(view) == itemCount - 1) horLast else hor

            outRect.bottom = vert
        }
    }

    /**
     * Looks up the views of every layout it may hold. Ids missing from the current layout give
     * null, which is why most are used with ?. The card branch uses punchState, punchStateGift,
     * punchCardGift and punchCardStatusLabelTxt without checks, so every card layout must contain
     * them.
     */
    class PunchCardListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
        private val punchCardImage = itemView.findViewById<ImageView>(R.id.punchCardImage)
        private val punchCardExpiryTxt = itemView.findViewById<TextView>(R.id.punchCardExpiryTxt)
        private val punchCardTitle = itemView.findViewById<TextView>(R.id.punchCardTitle)
        private val punchCardStatusLabelTxt = itemView.findViewById<TextView>(R.id.punchCardStatusLabelTxt)
        private val punchCardButton = itemView.findViewById<TextView>(R.id.punchCardButton)
        private val punchCardButtonActivateLayout = itemView.findViewById<View>(R.id.punchCardButtonActivateLayout)
        private val punchCardGift = itemView.findViewById<LinearLayout>(R.id.punchCardGift)
        private val punchCardPresentTitleTxt = itemView.findViewById<TextView>(R.id.punchCardPresentTitleTxt)
        private val punchCardButtonIcon = itemView.findViewById<ImageView>(R.id.punchCardButtonIcon)
        private val punchCardActivationLoader = itemView.findViewById<ProgressBar>(R.id.punchCardActivationLoader)

        private val punchState = itemView.findViewById<PunchStateGridView>(R.id.punchState)
        private val punchStateGift = itemView.findViewById<ImageView>(R.id.punchStateGift)

        private val activePunchCardsCountHeader = itemView.findViewById<TextView>(R.id.activePunchCardsCountHeader)
        private val activePunchCardsHeader = itemView.findViewById<TextView>(R.id.activePunchCardsHeader)
        private val punchCardGiftsHeader = itemView.findViewById<TextView>(R.id.punchCardGiftsHeader)
        private val activePunchcardDescriptionContainer = itemView.findViewById<View>(R.id.activePunchcardDescriptionContainer)

        private val punchCardErrorContainer = itemView.findViewById<LinearLayout>(R.id.punchCardErrorContainer)
        private val errorPunchcardTitle = itemView.findViewById<TextView>(R.id.errorPunchcardTitle)
        private val errorPunchcardMessage = itemView.findViewById<TextView>(R.id.errorPunchcardMessage)

        fun set(punchCard: CPPunchCard) {
            // A blank id marks the header or empty item: it fills header counts or the error text
            // and returns before any card binding.
            if (punchCard.id.isNullOrBlank()) {
                if (BrandingUtil.isWeblateScreen) {
                    if ((mAdapter as Adapter).errorOccurred.not()) {
                        if (BrandingUtil.isActiveLineForPunchCards) {
                            activePunchcardDescriptionContainer?.setVisible(true)
                        }else {
                            activePunchcardDescriptionContainer?.setVisible(false)
                        }
                        // activatedCount and giftCount come from the blank-id card this item
                        // wraps.
                        activePunchCardsCountHeader?.text = String.format("%d ",punchCard.activatedCount)
                        activePunchCardsHeader?.setSimpleTranslation("S130_Active_PunchCards")
                        punchCardGiftsHeader?.text = String.format("%d",punchCard.giftCount)
                    }
                    else {
                        activePunchcardDescriptionContainer?.setVisible(false)
                    }

                    punchCardTitle?.setSimpleTranslation("S131_Title")
                }
                else {
                    activePunchcardDescriptionContainer?.setVisible(false)
                }

                // The error container is only ever made visible here, never hidden.
                if ((mAdapter as Adapter).errorOccurred ) {
                    punchCardErrorContainer?.apply{
                        setVisible(true)
                        errorPunchcardTitle?.setSimpleTranslation("S40_Error_Messsage_Title")
                        errorPunchcardMessage?.setSimpleTranslation("S40_Error_Punchcards")
                    }
                }
                return
            }

            // LinearLayout.HORIZONTAL and RecyclerView.HORIZONTAL are both 0. On a display 1080 px
            // wide, a MATCH_PARENT card becomes 918 px. After that its width is no longer
            // MATCH_PARENT, so later binds of the same holder skip this step.
            if ((mAdapter as Adapter).orientation == LinearLayout.HORIZONTAL
                    && itemView.resources.configuration.screenWidthDp >= 300) {
                if (itemView.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    val displayMetrics = DisplayMetrics()
                    App.self.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    itemView.layoutParams.width = (displayMetrics.widthPixels * 0.85).toInt()
                }
            }

            // Null text fields show as empty rather than keeping a recycled holder's old text.
            punchCardTitle?.text = punchCard.title ?: ""
            punchCardStatusLabelTxt?.text = punchCard.statusLabelTxt ?: ""
            punchCardPresentTitleTxt?.text = punchCard.presentTitleTxt ?: ""
            punchCardExpiryTxt?.text = punchCard.expiryTxt ?: ""

            // Only "punchCard" types get the punch grid or the activate button. Other types show
            // just the text, the image and a plain button.
            if (punchCard.type == "punchCard") {
                // When punches are being collected, the grid replaces the activate button. With 5
                // columns, the gift image appears only when punchesRequired is a multiple of 5, so
                // 10 shows it and 8 does not, and only when the language picker is off.
                if (punchCard.punchesCollectionStatus) {
                    punchState.apply {
                        spanCount = 5
                        punchesRequired = punchCard.punchesRequired
                        punchesCollected = punchCard.punchesCollected
                        punchStateGift.visibility = View.GONE
                        if ((punchesRequired % spanCount) == 0) {
                            if (BrandingUtil.isShowLangPicker.not()) {
                                punchState.punchStateGiftVisible = true
                                punchStateGift.visibility = View.VISIBLE
                            }
                        }
                    }

                    punchCardButtonActivateLayout?.visibility = View.GONE
                    punchCardGift.visibility = View.GONE
                    punchState.visibility = View.VISIBLE
                    punchState.render()
                    punchCardStatusLabelTxt.lines = 4
                } else {
                    punchCardGift.visibility = View.VISIBLE
                    punchState.visibility = View.GONE
                    punchStateGift.visibility = View.GONE
                    if (punchCard.activated) {
                        punchCardButtonActivateLayout?.setBackgroundResource(R.drawable.cp_coupon_non_active)
                        punchCardButton?.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_punch_card_activated))
                        if (BrandingUtil.isWeblateScreen) {
                            punchCardButton?.setSimpleTranslation("S130_Activated_punch_card")
                        }
                        else {
                            punchCardButton?.text =
                                    contentView.context.resources.getString(R.string.S130_Activated_punch_card)
                        }
                        if (BrandingUtil.hasActivatedButtonIcon()) {
                            punchCardButtonIcon?.visibility = View.VISIBLE
                        }
                        // Three lines here against four with the grid, which leaves room for the
                        // button.
                        punchCardStatusLabelTxt.lines = 3

                        Log.d("REZ", "punchCardStatusLabelTxt.lines = 3")
                    } else {
                        punchCardButtonActivateLayout?.setBackgroundResource(R.drawable.cp_punch_card_activate_button)
                        punchCardButton?.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_punch_card_activate))
                        if (BrandingUtil.isWeblateScreen) {
                            punchCardButton?.setSimpleTranslation("S130_Activate_punch_card")
                        }
                        else {
                            punchCardButton?.text = contentView.context.resources.getString(R.string.S130_Activate_punch_card)
                        }

                        // The not-activated style never shows the icon, which clears an icon left
                        // by a recycled activated card.
                        punchCardButtonIcon?.visibility = View.GONE
                    }
                    punchCardButtonActivateLayout?.visibility = View.VISIBLE
                }
            } else {
                // A recycled holder drops the grid and button state of a punch card it showed
                // before; the plain button stays, as a gold stamps card opens from it.
                punchState.visibility = View.GONE
                punchStateGift.visibility = View.GONE
                punchCardGift.visibility = View.VISIBLE
                punchCardButtonActivateLayout?.visibility = View.VISIBLE
                punchCardButton?.text = ""
                punchCardButtonIcon?.visibility = View.GONE
            }

            // Loaded at 250×250 and fit inside the view, cached both as source and as the resized
            // result.
            GlideApp.with(punchCardImage)
                    .load(punchCard.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(250, 250)
                    .fitCenter()
                    .into(punchCardImage)

            // Every bind hides the loader, so the rebind from updateStatus or updateViewState ends
            // the spinner that a click started.
            punchCardActivationLoader?.visibility = View.GONE

            // The listener is set again on each bind, so it always acts on the card currently
            // shown.
            punchCardButtonActivateLayout?.setOnClickListener {
                if (punchCard.type == "goldStampsCard") {
                    (mAdapter as Adapter).onPunchCardSelected.invoke(punchCard)
                    return@setOnClickListener
                }

                // The global flag allows one activation at a time: the first tap clears it and
                // shows the loader, and further taps do nothing while it stays false.
                if (AppSettings.isPunchCardsClickable) {
                    AppSettings.isPunchCardsClickable = false
                    punchCardActivationLoader?.visibility = View.VISIBLE
                    (mAdapter as Adapter).onActivatePunchCard.invoke(punchCard)
                }
            }

             // Tapping the card itself opens only "punchCard" types; taps on other types do
             // nothing here.
             itemView.setOnClickListener {
                 if (punchCard.type == "punchCard") {
                     (mAdapter as Adapter).onPunchCardSelected.invoke(punchCard)
                 }
             }
        }
    }
}
