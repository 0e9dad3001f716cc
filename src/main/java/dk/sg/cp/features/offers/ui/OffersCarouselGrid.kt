/*
 * Shows membership offers as a two-column RecyclerView grid under a full-width header row, and
 * reports which offers are fully on screen to analytics. Callers pass offers through setData, or
 * switch to an error row with setEmptyData. The nested Adapter always puts a header item first and
 * wraps each offer in OfferListItemView. That item's holder binds either the header or an offer
 * card, depending on whether the offer id is blank. Clicks flow from holders and the adapter's
 * item-click listener into the adapter's lambdas, which init forwards to this view's own callback
 * properties, while MarginItemDecoration spaces cells by position and a scroll listener with a
 * Timer sends a view_item_list event once scrolling settles.
 */
package dk.sg.cp.features.offers.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Timer
import java.util.TimerTask

class OffersCarouselGrid @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Default no-op handlers. The adapter lambdas set in init read these properties when invoked,
     * so assigning them any time after construction takes effect without rewiring.
     */
    var onOfferSelected: (CPMembershipOffer) -> Unit = {}
    var onAddOfferSelected: (CPMembershipOffer) -> Unit = {}
    var onLoginRequested: () -> Unit = {}
    var onBackPressed : () -> Unit = {}
    var onNoCardsButton : () -> Unit = {}


    var adapter: Adapter = Adapter()
    /**
     * Pending analytics countdown: non-null from the moment scrolling goes idle until the next
     * non-idle state clears it.
     */
    private var timer: Timer? = null
    /**
     * True until the first onScrolled callback has sent one impression event; after that only the
     * idle timer sends events.
     */
    var scrollable: Boolean = true

    init {
        setAdapter(adapter)
        adapter.onOfferSelected = {
            onOfferSelected(it)
        }
        adapter.onAddOfferSelected = {
            onAddOfferSelected(it)
        }
        adapter.onLoginRequested = {
            onLoginRequested()
        }

        adapter.onNoCardsButton = {
            onNoCardsButton()
        }

        // The header at position 0 spans both columns and every later item takes one, so offers 1
        // and 2 share the first grid row, 3 and 4 the next, and so on.
        layoutManager = GridLayoutManager(context,2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        addItemDecoration(MarginItemDecoration())

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Each idle state restarts a 500 ms countdown and any other state cancels it, so
                // the event is sent only after the list has stayed still for half a second. The
                // task runs on the Timer's own thread, not the main thread.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ","SENT -> CouponsCarouselView.addOnScrollListener")
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            sendLogEventTemp()
                        }
                    }, 500)
                    } else {
                        // purge drops cancelled tasks from the old Timer's queue before the
                        // reference is released.
                        timer?.cancel()
                        timer?.purge()
                        timer = null
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.d("REZ","OffersCarouselGrid.onScrolled")

                    // RecyclerView also calls onScrolled with zero deltas when a layout changes
                    // the visible range, so this reports the first visible set once, then turns
                    // itself off.
                    if(scrollable){
                        sendLogEventTemp()
                        scrollable = false
                    }
                }
            })
        }

        fun sendLogEventTemp() {

            Log.d("REZ","OffersCarouselView.sendLogEventTemp")

            // The cast holds for both managers this view assigns, since GridLayoutManager extends
            // LinearLayoutManager.
            val llm = (layoutManager as LinearLayoutManager)
            val first = llm.findFirstCompletelyVisibleItemPosition()
            val last = llm.findLastCompletelyVisibleItemPosition()

            // Both lookups return -1 when no item is fully visible, and then nothing is logged.
            if (first > -1 && last > -1) {

                // Example: with positions 1 to 4 fully visible, the inclusive slice takes those
                // four items; if position 0 is fully visible, the header item is included too.
                val data = mutableMapOf<String, Any?>(
                    "item_list_name" to "membership_offers_list_screen > offer > membership_offers",
                    "currency" to BrandingUtil.getCurrency(),
                    "search_term" to "",
                    "items" to adapter.currentItems.slice(first..last).map {
                        mapOf(
                            "item_id" to it.offer.articleNumber,
                            "item_name" to it.offer.title,
                            "price" to it.offer.price,
                            "index" to it.offer.ranking,
                            "promotion_name" to "plus",
                            "offer_type" to "membership"

                        )
                    }.toTypedArray()
                )
                EventLogger.logFirebaseAnalyticsEventMap("view_item_list", data)
            }

        }

        /**
         * The default empty list still yields the header row, because the adapter always adds it.
         */
        fun setData(offers: List<CPMembershipOffer> = listOf()){
            adapter.setData(offers)
        }

        fun setEmptyData(){
            // Replaces the two-column grid with a single-column vertical list, so the header and
            // the error row stack.
            layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,false)
            adapter.setEmptyData()
        }



    /**
     * Open so EmptyListItemView can reuse the holder type while overriding layout, binding and
     * equality.
     */
    open class OfferListItemView(val offer: CPMembershipOffer): AbstractFlexibleItem<OfferListItemViewHolder>() {

        override fun equals(other: Any?): Boolean {
            return offer == other
        }

        override fun hashCode(): Int {
            return if (!offer.id.isNullOrBlank()) 1 else offer.id?.hashCode() ?: 0
        }

        /**
         * A non-blank id means a real offer card; a blank or null id selects the header layout.
         */
        override fun getLayoutRes(): Int {
            return if (!offer.id.isNullOrBlank()) {
                R.layout.view_list_offersgrid_offer
            } else {
                R.layout.view_list_offersgrid_header
            }
        }

       override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): OfferListItemViewHolder {
            return OfferListItemViewHolder(view, adapter)
        }

        /**
         * All binding goes through holder.set, which chooses header or offer by the same id check.
         */
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: OfferListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(offer)
        }
    }

     /**
      * Offer cards and the header share this holder, so every lookup below runs against whichever
      * layout was inflated.
      */
     class OfferListItemViewHolder @JvmOverloads constructor(view: View,
                                  adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                  sticky: Boolean = false
    ): FlexibleViewHolder(view, adapter, sticky ) {


       /**
        * Each id must exist in every layout this holder is created for, because assigning the
        * lookup to a non-null property fails when the view is absent.
        */
       private val discountLabelTxt: TextView = itemView.findViewById(R.id.discountLabelTxt)
       private val maxQuantityLabelTxt: TextView = itemView.findViewById(R.id.maxQuantityLabelTxt)
       private val imageOffer: ImageView = itemView.findViewById(R.id.viewOfferImage)
       private val textTitle: TextView = itemView.findViewById(R.id.viewOfferTitle)
       private val nonMemberPriceLabelTxt: TextView = itemView.findViewById(R.id.nonMemberPriceLabelTxt)
       private val textPrice: TextView = itemView.findViewById(R.id.viewOfferPrice)
       private val textExpirationInfo: TextView = itemView.findViewById(R.id.viewOfferExpirationInfo)
       private val btnAddOffer: View = itemView.findViewById(R.id.viewBtnAddOffer)
       private val viewAppBarTitle: TextView = itemView.findViewById(R.id.viewAppBarTitle)
       private val viewLoginSheet: LinearLayout = itemView.findViewById(R.id.viewLoginSheet)
       private val viewBtnLogin: TextView = itemView.findViewById(R.id.viewBtnLogin)
       private val viewLoginSheetMessage: TextView = itemView.findViewById(R.id.viewLoginSheetMessage)
       private val viewnoCardsSheet: LinearLayout = itemView.findViewById(R.id.viewnoCardsSheet)
       private val viewBtnNoCardsLogin: TextView = itemView.findViewById(R.id.viewBtnNoCardsLogin)
       private val viewNoCardsSheetMessage: TextView = itemView.findViewById(R.id.viewNoCardsSheetMessage)

       fun set(offer: CPMembershipOffer) = with(itemView){

           if (!offer.id.isNullOrBlank()) {
               textTitle.text = offer.title ?: ""
               if (BrandingUtil.isShowLangPicker){
                   textTitle.setAllCaps(false)
               }
               // A new formatter per bind writes the price text, then decides whether the price
               // view is shown.
               val formatter = PriceFormatter()
               formatter.formatPrice(textPrice, offer, false)
               formatter.setPriceVisibility(textPrice, offer)
               textExpirationInfo.text = offer.expiryTxt ?: ""
               maxQuantityLabelTxt.text = offer.maxQuantityLabelTxt?.trim() ?: ""
               discountLabelTxt.text = offer.discountLabelTxt?.trim() ?: ""
               // One background drawable, chosen by branding, serves whichever label ends up
               // visible.
               val weightBackgroundRes = if (BrandingUtil.isNettoReceiptsExplainer) R.drawable.netto_round_login_yellow_no_border
                           else R.drawable.offers_carousel_bg_weightinfo
               // type is the code set by Adapter.setData from which labels have trimmed text: "1"
               // discount only, "2" quantity only, "0" neither, and anything else (the adapter
               // uses "4") both.
               when(offer.type){
                   "0" -> {
                       // With no label text, the quantity label stays visible but empty and
                       // without background, and the discount label is hidden.
                       maxQuantityLabelTxt.background = null
                       maxQuantityLabelTxt.setVisible(true)
                       discountLabelTxt.setVisible(false)
                   }
                   "1" -> {
                       discountLabelTxt.background = ContextCompat.getDrawable(discountLabelTxt.context, weightBackgroundRes)
                       discountLabelTxt.setVisible(true)
                       maxQuantityLabelTxt.setVisible(false)
                   }
                   "2" -> {
                       maxQuantityLabelTxt.background = ContextCompat.getDrawable(maxQuantityLabelTxt.context, weightBackgroundRes)
                       discountLabelTxt.setVisible(false)
                       maxQuantityLabelTxt.setVisible(true)
                   }
                   else ->{
                       // set background for both
                       discountLabelTxt.background = ContextCompat.getDrawable(discountLabelTxt.context, weightBackgroundRes)
                       discountLabelTxt.setVisible(true)
                       maxQuantityLabelTxt.background = ContextCompat.getDrawable(maxQuantityLabelTxt.context, weightBackgroundRes)
                       maxQuantityLabelTxt.setVisible(true)
                   }
               }
               nonMemberPriceLabelTxt.text = offer.nonMemberPriceLabelTxt?.trim() ?: ""
               // Glide caches both the source and the transformed image on disk and scales the
               // image to fit inside the view.
               GlideApp.with(imageOffer).load(offer.offerImage).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imageOffer)

               // Listeners reach the callbacks through the holder's adapter, so the cast holds
               // only while this holder belongs to an OffersCarouselGrid.Adapter.
               btnAddOffer.setOnClickListener {
                   (mAdapter as Adapter).onAddOfferSelected(offer) }

           } else {
               // Header path: the login prompt is shown only to logged-out users.
               viewLoginSheet.visibility = if (AppSettings.isLoggedIn) View.GONE else View.VISIBLE
               viewBtnLogin.setOnClickListener {  (mAdapter as Adapter).onLoginRequested()  }

                // The no-cards prompt appears only for a logged-in user when branding requires a
                // card check and the user has no cards; in every other case it is hidden.
                if(AppSettings.isLoggedIn) {

                    if (BrandingUtil.isCheckCardsNOTRequired) {
                        viewnoCardsSheet.visibility = View.GONE
                    } else {
                        viewnoCardsSheet.visibility = if (AppSettings.hasCards) View.GONE else View.VISIBLE
                    }
                    viewBtnNoCardsLogin.setOnClickListener {  (mAdapter as Adapter).onNoCardsButton()  }
                }
               else viewnoCardsSheet.visibility = View.GONE

               // Header strings are replaced by translation keys only when this branding flag is
               // set; otherwise the layout's own text stays.
               if(BrandingUtil.isWeblateScreen) {
                   viewAppBarTitle.setSimpleTranslation("S41_Title")
                   viewLoginSheetMessage.setSimpleTranslation("S40S41_LoginToSeePersonalOffersMessageSheet")
                   viewBtnLogin.setSimpleTranslation("S40S41_SignupBtnText")
                   viewNoCardsSheetMessage.setSimpleTranslation("S41f_NoCards_Content")
                   viewBtnNoCardsLogin.setSimpleTranslation("S41f_OkBtn")
               }
            }
     }

}

    /**
     * Error row added by setEmptyData. It overrides layout and binding, so holder.set never runs
     * for it.
     */
    class EmptyListItemView: OfferListItemView(CPMembershipOffer()) {

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: OfferListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.itemView.visibility = View.VISIBLE
            if (BrandingUtil.isWeblateScreen) {
                    holder.itemView.findViewById<TextView>(R.id.tvErrorTitle).setSimpleTranslation("S40_Error_Messsage_Title")
                    holder.itemView.findViewById<TextView>(R.id.tvErrorMessage).setSimpleTranslation("S40_Error_Membership_Offers")
            }
        }

        /**
         * Any two instances are equal and share the class hash, so the adapter treats every
         * EmptyListItemView as the same item.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass === other?.javaClass) return true
            return false
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        override fun getLayoutRes(): Int {
            return R.layout.error_message_container
        }
    }

    /**
     * Reads the gap sizes once from application resources, truncating each pixel dimension to a
     * whole number.
     */
    class MarginItemDecoration: RecyclerView.ItemDecoration() {
        private val outerLeft = App.self.resources.getDimension(R.dimen.itemsgap_outer_left).toInt()
        private val outerRight = App.self.resources.getDimension(R.dimen.itemsgap_outer_right).toInt()
        private val innerVer = App.self.resources.getDimension(R.dimen.itemsgap_inner_ver).toInt()
        private val outerBottom = App.self.resources.getDimension(R.dimen.itemsgap_outer_bottom).toInt()
        private val innerHor = App.self.resources.getDimension(R.dimen.itemsgap_inner_hor).toInt()


        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            // Position 0 is the full-width header; later positions alternate columns, with odd
            // positions on the left and even ones on the right.
            val adapterSize = parent.adapter?.itemCount ?: 0
            val pos = parent.getChildAdapterPosition(view)

            val first = pos == 0
            // Items after the header form two columns; the last row starts at the final one or two items
            val lastRow = if((adapterSize - 1) % 2 == 0) {
                // Example: 5 items (header plus 4 offers) gives (5-1)%2 == 0, so positions 3 and 4
                // form the last row; 4 items gives 3%2 == 1, so only position 3 does.
                pos >= adapterSize-2
            } else {
                pos >= adapterSize-1
            }

            // The header gets outer side gaps, no top gap, and the inner vertical gap below it.
            if (first){
                outRect.top = 0
                outRect.left = outerLeft
                outRect.right = outerRight
                outRect.bottom = innerVer
            }else if (lastRow){
                // Last-row cells add the outer bottom gap. Their side gaps match middle rows: the
                // left column gets outerLeft and innerHor, the right column gets 0 and outerRight.
                outRect.top = innerVer
                outRect.left = if (pos % 2 != 0) outerLeft else 0
                outRect.right = if (pos % 2 == 0) outerRight else innerHor
                outRect.bottom = outerBottom
            }else {
                // Middle rows only add the inner vertical gap above, with no bottom gap.
                outRect.top = innerVer
                outRect.left = if (pos % 2 == 0) 0 else outerLeft
                outRect.right = if (pos % 2 == 0) outerRight else innerHor
                outRect.bottom = 0
            }

        }
    }

    /**
     * Starts with a null list, so items arrive only through setData or setEmptyData; the adapter
     * registers itself for item clicks.
     */
    class Adapter: FlexibleAdapter<OfferListItemView>(null), FlexibleAdapter.OnItemClickListener {

        var onOfferSelected: (CPMembershipOffer) -> Unit = {}
        var onAddOfferSelected: (CPMembershipOffer) -> Unit = {}
        var onLoginRequested: () -> Unit = {}
        var onNoCardsButton: () -> Unit = {}

        init { addListener(this) }

        /**
         * Builds a fresh list with the header first and one item per offer, then hands it to
         * updateDataSet. Each offer's type field is overwritten in place, so the caller's objects
         * are changed.
         */
        fun setData(offers: List<CPMembershipOffer> = listOf()) {
            updateDataSet(mutableListOf<OfferListItemView>().apply {
                add(OfferListItemView( CPMembershipOffer()))
                offers.forEach {
                    // Example: discount " 20% " and maxQuantity "  " trim to "20%" and "", giving
                    // "1"; both null gives "0".
                    it .type = if(!it.discountLabelTxt?.trim().isNullOrEmpty() && it.maxQuantityLabelTxt?.trim().isNullOrEmpty() ){
                        "1"     // Means only discountLabelTxt has text
                    }else
                    if(it.discountLabelTxt?.trim().isNullOrEmpty() && !it.maxQuantityLabelTxt?.trim().isNullOrEmpty()){
                        "2"     // Means only maxQuantityLabelTxt has text

                    }else
                    if (it.discountLabelTxt?.trim().isNullOrEmpty() && it.maxQuantityLabelTxt?.trim().isNullOrEmpty()){
                        "0"     // Means neither discountLabelTxt nor maxQuantityLabelTxt has text
                    }else
                    {
                        "4"    // Means both discountLabelTxt and maxQuantityLabelTxt have text
                    }
                    add(OfferListItemView(it))
                }
            })
        }

        /**
         * Header plus a single error row; calling setData with an empty offer list would instead
         * show only the header.
         */
        fun setEmptyData() {
            updateDataSet(mutableListOf<OfferListItemView>().apply {
                add(OfferListItemView(CPMembershipOffer()))
                add(EmptyListItemView())
            })

        }

        /**
         * Calls onOfferSelected and returns true only when the clicked item's offer has a
         * non-blank id; a blank or null id triggers nothing and returns false.
         */
        override fun onItemClick(view: View?, position: Int): Boolean {
            return if (!getItem(position)?.offer?.id.isNullOrBlank()) {
                this.getItem(position)?.offer?.let { onOfferSelected(it) }
                true
            } else {
                false
            }
        }

    }

}
