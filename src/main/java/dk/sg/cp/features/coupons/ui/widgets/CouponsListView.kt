/*
 * Shows a vertical list of coupons with a header row on top that carries the activated and total
 * counts, and logs which rows are fully visible. The Adapter builds the list: setData puts a
 * header item first, then one item per coupon, and each item binds itself through the shared view
 * holder. Clicks in a row go through the Adapter's callbacks, which this view forwards to its own
 * callbacks wired in init. Loading status changes switch clickability for every row and the global
 * AppSettings.isCouponClickable flag gates activation taps. Scroll callbacks trigger a delayed
 * Firebase analytics event listing the fully visible items.
 */
package dk.sg.cp.features.coupons.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.components.ClubIndicator
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import dk.sg.cp.helpers.SpacesItemDecoration
import dk.sg.cp.util.StringUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.backgroundResource
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class CouponsListView @JvmOverloads constructor(context:Context, attrs:AttributeSet?= null, defStyleAttr:Int= 0):RecyclerView(context, attrs, defStyleAttr){
    /**
     * Holds the pending scroll-idle logging task; a new Timer replaces it on every idle state and
     * it is cancelled and dropped as soon as scrolling starts again.
     */
    private var timer: Timer? = null
    /**
     * Wraps one coupon as a list item; a blank or null id marks the header row, which picks both
     * the header layout and the header branch of CouponListItemViewHolder.set.
     */
    open class CouponsListItemView(val offer:CPCoupon):AbstractFlexibleItem<CouponListItemViewHolder>(){
        override fun bindViewHolder(adapter:FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder:CouponListItemViewHolder, position:Int, payloads:MutableList<Any?>?) {holder.set(offer)}
        override fun equals(other:Any?):Boolean{return offer == other}
        override fun hashCode():Int{return if(!offer.id.isNullOrBlank()) 1 else offer.id?.hashCode() ?: 0}
        override fun createViewHolder(view:View, adapter:FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>):CouponListItemViewHolder{return CouponListItemViewHolder(view, adapter)}
        // Items without an id are the header row
        override fun getLayoutRes():Int{return if(!offer.id.isNullOrBlank()) R.layout.fragment_coupons_list_coupon else R.layout.fragment_coupons_list_coupon_header}
    }
    /**
     * Serves both row layouts; set chooses its branch with the same blank-id test as getLayoutRes,
     * so a holder built from the header layout gets the header branch.
     */
    class CouponListItemViewHolder @JvmOverloads constructor(view:View, adapter:FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky:Boolean= false):FlexibleViewHolder(view, adapter, sticky){
        private val viewCardTitle = itemView.findViewById<TextView>(R.id.viewCardTitle)
        private val coupnsActive = itemView.findViewById<TextView>(R.id.coupnsActive)
        private val couponImage = itemView.findViewById<ImageView>(R.id.couponImage)
        private val clubIndicator = itemView.findViewById<ClubIndicator>(R.id.clubIndicator)
        private val discountContainerNew = itemView.findViewById<View>(R.id.discountContainerNew)
        private val discountTxtNew = itemView.findViewById<TextView>(R.id.discountTxtNew)
        private val priceLabelNew = itemView.findViewById<TextView>(R.id.priceLabelNew)
        private val couponTitle = itemView.findViewById<TextView>(R.id.couponTitle)
        private val expiryText = itemView.findViewById<TextView>(R.id.expiryText)
        private val couponButton = itemView.findViewById<TextView>(R.id.couponButton)
        private val couponButtonLayout = itemView.findViewById<LinearLayout>(R.id.couponButtonLayout)
        private val couponButtonIcon = itemView.findViewById<ImageView>(R.id.couponButtonIcon)
        private val activationLoader = itemView.findViewById<ProgressBar>(R.id.activationLoader)
        private val nonMemberPriceLabelTxt = itemView.findViewById<TextView>(R.id.nonMemberPriceLabelTxt)
        /**
         * Updated on every coupon-row bind from the bound coupon's activated flag.
         */
        var couponActivated:Boolean = false

        /**
         * PriceFormatter decides whether the coupon has a discount; only then are the discount
         * container and both price texts shown and filled.
         */
        private fun fillOfferAlter(coupon:CPCoupon) {
            if(PriceFormatter().hasDiscount(coupon)){
                discountContainerNew.setVisible(visible = true)
                PriceFormatter().formatCouponDiscountTxt(discountTxtNew, coupon)
                priceLabelNew.setVisible(visible = true)
                PriceFormatter().formatDiscount(priceLabelNew, coupon)
            } else {discountContainerNew.setVisible(visible = false)}
        }

        fun set(coupon:CPCoupon){
            if(!coupon.id.isNullOrBlank()){
                // Holders are recycled, so every text is overwritten on each bind, with an empty
                // string standing in for a null value.
                couponTitle.text = coupon.title ?: ""
                nonMemberPriceLabelTxt.text = coupon.nonMemberPriceLabelTxt?.trim() ?: ""
                fillOfferAlter(coupon)
                couponActivated = coupon.activated
                expiryText.text = coupon.expiryTxt ?: ""

                if(coupon.activated){
                    couponButtonLayout.backgroundResource = R.drawable.cp_coupon_non_active
                    couponButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.active_coupon_btn_txt_color))
                    // Weblate branding reads the label from the translation store, otherwise from
                    // Android string resources.
                    if(BrandingUtil.isWeblateScreen){ couponButton.setSimpleTranslation("S80_Activated_Coupon") } else { couponButton.text = contentView.context.resources.getString((R.string.S80_Activated_Coupon)) }
                    couponButtonIcon.visibility = View.VISIBLE
                } else {
                    couponButtonLayout.backgroundResource = R.drawable.cp_login_button
                    couponButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_delete_shopping_list_row_item))
                    if(BrandingUtil.isWeblateScreen) {
                        couponButton.setSimpleTranslation("S80_Activate_Coupon")
                    } else {
                        couponButton.text = contentView.context.resources.getString(
                            if(coupon.discountType == "reward")
                            R.string.S80_Activate_Gift
                        else R.string.S80_Activate_Coupon)
                    }
                    couponButtonIcon.visibility = View.GONE
                }
                // Branding overrides the state above: with this flag off, the icon stays hidden
                // even for activated coupons.
                if(!BrandingUtil.isShowIconOnCouponButton) {
                    couponButtonIcon.visibility = View.GONE
                }
                // DiskCacheStrategy.ALL makes Glide cache both the downloaded image and the fitted
                // result on disk.
                GlideApp.with(couponImage)
                    .load(coupon.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(couponImage)

                // The clickable flag is set for all rows by Adapter.clickPermission, so every
                // row's button is disabled while any activation is loading.
                if(coupon.clickable) {
                    couponButtonLayout.isClickable = true
                    couponButtonLayout.isEnabled = true
                    couponButtonLayout.setOnClickListener {
                        // Taps are ignored while this coupon's own loader is showing.
                        if (coupon.status == LoadingStatus.SHOW) return@setOnClickListener
                        // A global gate: it is cleared before the callback runs, so further
                        // activation taps on any row do nothing until it is set back to true.
                        if(AppSettings.isCouponClickable){
                            AppSettings.isCouponClickable = false
                            (mAdapter as Adapter).onCouponActivation(coupon)
                        }
                    }
                } else {
                    couponButtonLayout.isClickable = false
                    couponButtonLayout.isEnabled = false
                    // The empty listener replaces any listener left on a recycled holder, so a tap
                    // cannot reach an earlier coupon.
                    couponButtonLayout.setOnClickListener {
                    }
                }
                // The whole row reports the coupon together with the adapter's current filter.
                itemView.setOnClickListener {
                    (mAdapter as Adapter).onCouponSelected(coupon, (mAdapter as Adapter).couponFilter)
                }
                // Only SHOW displays the spinner; HIDE and NOTHING both hide it.
                activationLoader.visibility = if(coupon.status == LoadingStatus.SHOW) View.VISIBLE else View.GONE
                clubIndicator.showIndicator(coupon)
            } else {
                // Header branch: coupon.count is the activated count built by Adapter.setData. The
                // title keeps only the text before the first "(", so "Coupons (3)" becomes
                // "Coupons". If neither condition holds, the header texts are left unchanged.
                if((mAdapter as Adapter).couponFilter == CouponFilter.CLUBS){
                    viewCardTitle.text = getTranslationValue("S151_Title_Coupons").split("(")[0].trim()
                    val translatedCouponsText =  getTranslationValue("S151_Active_Coupons")
                    coupnsActive.text = String.format(translatedCouponsText, coupon.count ?: 0)
                }else if(BrandingUtil.isWeblateScreen) {
                    var couponTitle = getTranslationValue("S80_Title_Coupons")
                    viewCardTitle.text = couponTitle.split("(")[0].trim()

                    val activeCouponsText = getTranslationValue("S80_Active_Coupons")


                    if(BrandingUtil.isShowLangPicker){
                        // Gets the activated count and Adapter.count(), the number of items with a
                        // non-blank id, which leaves out the header.
                        coupnsActive.text = StringUtils.applyCouponsCountTextStyle2(itemView.context,activeCouponsText, coupon.count ?: 0, (mAdapter as Adapter).count())
                    }else{
                        // String.format throws when the translation's format specifiers don't
                        // match an Int argument; the raw translation is shown then.
                        try{
                            coupnsActive.text = String.format(activeCouponsText, coupon.count ?: 0)
                        }catch(exc:Exception){
                            coupnsActive.text = activeCouponsText
                        }
                    }

                }
            }
        }
    }
    /**
     * Created with no initial items; the header row always sits at position 0 once setData has
     * run.
     */
    class Adapter:FlexibleAdapter<CouponsListItemView>(null){
        init{addListener(this)}
        var onCouponSelected:(CPCoupon, CouponFilter?) -> Unit = {_,_ -> }
        var onCouponActivation:(CPCoupon)-> Unit = {}
        var couponFilter:CouponFilter? = null
        fun setEmptyData(){}
        /**
         * Example: three coupons, one of them activated, give a header with count 1 and size 3,
         * followed by the three coupon items, four items in all.
         */
        fun setData(offers:List<CPCoupon> = emptyList()){
            val data = mutableListOf<CouponsListItemView>()
            val totalCount = offers.count{it.activated}
            val couponsCount = offers.count{!it.id.isNullOrBlank()}
            // Header item carrying the activated and total coupon counts
            val coupon = CPCoupon(count = totalCount, size = couponsCount)
            data.add(CouponsListItemView(coupon))

            for(offer in offers){data.add(CouponsListItemView(offer))}
            updateDataSet(data)
        }
        /**
         * Changes the coupon object in place, then rebinds its row; the row is found by a second
         * search over the same id.
         */
        fun updateStatus(id:String, newStatus:Boolean){
            currentItems.firstOrNull {it.offer.id == id}?.offer?.activated = newStatus
            val index = currentItems.indexOfFirst{it.offer.id == id}
            notifyItemChanged(index)
        }
        /**
         * Recomputes the header counts from the current items and expects the header at index 0.
         * Here size counts every item, header included: with three coupons it becomes 4.
         */
        fun activated(){
            currentItems[0].offer.count = currentItems.count{it.offer.activated}
            currentItems[0].offer.size = currentItems.size
            notifyItemChanged(0)
        }
        fun count() = currentItems.count{it.offer.id.isNullOrBlank().not()}
        fun coupon(id:String):CPCoupon? = currentItems.firstOrNull{it.offer.id == id}?.offer
        fun updateLoadingStatus(id:String, newStatus:LoadingStatus){
            currentItems.firstOrNull{it.offer.id == id}?.offer?.status = newStatus
            val index = currentItems.indexOfFirst{it.offer.id == id}
            notifyItemChanged(index)
        }
        /**
         * Sets the flag on every item, header included, and rebinds each row so the button state
         * follows.
         */
        fun clickPermission(permission:Boolean) {
            currentItems.forEachIndexed { index, listitem -> listitem.offer.clickable = permission
                notifyItemChanged(index) }
        }
    }
    class EmptyListItemView:CouponsListItemView(CPCoupon()){
        override fun bindViewHolder(adapter:FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder:CouponListItemViewHolder, position:Int, payloads:MutableList<Any?>?){super.bindViewHolder(adapter, holder, position, payloads)}
        override fun getLayoutRes():Int{return super.getLayoutRes()}
    }


    /**
     * Declared above init, which reads it when it installs the adapter and wires the callbacks.
     */
    var couponAdapter = Adapter()
    private var itemListName = ""
    var onCouponSelected: (CPCoupon, CouponFilter?) -> Unit = {_,_ -> }
    var onCouponActivation:(CPCoupon)-> Unit = {}
    var before: Long = Date().time

    fun setData(offers:List<CPCoupon> = emptyList(), couponFilter: CouponFilter) {
        couponAdapter.setData(offers)
        couponAdapter.couponFilter = couponFilter
    }
    fun setEmptyData(){couponAdapter.setEmptyData()}
    fun updateStatus(id:String, newStatus:Boolean){couponAdapter.updateStatus(id, newStatus)}
    fun activated(){couponAdapter.activated()}
    fun coupon(id:String):CPCoupon? = couponAdapter.coupon(id)
    /**
     * SHOW blocks taps on all rows while one activation runs, and HIDE or NOTHING allow them
     * again. The target row is then rebound with its new status.
     */
    fun updateLoadingStatus(id:String, newStatus:LoadingStatus){ when(newStatus){LoadingStatus.SHOW -> couponAdapter.clickPermission(false)
        LoadingStatus.HIDE -> couponAdapter.clickPermission(true)
        LoadingStatus.NOTHING -> couponAdapter.clickPermission(true)}
        couponAdapter.updateLoadingStatus(id, newStatus)
    }
    init{
        adapter = couponAdapter
        // The lambdas read this view's callback properties at call time, so callers can assign
        // onCouponSelected and onCouponActivation after construction.
        couponAdapter.onCouponActivation = { onCouponActivation(it) }
        couponAdapter.onCouponSelected = { coupon, couponFilter -> onCouponSelected(coupon, couponFilter) }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.coupon_top_bottom_margin)
        addItemDecoration(SpacesItemDecoration(0, verticalMargin, 0, verticalMargin))
        addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Restarting the 500 ms timer on each
                // idle state means only one event fires once scrolling has settled.
                if(newState == 0) {
                    Log.d("REZ", "SENT -> CouponsCarouselView.addOnScrollListener")
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's background thread; sendLogEventTemp posts its
                            // work to the view's UI thread.
                            sendLogEventTemp()
                        }
                    }, 500L)
                } else {
                    // Any dragging or settling state cancels the pending event.
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled after a layout changes the visible range, so
                // this one-shot flag logs the first visible items without any user scroll.
                if(scrollable){
                    sendLogEventTemp()
                    scrollable = false
                }
            }
        })
    }
    /**
     * A one-shot flag set to false after the first onScrolled log; changeItemListName sets the
     * item_list_name sent with each event.
     */
    var scrollable = true; fun changeItemListName(newItemListName:String){itemListName = newItemListName}
    fun sendLogEventTemp() {
        // Posting defers the lookup to the UI thread, after layout passes already queued.
        post {
            (layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                val last =layoutManager.findLastCompletelyVisibleItemPosition()

                // The layout manager returns -1 when no item is fully visible. Example: first 0
                // and last 2 send three items, the header among them.
                if(first > -1 && last > -1 && last < couponAdapter.itemCount) {
                    EventLogger.logFirebaseAnalyticsEventMap(
                            "view_item_list",
                            mutableMapOf(
                                    "item_list_name" to itemListName,
                                    "currency" to BrandingUtil.getCurrency(),
                                    "search_term" to "",
                                    "items" to couponAdapter.currentItems.slice(first..last).map {
                                        view -> mapOf("item_id" to view.offer.articleNumber, "item_name" to view.offer.title, "price" to view.offer.price, "promotion_name" to "plus","offer_type" to "personalized")

                                    }.toTypedArray()
                            ))
                }
            }
        }
    }
}
