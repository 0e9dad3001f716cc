/*
 * Turns one receipt into a scrolling list of typed rows. The view's setData hands a
 * CPReceiptDetailHeader to the nested Adapter. The Adapter flattens it into a fixed sequence of
 * CPReceiptDetailItem rows: action, header, line items, a dashed line, summary totals, VAT,
 * optional vouchers, optional employee discounts, and the end row. Each row gets a type string
 * from the companion. LinkedCardListItemView maps that type to a layout, and
 * LinkedCardListItemViewHolder fills the layout's views per type. The Adapter holds state the
 * holders read through mAdapter: the context used for string resources, the refund callback, and a
 * barcode bitmap that is built lazily once and then reused.
 */
package dk.sg.cp.features.receipts.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.receipts.model.CPReceiptDetailHeader
import dk.sg.cp.features.receipts.model.CPReceiptDetailItem
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The view creates and owns its adapter and layout manager, so callers only assign
 * onRefunderClicked and call setData.
 */
class ReceiptsDetailListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {


    /**
     * Receives the ACTION row's item when the refund button is tapped; defaults to a no-op. The
     * adapter's lambda reads this property at tap time, so assigning it after construction still
     * takes effect.
     */
    var onRefunderClicked: (CPReceiptDetailItem) -> Unit = {}

    /**
     * Built during property initialization, before init runs, so init can attach it. init attaches
     * it only once, so assigning a new Adapter to this var later does not change what the
     * RecyclerView displays.
     */
    var currentAdapter: Adapter = Adapter()


    /**
     * A null lineItems list becomes empty, so the action, header, summary and end rows still
     * render for a receipt without items.
     */
    fun setData(card: CPReceiptDetailHeader) {
        currentAdapter.setData(card.lineItems ?: emptyList(), card)
    }


    /**
     * Property initializers run before this block in declaration order, which guarantees
     * currentAdapter already exists here.
     */
    init {
        adapter = currentAdapter
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The adapter's callback type has CPReceiptDetailItem as its receiver, so `this` inside
        // the lambda is the tapped row's item, not the view.
        currentAdapter.onRefunderClicked = { onRefunderClicked(this) }

        // setData needs this context to resolve string resources outside Weblate mode. Without it,
        // those summary titles end up null.
        currentAdapter.context = context
    }


    /**
     * Starts with no items (null). Each setData call replaces the whole list rather than
     * appending.
     */
    class Adapter : FlexibleAdapter<LinkedCardListItemView>(null) {
        /**
         * Filled by the first bound END row and reused on later binds, so the CODE_128 encoding
         * runs only once per adapter instance.
         */
        var barcodeBitmap: Bitmap? = null

        var context: Context? = null
        /**
         * The holder invokes this with the ACTION row's item as receiver.
         */
        var onRefunderClicked: (CPReceiptDetailItem.() -> Unit) = {}




        /**
         * Builds every row in display order from scratch, then swaps the list in one updateDataSet
         * call. Rows made here without a recognised type fall back to the top-header layout in
         * getLayoutRes.
         */
        fun setData(cards: List<CPReceiptDetailItem> = emptyList(), card: CPReceiptDetailHeader) {
            val items = arrayListOf<LinkedCardListItemView>()

            val memberDiscountTxt = card.memberDiscountTxt
            val memberDiscount = card.memberDiscount
            val refundAllowed = card.refundAllowed
            val redundables = card.isRedundables
            val refundState = card.refundState
            val storeId = card.storeId

            // The top action row carries the refund flags and member discount.
            // PriceFormatter().formatDiscount and the refund-button logic in the holder read these
            // fields.
            val zeroSpot = CPReceiptDetailItem(
                type = ACTION,
                refundAllowed = refundAllowed,
                isRedundables = redundables,
                refundState = refundState,
                memberDiscountTxt = memberDiscountTxt,
                memberDiscount = memberDiscount,
                storeId = storeId
            )
            items.add(LinkedCardListItemView(zeroSpot))

            val zeroSpotHeaderViewMore = CPReceiptDetailItem()
            // String.format writes the text "null" for any missing part. Example: brand "B",
            // street "S", and a null city give "B\nS\nnull". A null address gives three "null"
            // lines.
            val address = card?.address
            val addressItem = String.format("%s\n%s\n%s", address?.brand, address?.street, address?.city)
            // The header row shows the address from `header` and the receipt header text from `barcode`
            zeroSpotHeaderViewMore.type = HEADER
            zeroSpotHeaderViewMore.header = addressItem
            zeroSpotHeaderViewMore.currency = card.transactionCurrency
            zeroSpotHeaderViewMore.barcode = card.header
            zeroSpotHeaderViewMore.logoImage = card.logoImage

            items.add(LinkedCardListItemView(zeroSpotHeaderViewMore))

            // Each line item yields one or two rows. Items with itemType "02" become a stripped
            // CATEGORY_OTHER row that keeps only the description, the discount price text and the
            // itemType. Other items become ITEM rows, optionally followed by a CATEGORY_DISCOUNT
            // row.
            cards.forEach { item ->
                if (item.itemType == "02"){
                    items.add(LinkedCardListItemView(
                        card = CPReceiptDetailItem(
                            articleDescription = item.articleDescription,
                            discountPriceTxt = item.discountPriceTxt,
                            type = CATEGORY_OTHER,
                            itemType = item.itemType
                        )
                    ))
                }else {
                    // The caller's item object is changed in place and added directly, unlike the
                    // "02" branch, which builds a new item.
                    item.type = ITEM
                    items.add(LinkedCardListItemView(item))
                    val discountsEmpty = item.discounts.isNullOrEmpty()
                    val breakdownDescriptionEmpty = item.breakdownDescription.isNullOrEmpty()
                    // The extra discount row appears when either field has content. Example: no
                    // discounts but breakdownDescription "extra" gives a row whose description
                    // reads "EXTRA". An empty string becomes null via takeIf, so the holder hides
                    // the description view.
                    if(!discountsEmpty || !breakdownDescriptionEmpty) {
                        // Locale.ROOT keeps uppercasing independent of the device language, which
                        // avoids cases such as the Turkish dotted i.
                        items.add(
                            LinkedCardListItemView(
                                CPReceiptDetailItem(
                                    itemType = item.itemType,
                                    discounts = item.discounts,
                                    breakdownDescription = item.breakdownDescription?.takeIf { it.isNotEmpty() }?.uppercase(
                                        Locale.ROOT
                                    ),
                                    type = CATEGORY_DISCOUNT
                                )
                            )
                        )
                    }
                }
            }

            // Separates the item rows from the summary totals below.
            val dashedLine = CPReceiptDetailItem()
            dashedLine.type = DASHED_LINE
            items.add(
                LinkedCardListItemView(
                    dashedLine
                )
            )

            // In Weblate mode the title comes from the translation lookup; otherwise it comes from
            // the Android string resource. This title is uppercased with the device default
            // locale, while the other summary titles use Locale.ROOT.
            val summarySumTitle = if(BrandingUtil.isWeblateScreen)getTranslationValue("S90_Text_Extra_Title").uppercase(Locale.ROOT)
                else context?.getString(R.string.S90_Text_Extra_Title)?.uppercase(Locale.getDefault())
            // PRE_END_HEADER rows reuse breakdownDescription for the label and memberDiscountTxt
            // for the amount text. The holder reads both fields that way.
            val summarySum = CPReceiptDetailItem(
                breakdownDescription = summarySumTitle,
                memberDiscountTxt = card.discountTotalTxt,
                type = PRE_END_HEADER
            )

            items.add(
                LinkedCardListItemView(
                    summarySum
                )
            )

            // The member total row always appears, even when its amount text is null. The holder
            // then shows an empty string.
            val summarySumMember = CPReceiptDetailItem(
                breakdownDescription = if(BrandingUtil.isWeblateScreen)getTranslationValue("S91_Receipt_Total_Text").uppercase(Locale.ROOT)
                    else context?.getString(R.string.S91_Receipt_Total_Text)?.uppercase(Locale.ROOT),
                memberDiscountTxt = card.discountSumMemberTxt,
                type = PRE_END_ITEM
            )
            items.add(
                LinkedCardListItemView(
                    summarySumMember
                )
            )
            // The exact double comparison means any nonzero amount, including a negative one, adds
            // the row. Only 0.0 skips it.
            if (card.discountSumOkoPlus != 0.0){
                val summarySumOkoPlusMember = CPReceiptDetailItem(
                    breakdownDescription = if(BrandingUtil.isWeblateScreen)getTranslationValue("S90_Text_Extra_Oko").uppercase(Locale.ROOT)
                        else context?.getString(R.string.S90_Text_Extra_Oko)?.uppercase(Locale.ROOT),
                    memberDiscountTxt = card.discountSumOkoPlusTxt,
                    type = PRE_END_ITEM
                )
                items.add(
                    LinkedCardListItemView(
                        summarySumOkoPlusMember
                    )
                )
            }
            // Outside Weblate mode this label is the fixed text "RABAT". Unlike the other summary
            // labels, it is not uppercased here.
            val summarySumToYouTitle = if(BrandingUtil.isWeblateScreen)getTranslationValue("S90_Rabat") else "RABAT"
            val summarySumTwoYou = CPReceiptDetailItem(
                breakdownDescription = summarySumToYouTitle,
                memberDiscountTxt = card.discountSumOtherTxt,
                type = PRE_END_ITEM
            )
            items.add(
                LinkedCardListItemView(
                    summarySumTwoYou
                )
            )
            val currencyWat = card.salesTotal
            val currencyWatTxt = card.salesTotalTxt
            val tax = card.vatTxt

            // The VAT row copies the sales total fields. The holder shows only salesTotalTxt.
            val vat = CPReceiptDetailItem();
            vat.type = WAT
            vat.salesTotal = currencyWat
            vat.salesTotalTxt = currencyWatTxt
            vat.vatTxt = tax

            items.add(
                LinkedCardListItemView(
                    vat
                )
            )
            // The voucher block appears when at least one voucher amount is nonzero. Its header is
            // then always shown, each sub-row only when its own amount is nonzero, and a dashed
            // line closes the block. Example: digitalRefund 5.0 and spendAndSaveVoucher 0.0 give
            // header, digital refund row, dashed line.
            if (card.digitalRefund != 0.0 || card.spendAndSaveVoucher != 0.0){
                val headerVouchers =  CPReceiptDetailItem(
                    breakdownDescription = if(BrandingUtil.isWeblateScreen)getTranslationValue("S91_VouchersTotal").uppercase(Locale.ROOT)
                        else context?.getString(R.string.S91_VouchersTotal)?.uppercase(Locale.ROOT),
                    memberDiscountTxt = card.vouchersTotalTxt,
                    type = PRE_END_HEADER
                )
                items.add(
                    LinkedCardListItemView(
                        headerVouchers
                    )
                )

                if (card.digitalRefund != 0.0){
                    val digitalRefund =  CPReceiptDetailItem(
                        breakdownDescription = if(BrandingUtil.isWeblateScreen)getTranslationValue("S90_Text_ExtraDigitalRefund").uppercase(Locale.ROOT)
                            else context?.getString(R.string.S90_Text_ExtraDigitalRefund)?.uppercase(Locale.ROOT),
                        memberDiscountTxt = card.digitalRefundTxt,
                        type = PRE_END_ITEM
                    )

                    items.add(
                        LinkedCardListItemView(
                            digitalRefund
                        )
                    )
                }
                if (card.spendAndSaveVoucher != 0.0){
                    val vaucher =  CPReceiptDetailItem(
                        breakdownDescription = if(BrandingUtil.isWeblateScreen)getTranslationValue("S90_Text_ExtraVaucher").uppercase(Locale.ROOT)
                            else context?.getString(R.string.S90_Text_ExtraVaucher)?.uppercase(Locale.ROOT),
                        memberDiscountTxt = card.spendAndSaveVoucherTxt,
                        type = PRE_END_ITEM
                    )
                    items.add(
                        LinkedCardListItemView(
                            vaucher
                        )
                    )
                }
                val dashedLinevaucher = CPReceiptDetailItem()
                dashedLinevaucher.type = DASHED_LINE
                items.add(
                    LinkedCardListItemView(
                        dashedLinevaucher
                    )
                )
            }

            // Employee discounts add a header, one row per entry, a dashed line and a spacer row.
            // An empty list adds nothing.
            if (card.employeeDiscounts.isNotEmpty()) {
                val header = CPReceiptDetailItem(
                    type = EMPLOYEE_DISCOUNT_HEADER,
                    header = (if (BrandingUtil.isWeblateScreen) {
                        getTranslationValue("S91_EmplyeeDiscountTitle")
                    } else {
                        context?.getString(R.string.S91_EmplyeeDiscountTitle)
                    })?.uppercase(Locale.ROOT)
                )
                items.add(
                    LinkedCardListItemView(
                        header
                    )
                )


                // Each entry is used as the row text directly. EMPLOYEE_DISCOUNT_ITEM rows display
                // breakdownDescription.
                card.employeeDiscounts.forEach { discount ->
                    items.add(
                        LinkedCardListItemView(
                            CPReceiptDetailItem(
                                type = EMPLOYEE_DISCOUNT_ITEM,
                                breakdownDescription = discount
                            )
                        )
                    )
                }


                items.add(
                    LinkedCardListItemView(
                        CPReceiptDetailItem(
                            type = DASHED_LINE
                        )
                    )
                )


                items.add(
                    LinkedCardListItemView(
                        CPReceiptDetailItem(
                            type = ITEM_EMPTY_SPACE
                        )
                    )
                )
            }



            // The closing row carries the barcode value and its printed text. The holder encodes
            // barcode into an image and shows barcodeTxt under it.
            val endItem = CPReceiptDetailItem()
            endItem.type = END
            endItem.memberDiscount = card.memberDiscount
            endItem.memberDiscountTxt = card.memberDiscountTxt
            endItem.barcode = card.barcode
            endItem.barcodeTxt = card.barcodeTxt
            endItem.vatTxt = card.vatTxt
            endItem.transactionNumber = card.transactionNumber

            items.add(
                LinkedCardListItemView(
                    endItem
                )
            )

            // Replaces the adapter's current rows with this list in one call.
            updateDataSet(items)

        }

    }

    /**
     * Wraps one receipt row. The wrapped item's type alone decides which layout gets inflated.
     */
    class LinkedCardListItemView(
        val card: CPReceiptDetailItem
    ) : AbstractFlexibleItem<LinkedCardListItemViewHolder>() {


        /**
         * No row in this list is sticky.
         */
        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<ViewHolder>>): LinkedCardListItemViewHolder {
            return LinkedCardListItemViewHolder(
                view = view,
                adapter = adapter,
                sticky = false
            )
        }


        /**
         * FlexibleAdapter uses the layout resource as the view type by default, so rows sharing a
         * layout share recycled holders. Any unlisted type, such as a default
         * CPReceiptDetailItem(), falls back to the top-header layout.
         */
        override fun getLayoutRes(): Int {
            return when (card.type) {
                ReceiptsDetailListView.END -> R.layout.view_receipt_list_end
                ReceiptsDetailListView.PRE_END_HEADER -> R.layout.view_receipt_list_pre_end_header
                ReceiptsDetailListView.PRE_END_ITEM -> R.layout.view_receipt_list_pre_end_item
                ReceiptsDetailListView.HEADER -> R.layout.view_receipt_list_header
                ReceiptsDetailListView.WAT -> R.layout.view_receipt_list_wat
                ReceiptsDetailListView.ITEM -> R.layout.view_receipt_list_item
                ReceiptsDetailListView.CATEGORY_OTHER -> R.layout.view_receipt_list_item_category_other
                ReceiptsDetailListView.CATEGORY_DISCOUNT -> R.layout.view_receipt_list_item_category_discount
                ReceiptsDetailListView.DASHED_LINE -> R.layout.view_receipt_dashed_line
                ReceiptsDetailListView.ACTION -> R.layout.view_receipt_list_action
                EMPLOYEE_DISCOUNT_HEADER -> R.layout.view_receipt_list_item_employee_discount_header
                EMPLOYEE_DISCOUNT_ITEM -> R.layout.view_receipt_list_item_employee_discount_item
                ITEM_EMPTY_SPACE -> R.layout.view_receipt_empty_space
                else -> R.layout.view_receipt_list_topheader
            }
        }

        /**
         * Payloads are ignored, so every bind repaints the whole row from card.
         */
        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<ViewHolder>>,
            holder: LinkedCardListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            holder.set(card)
        }

        override fun equals(other: Any?): Boolean {
            return this.card == other
        }

        /**
         * The hash depends only on card.sequenceNumber, not on the row type or other fields.
         */
        override fun hashCode(): Int {
            return this.card.sequenceNumber.hashCode()
        }


    }

    /**
     * One holder class serves every layout. Each lookup below returns null when the inflated
     * layout lacks that id, so set only touches the views belonging to the row's type.
     */
    class LinkedCardListItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {
        val viewReceiptTitle =  itemView.findViewById<TextView>(R.id.viewReceiptTitle)
        private val tvReceiptTitle =  itemView.findViewById<TextView>(R.id.tvReceiptTitle)
        private val tvReceiptSubtitle =  itemView.findViewById<TextView>(R.id.tvReceiptSubtitle)
        private val tvReceiptRefund =  itemView.findViewById<TextView>(R.id.tvReceiptRefund)
        private val actoinTitle = itemView.findViewById<TextView>(R.id.actoinTitle)
        private val addressView = itemView.findViewById<TextView>(R.id.addressView)
        private val actionBtn = itemView.findViewById<LinearLayout>(R.id.actionBtn)
        private val currency = itemView.findViewById<TextView>(R.id.currency)
        private val date = itemView.findViewById<TextView>(R.id.date)
        private val tvReceipt = itemView.findViewById<TextView>(R.id.tvReceipt)
        private val logoImage = itemView.findViewById<ImageView>(R.id.logoImage)

        private val itemDescription = itemView.findViewById<TextView>(R.id.itemDescription)
        private val itemPrice = itemView.findViewById<TextView>(R.id.itemPrice)
        private val discountLine = itemView.findViewById<ImageView>(R.id.discountLine)
        private val memberDiscountText =  itemView.findViewById<TextView>(R.id.memberDiscountText)
        private val memberDiscount =  itemView.findViewById<TextView>(R.id.memberDiscount)
        private val withVATText = itemView.findViewById<TextView>(R.id.withVATText)
        private val withVATPrice = itemView.findViewById<TextView>(R.id.withVATPrice)
        private val watDashed= itemView.findViewById<ImageView>(R.id.watDashed)
        private val barcode = itemView.findViewById<ImageView>(R.id.barcode)
        private val barcodeText = itemView.findViewById<TextView>(R.id.barcodeText)
        private val lowAction = itemView.findViewById<TextView>(R.id.lowAction)
        private val tvNoteMessage = itemView.findViewById<TextView>(R.id.tvNoteMessage)
        private val categoryDescription = itemView.findViewById<TextView>(R.id.categoryDescription)
        private val categoryPrice = itemView.findViewById<TextView>(R.id.categoryPrice)
        private val breakdownDescription = itemView.findViewById<TextView>(R.id.breakdownDescription)
        private val discountsLayout = itemView.findViewById<LinearLayout>(R.id.discountsLayout)

        private val refundBtnIcon = itemView.findViewById<View>(R.id.refundBtnIcon)


        private val categoryDescriptionItem = itemView.findViewById<TextView>(R.id.categoryDescriptionItem)
        private val categoryPriceItem = itemView.findViewById<TextView>(R.id.categoryPriceItem)

        private val tvEmployeeDiscountHeader = itemView.findViewById<TextView>(R.id.tvEmployeeDiscountHeader)
        private val tvEmployeeDiscountItem = itemView.findViewById<TextView>(R.id.tvEmployeeDiscountItem)


        /**
         * Branches on the row type. Each branch writes only to views present in that type's
         * layout, and types without a branch bind nothing.
         */
        fun set(card: CPReceiptDetailItem) {

            when (card.type) {
                HEADER -> {
                    // The URL is trimmed before loading. DiskCacheStrategy.ALL keeps both the
                    // source and the resized image on disk, and centerInside fits the logo without
                    // cropping.
                    GlideApp.with(logoImage).load(card.logoImage?.trim())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerInside()
                        .into(logoImage)
                    addressView.text = card.header
                    currency.text = card.currency
                    // For HEADER rows, setData stores the receipt header text in the barcode
                    // field, so this line shows that text in the date view.
                    date.text = card.barcode

                    if (BrandingUtil.isWeblateScreen) {
                        tvReceipt.setSimpleTranslation("S90_Receipt")
                    }
                }
                WAT -> {
                    withVATPrice.text = card.salesTotalTxt
                    if (BrandingUtil.isWeblateScreen) {
                        withVATText.setSimpleTranslation("S91_VAT_Title")
                    }
                }
                END -> {
                    // Falls back to "0" when no printed barcode text exists.
                    barcodeText.text = card.barcodeTxt ?: "0"

                    // post defers encoding until after layout, so barcode.width and barcode.height
                    // hold measured sizes rather than the zeros they may have at bind time.
                    barcode.post {
                        // The casts require this holder's adapter to be
                        // ReceiptsDetailListView.Adapter. The cached bitmap is shared by every END
                        // bind of that adapter.
                        if ((mAdapter as ReceiptsDetailListView.Adapter).barcodeBitmap == null)
                            (mAdapter as ReceiptsDetailListView.Adapter).barcodeBitmap = generateBarcode(
                                card.barcode ?: "0",
                                barcode.width, barcode.height
                            )

                        if ((mAdapter as ReceiptsDetailListView.Adapter).barcodeBitmap != null)
                            barcode.setImageBitmap((mAdapter as ReceiptsDetailListView.Adapter).barcodeBitmap)
                    }

                    if (BrandingUtil.isWeblateScreen) {
                        lowAction.setSimpleTranslation("S91_BottomMessage")
                    }
                    // The note message is only made visible for this tenant. This branch does not
                    // hide it for others.
                    if (BrandingUtil.isNettoGermany){
                        tvNoteMessage.setVisible(true)
                        tvNoteMessage.setSimpleTranslation("S91_NoteMessage")
                    }

                }
                ITEM -> {
                    itemDescription.text = card.articleDescription
                    // Formatting uses the device default locale. For example, 12.5 shows as
                    // "12.50" or "12,50" depending on the locale's decimal separator.
                    itemPrice.text = "%.2f".format(card.normalPrice)
                }
                ACTION -> {
                    actoinTitle.text = PriceFormatter().formatDiscount(card)
                    refundBtnIcon.setVisible(!BrandingUtil.isHideRefundIcon)
                    // Branch order matters. A German tenant always gets the button, whatever the
                    // feature toggle or card state. Otherwise the button needs the hide toggle off
                    // and saved cards present. In the else branch the click handler is replaced
                    // with a no-op, so a recycled holder does not keep a previous card's handler.
                    when {
                        BrandingUtil.isGermanTenant -> {
                            actionBtn.isVisible = true
                            // The click handler reads the adapter's callback at tap time and
                            // passes this row's item as receiver.
                            actionBtn.onClick { (mAdapter as ReceiptsDetailListView.Adapter).onRefunderClicked(card) }
                        }
                        (!AppSettings.cpSettings.featureToggles.hideRefundButton && AppSettings.hasCards) -> {
                            actionBtn.isVisible = true
                            actionBtn.onClick { (mAdapter as ReceiptsDetailListView.Adapter).onRefunderClicked(card) }
                        }
                        else -> {
                            actionBtn.isVisible = false
                            actionBtn.onClick { }
                        }
                    }
                    if (BrandingUtil.isWeblateScreen){
                        tvReceiptTitle.setSimpleTranslation("S91_Detail_Header_Text")
                        tvReceiptSubtitle.setSimpleTranslation("S91_Detail_Action_Hint")
                        tvReceiptRefund.setSimpleTranslation("S91_Refund_Button")
                    }
                }

                PRE_END_HEADER -> {
                    // Uppercasing here applies only when the language picker is enabled.
                    memberDiscountText.text =if (BrandingUtil.isShowLangPicker){
                        (card.breakdownDescription ?: "").uppercase(Locale.ROOT)
                    }else{
                        card.breakdownDescription ?: ""
                    }
                    memberDiscount.text = card.memberDiscountTxt
                }
                EMPLOYEE_DISCOUNT_HEADER -> {
                    tvEmployeeDiscountHeader.text = card.header
                }
                EMPLOYEE_DISCOUNT_ITEM -> {
                    tvEmployeeDiscountItem.text = card.breakdownDescription
                }
                CATEGORY_OTHER->{
                    // setData creates CATEGORY_OTHER rows only for itemType "02", which equals
                    // PANT_CATEGORY, so this condition holds for every row built there.
                    if (card.itemType == PANT_CATEGORY){
                        categoryDescription.text = card.articleDescription
                        categoryPrice.text = card.discountPriceTxt
                    }
                }

                CATEGORY_DISCOUNT -> {
                    // The holder may be recycled from another discount row. Clearing first stops
                    // the previous row's discount views from piling up.
                    discountsLayout.removeAllViews()
                    if (!card.breakdownDescription.isNullOrEmpty()) {
                        breakdownDescription.visibility = View.VISIBLE
                        breakdownDescription.text = card.breakdownDescription
                    } else {
                        breakdownDescription.visibility = View.GONE
                    }
                    // Each discount gets its own inflated name/value view, attached manually with
                    // attachToRoot false. A null list leaves the layout empty.
                    card.discounts?.forEach { discount ->
                        val discountView = LayoutInflater.from(itemView.context).inflate(
                            R.layout.view_receipt_list_item_discount,
                            discountsLayout,
                            false
                        )
                        val discountName = discountView.findViewById<TextView>(R.id.discountName)
                        val discountValue = discountView.findViewById<TextView>(R.id.discountValue)

                        discountName.text = discount.name
                        discountValue.text = discount.value

                        discountsLayout.addView(discountView)
                    }
                }
                // Null label or amount text shows as an empty string instead of leaving recycled
                // text behind.
                PRE_END_ITEM->{
                    categoryDescriptionItem.text = card.breakdownDescription ?: ""
                    categoryPriceItem.text = card.memberDiscountTxt ?: ""
                }
                else -> {

                }
            }

        }

        /**
         * Encodes the value as CODE_128, sized to the target view, with the margin hint set to 0
         * so the bars fill the width. BarcodeEncoder turns the bit matrix into a Bitmap. Nothing
         * here catches an exception thrown by encode.
         */
        private fun generateBarcode(productId: String, barcodeWidth: Int, barcodeHeight: Int): Bitmap {
            val multiFormatWriter = MultiFormatWriter()
            val hints = mapOf(EncodeHintType.MARGIN to 0)
            val bitMatrix: BitMatrix = multiFormatWriter.encode(
                productId,
                BarcodeFormat.CODE_128,
                barcodeWidth,
                barcodeHeight,
                hints
            )
            val barcodeEncoder = BarcodeEncoder()
            return barcodeEncoder.createBitmap(bitMatrix)
        }
    }

    /**
     * Type tags that link setData's rows to getLayoutRes and the holder's branches. A new row type
     * needs entries in all three places. PANT_CATEGORY is compared against an item's itemType, not
     * its row type.
     */
    companion object {
        const val HEADER = "header"
        const val WAT = "wat"
        const val END = "end"
        const val DASHED_LINE = "DASHED_LINE"
        const val ACTION = "action"
        const val ITEM = "item"
        const val PRE_END_HEADER = "pre_end_header"
        const val PRE_END_ITEM = "pre_end_item"
        const val CATEGORY_DISCOUNT = "category_discount"
        const val CATEGORY_OTHER = "category_other"
        const val EMPLOYEE_DISCOUNT_HEADER = "employee_discount_header"
        const val EMPLOYEE_DISCOUNT_ITEM = "employee_discount_item"
        const val ITEM_EMPTY_SPACE = "item_empty_space"
        const val OKO_CATEGORY = "oko"
        const val PANT_CATEGORY = "02"

    }
}
