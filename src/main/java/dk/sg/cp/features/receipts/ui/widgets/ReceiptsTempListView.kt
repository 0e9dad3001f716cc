/*
 * Shows a receipts screen as one vertical list of typed rows: a top header, a status message, an
 * optional banner carousel, an optional notifications header, then for each receipt group a
 * category row followed by its receipts. Each row wraps a CPReceipt whose itemType string picks
 * both its layout and its binding branch, and a mutable last flag marks a group's final row for
 * layout choice and both decorators. The view creates its Adapter in init and hands the adapter
 * its click callbacks on each setData call. View holders reach those callbacks by casting their
 * adapter back to Adapter. removeItem and updateLoadingStatus edit the list that setData built.
 */
package dk.sg.cp.features.receipts.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.components.BgDecorator
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.more.ui.widgets.MoreDelimeterDecorator
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.model.CPReceiptBanner
import dk.sg.cp.features.receipts.model.CPReceiptBannerItemType
import dk.sg.cp.features.receipts.model.CPReceiptTemp
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.sdk27.coroutines.onClick

class ReceiptsTempListView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attributeSet, defStyleAttr) {

    /**
     * Assigned in init, so it is set before any public method can run.
     */
    lateinit var receiptsAdapter: Adapter
    /**
     * Defaults do nothing; the adapter only reaches these after setData has wired its forwarding
     * lambdas.
     */
    var onReceiptSelected: (receipt: CPReceipt) -> Unit = {}
    var onStartReceiptExplainer: () -> Unit = {}
    var onReceiptNotifClicked: (receipt: CPReceipt) -> Unit = {}

    init {
        receiptsAdapter = Adapter()
        adapter = receiptsAdapter
        layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)


        // The grouped background is drawn only when this branding flag is on; the delimiter
        // decorator below is always added.
        if (BrandingUtil.isShowLangPicker)
            addItemDecoration(ReceiptBgDecorator())


        val margin = context.resources.getDimensionPixelSize(R.dimen.more_menu_item_delimeter_padding)

        // The delimiter treats a row as last only through its last flag; any other item counts as
        // not last.
        addItemDecoration(object : MoreDelimeterDecorator(context, margin) {
            override fun isLast(item: Any?) = if (item is LinkedCardListItemView) item.last else false
        })

    }

    fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
        receiptsAdapter.updateLoadingStatus(id, newStatus)
    }

    fun setData(data: CPReceiptTemp?, cards: Int) {
        receiptsAdapter.setData(data, cards)
        // The forwarding lambdas read the view's property at click time, so assigning a new
        // callback on the view later still takes effect without calling setData again.
        receiptsAdapter.onReceiptSelected = { onReceiptSelected(it) }
        receiptsAdapter.onStartReceiptExplainer = { onStartReceiptExplainer() }
        receiptsAdapter.onReceiptNotifClicked = { onReceiptNotifClicked(it) }
    }

    fun removeItem(itemId: String) {
        receiptsAdapter.remove(itemId)
    }

    class Adapter : FlexibleAdapter<LinkedCardListItemView>(null) {

        var onReceiptSelected: (CPReceipt) -> Unit = {}
        var onStartReceiptExplainer: () -> Unit = {}
        var onReceiptNotifClicked: (receipt: CPReceipt) -> Unit = {}

        /**
         * Set to true by setData as soon as any group holds a receipt; setData never sets it back
         * to false.
         */
        var hasReceipts = false

        /**
         * Removes the row whose card id matches itemId and keeps the last flags and the
         * notification section consistent afterwards.
         */
        fun remove(itemId: String) {

            val membershipIndex = currentItems.indexOfFirst { it.card.id.equals(itemId) }

            val membership = getItem(membershipIndex)

            // If the removed row closed its group, the row before it takes over as last. For
            // example, removing B from CATEGORY, A, B(last) makes A last. The first row is never
            // handed the flag, and neither is the row before a removed NOTIF_HEADER.
            if (membershipIndex > 0 && membership != null && membership.last) {
                val pre = getItem(membershipIndex - 1)
                if (pre != null && membership.card.itemType != NOTIF_HEADER)
                    pre.last = true
            }

            removeItem(membershipIndex)

            // Counts the NOTIF rows that remain after the removal.
            var notifCount = 0
            currentItems.forEach {
                if (it.card.itemType.equals(NOTIF))
                    notifCount++
            }

            // When no NOTIF rows remain, the notification header is dropped and a BANNERS row is
            // inserted directly after HEADER. setData only adds that banner when there are no
            // refund notifications, so this restores the layout setData would have produced.
            if (notifCount == 0) {
                val headerIndex = currentItems.indexOfFirst { it.card.itemType == NOTIF_HEADER }
                removeItem(headerIndex)

                val index = currentItems.indexOfFirst { it.card.itemType == HEADER }
                // Here size is the row count at that moment rather than the number of cards. For
                // example, 6 rows remaining after the header removal gives size 6.
                addItem(index + 1, LinkedCardListItemView(CPReceipt(itemType = BANNERS, size = currentItems.size)))
            }


            // Uses a full refresh because the neighbour's last flag may have changed, and that
            // flag changes its layout and decoration.
            notifyDataSetChanged()

        }


        /**
         * Only the first row with a matching id gets the new status. The NOTIF binding then shows
         * the loader when the status is SHOW.
         */
        fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
            currentItems.firstOrNull { it.card.id == id }?.card?.status = newStatus
            notifyItemChanged(currentItems.indexOfFirst { it.card.id == id })
        }

        /**
         * Rebuilds the whole list from the data in a fixed order: HEADER, MESSAGE, optional
         * BANNERS, optional NOTIF_HEADER, then each group's rows. A null data still yields HEADER,
         * MESSAGE and BANNERS.
         */
        fun setData(data: CPReceiptTemp?, cards: Int) {

            val list: MutableList<LinkedCardListItemView> = mutableListOf()
            val receiptsList = data?.receiptsList ?: emptyList()

            list.add(LinkedCardListItemView(CPReceipt(itemType = HEADER)))


            // The MESSAGE row carries a code in size: USER_NOT_LOGIN (-1) when logged out,
            // otherwise the card count passed in. The view holder turns this code into text or
            // hides the row.
            list.add(LinkedCardListItemView(CPReceipt(itemType = MESSAGE, size =
            if (!AppSettings.isLoggedIn)
                USER_NOT_LOGIN
            else
                cards)))

            // The banner row is shown only when there are no refund notifications.
            if (data?.refundNotifications.isNullOrEmpty())
                list.add(LinkedCardListItemView(CPReceipt(itemType = BANNERS, size = cards, bannerImageUrl = data?.bannerImageUrl)))


            // The notification header is added once, and only if a group titled notifications has
            // at least one receipt.
            receiptsList.find { it.groupTitle == notifications && !it.receipts.isNullOrEmpty()  }?.let {
                list.add(LinkedCardListItemView(CPReceipt(itemType = NOTIF_HEADER)))
            }

            receiptsList.forEach { receipts ->

                if (receipts.groupTitle != notifications)
                    // Every group except the notifications group gets a category row, so
                    // notification rows follow NOTIF_HEADER directly.
                    list.add(LinkedCardListItemView(CPReceipt(itemType = CATEGORY,
                            groupTitle = receipts.groupTitle, groupSavingsTxt = receipts.groupSavingsTxt)))


                receipts.receipts?.let {
                    it.forEachIndexed { index, receipt ->
                        val v = LinkedCardListItemView(receipt)
                        // Flags the final receipt of each group. A group with a single receipt has
                        // that receipt flagged.
                        if (index == it.size - 1)
                            v.last = true
                        list.add(v)
                        hasReceipts = true
                    }
                }
            }
            // Replaces the adapter's current rows with the list built above.
            updateDataSet(list)
        }

    }


    class LinkedCardListItemView(val card: CPReceipt) : AbstractFlexibleItem<LinkedCardListItemViewHolder>() {

        /**
         * Flags a row as the final one in its group. It picks the *_last layouts and drives the
         * bottom and delimiter decorations.
         */
        var last: Boolean = false

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: LinkedCardListItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
            holder.set(card)
        }

        override fun equals(other: Any?): Boolean {
            return this.card == other
        }

        override fun hashCode(): Int {
            return card.membershipId.hashCode()
        }


        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): LinkedCardListItemViewHolder {
            return LinkedCardListItemViewHolder(view, adapter)
        }

        /**
         * ITEM and unknown types share the receipt layouts; only ITEM, NOTIF and the fallback
         * switch to a separate layout when last is set.
         */
        override fun getLayoutRes(): Int {

            return when (card.itemType){
                ITEM -> {
                    if (last) R.layout.view_receipts_list_item_last else R.layout.view_receipts_list_item

                }
                BANNERS -> R.layout.view_receipts_banners_list

                CATEGORY -> R.layout.view_receipts_list_category

                HEADER -> R.layout.view_receipts_list_topheader

                NOTIF_HEADER -> R.layout.view_receipts_list_notif_header

                MESSAGE -> R.layout.view_receipts_list_message

                NOTIF -> if (last) R.layout.view_receipts_list_notif_last else R.layout.view_receipts_list_notif

                else ->
                    if (last) R.layout.view_receipts_list_item_last else R.layout.view_receipts_list_item
            }
        }
    }


    /**
     * Looks up the views for every row type in every holder; findViewById gives null for ids
     * missing from the inflated layout, and set only touches the views for the card's own type.
     */
    class LinkedCardListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {


        // message
        private val viewReceiptsBannerMessage = itemView.findViewById<TextView>(R.id.viewReceiptsBannerMessage)
        // banners
        private val viewReceiptBannerList = itemView.findViewById<ReceiptsBannersCarouselView>(R.id.viewReceiptBannerList)

        //notif header
        private val tvNotifyHeaderTitle = itemView.findViewById<TextView>(R.id.tvNotifyHeaderTitle)

        //notif
        private val notifTitle = itemView.findViewById<TextView>(R.id.notifTitle)
        private val notifDesc = itemView.findViewById<TextView>(R.id.notifDesc)
        private val notifAction = itemView.findViewById<TextView>(R.id.notifAction)
        private val activationLoader = itemView.findViewById<ProgressBar>(R.id.activationLoader)

        //category
        private val viewCategoryTitle = itemView.findViewById<TextView>(R.id.viewCategoryTitle)
        private val viewCategoryContent = itemView.findViewById<TextView>(R.id.viewCategoryContent)

        //item
        private val viewReceiptItemContent = itemView.findViewById<TextView>(R.id.viewReceiptItemContent)
        private val viewReceiptItemTitle = itemView.findViewById<TextView>(R.id.viewReceiptItemTitle)
        private val viewReceiptItemStoreName = itemView.findViewById<TextView>(R.id.viewReceiptItemStoreName)

        //header
        private val viewReceiptTitle = itemView.findViewById<TextView>(R.id.viewReceiptTitle)


        fun set(card: CPReceipt) {


            // Holders are reused across rows, so each branch must set every view it relies on.
            when(card.itemType){

                // Without the translation flag, the header keeps whatever text its layout defines.
                HEADER ->
                    if (BrandingUtil.isWeblateScreen)
                        viewReceiptTitle.setSimpleTranslation("S90_Title")



                BANNERS -> {
                    viewReceiptBannerList.onStartReceiptExplainer = {
                        (mAdapter as Adapter).onStartReceiptExplainer()
                    }
                    viewReceiptBannerList.setData(arrayListOf(CPReceiptBanner(CPReceiptBannerItemType.BANNER, card.bannerImageUrl)))

                }

                ITEM -> {
                    itemView.tag = true
                    itemView.onClick {
                        (mAdapter as Adapter).onReceiptSelected(card)
                    }

                    viewReceiptItemTitle.text = card.title
                    viewReceiptItemContent.text = card.salesTotalTxt
                    // A missing store name is shown as empty text.
                    viewReceiptItemStoreName.text = card.storeName ?: ""
                }

                CATEGORY -> {
                    viewCategoryTitle.text = card.groupTitle
                    if (BrandingUtil.isWeblateScreen)
                        // Both paths fill the category template with the group's savings text.
                        viewCategoryContent.setFormattedTranslation("S90_Category_Title", card.groupSavingsTxt.toString())
                    else
                        viewCategoryContent.text = String.format( contentView.context.resources.getString(R.string.S90_Category_Title), card.groupSavingsTxt)

                }
                MESSAGE -> {
                    // Made visible first because a recycled holder may still have the view hidden
                    // from an earlier bind.
                    viewReceiptsBannerMessage.visibility = View.VISIBLE

                    // With any receipts present and a positive card count, the message is hidden.
                    // For example, 2 cards plus receipts hides it. Logged out (-1) falls through
                    // to the not-logged-in text, and 0 cards shows the no-cards text unless cards
                    // are not required. NO_DATA_YET (-3) hides it, and any other value shows the
                    // general content text.
                    if ((mAdapter as Adapter).hasReceipts && card.size > 0)
                        viewReceiptsBannerMessage.visibility = View.GONE
                    else
                        when (card.size) {
                            NO_DATA_YET -> viewReceiptsBannerMessage.visibility = View.GONE

                            USER_NOT_LOGIN -> {
                                if (BrandingUtil.isWeblateScreen)
                                    viewReceiptsBannerMessage.setSimpleTranslation("S90_User_NotLoggedIn_Text")

                                else
                                    viewReceiptsBannerMessage.text = contentView.context.resources.getString(R.string.S90_User_NotLoggedIn_Text)
                            }

                            NO_CARD_INFO -> if (BrandingUtil.isCheckCardsNOTRequired)
                                        viewReceiptsBannerMessage.visibility = View.GONE
                                     else
                                        if (BrandingUtil.isWeblateScreen)
                                            viewReceiptsBannerMessage.setSimpleTranslation("S90_NoCreditCards_Text")
                                        else
                                            viewReceiptsBannerMessage.text = contentView.context.resources.getString(R.string.S90_NoCreditCards_Text)


                            else ->
                                if (BrandingUtil.isWeblateScreen)
                                    viewReceiptsBannerMessage.setSimpleTranslation("S90_Content")
                                else
                                    viewReceiptsBannerMessage.text = contentView.context.resources.getString(R.string.S90_Content)
                        }
                }

                NOTIF_HEADER -> {
                    if (BrandingUtil.isWeblateScreen)
                        tvNotifyHeaderTitle.setSimpleTranslation("S90_Notification_Title")
                }


                // The action link reports the card to the adapter's callback; the loader follows
                // the card's status, which updateLoadingStatus changes.
                NOTIF -> {
                    notifAction.underline()
                    notifAction.setOnClickListener {
                        (mAdapter as Adapter).onReceiptNotifClicked(card)
                    }
                    notifTitle.text = card.title

                    if (BrandingUtil.isWeblateScreen){
                        notifDesc.setSimpleTranslation("S90_Notificatino_Content")
                        notifAction.setSimpleTranslation("S90_Notification_Action")
                    }

                    activationLoader.visibility = if (card.status == LoadingStatus.SHOW) View.VISIBLE else View.GONE
                }

            }
        }
    }

    /**
     * Decides each row's place in the grouped background: category and notification headers start
     * a block, rows flagged last end it, and ITEM and NOTIF rows fill the middle.
     */
    class ReceiptBgDecorator : BgDecorator() {

        override fun isTop(item: Any?): Boolean {
            return (item is LinkedCardListItemView)
                 &&  (item.card.itemType == CATEGORY
                    ||item.card.itemType == NOTIF_HEADER)

        }

        override fun isBottom(item: Any?): Boolean {
            return (item is LinkedCardListItemView) && item.last
        }


        override fun isMiddle(item: Any?): Boolean {
            return (item is LinkedCardListItemView) && (item.card.itemType == ITEM || item.card.itemType == NOTIF)
        }


        override fun isFlatTop(item: Any?) = false
    }


    /**
     * The itemType strings used by rows, the size codes read by the MESSAGE binding, and the
     * notifications group title that setData matches.
     */
    companion object {

        const val CATEGORY = "category"
        const val ITEM = "item"
        const val BANNERS = "banners"
        const val MESSAGE = "message"
        const val HEADER = "header"
        const val NO_DATA_YET = -3
        const val USER_NOT_LOGIN = -1
        const val NO_CARD_INFO = 0
        const val NOTIF = "notif"

        const val notifications = "notifications"
        const val NOTIF_HEADER = "notif_header"
    }


}
