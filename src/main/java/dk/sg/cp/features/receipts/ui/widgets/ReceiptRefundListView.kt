/*
 * Shows a receipt's refund lines as a vertical list, framed by a header row and, under one
 * branding setting, a header-items row and a footer row. The host calls setData with a refund
 * detail header, and the nested Adapter wraps each line item in a flexible item, copies the
 * header's receipt and store fields onto it, and swaps in the new list. Each row's type string
 * picks both its layout and how the view holder binds it. Clicks on refund lines and on the terms
 * action go through the Adapter's callbacks to this view's own callbacks, which init connects.
 */
package dk.sg.cp.features.receipts.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.receipts.model.CPRefundDetailHeader
import dk.sg.cp.features.receipts.model.CPRefundItem
import dk.sg.cp.helpers.BrandingUtil

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.sdk27.coroutines.onClick

class ReceiptRefundListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
  /**
   * Both callbacks start as no-ops; init forwards to them through lambdas that read these
   * properties at click time, so a host may assign them after construction.
   */
  var onTermsClicked: ((item: dk.sg.cp.features.receipts.model.CPRefundItem) -> Unit) = {}
  var onRefundItemClicked: ((item: dk.sg.cp.features.receipts.model.CPRefundItem) -> Unit) = {}

  /**
   * Values matched against CPRefundItem.type to choose a row's layout in getLayoutRes and its
   * binding in set.
   */
  companion object {
    const val HEADER = "header"
    const val FOOTER = "footer"
    const val ITEM = "item"
    const val HEADER_ITEMS = "header_items"
  }

  class LinkedCardListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
    private val itemDescription = itemView.findViewById<TextView>(R.id.itemDescription)
    private val itemPrice = itemView.findViewById<TextView>(R.id.itemPrice)
    private val screenContent = itemView.findViewById<TextView>(R.id.screenContent)
    private val screenAction = itemView.findViewById<TextView>(R.id.screenAction)

    /**
     * Only ITEM and HEADER rows are bound; the view tag written here is what the divider
     * decoration checks, so refund lines get true and the header gets false.
     */
    fun set(card: dk.sg.cp.features.receipts.model.CPRefundItem) {
      when (card.type) {
      ITEM -> {
        itemView.tag = true
        itemDescription.text = card.articleDescription
        itemPrice.text = card.salesPriceTxt
        // The cast assumes the holder sits in ReceiptRefundListView.Adapter; any other adapter
        // would make this click throw ClassCastException.
        itemView.onClick {
          (mAdapter as Adapter).onRefundItemClicked(card)
        }
      }
      HEADER -> {
        itemView.tag = false
        screenAction.underline()
        screenAction.setOnClickListener {
          (mAdapter as Adapter).onTermsClicked(card)
        }
        // Translation keys replace the header texts only under the Weblate branding; otherwise the
        // layout's own texts stay.
        if (BrandingUtil.isWeblateScreen) {
          screenContent.setSimpleTranslation("S100_Header_Text")
          screenAction.setSimpleTranslation("S42_TermsBtnText")
        }
      }}
    }
  }

  class LinkedCardListItemView(val card: dk.sg.cp.features.receipts.model.CPRefundItem) : AbstractFlexibleItem<LinkedCardListItemViewHolder>() {

    override fun equals(other: Any?): Boolean {
      return card == other
    }

    override fun hashCode(): Int {
      return card.articleDescription.hashCode()
    }
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: LinkedCardListItemViewHolder, position: Int, payloads: MutableList<Any>) {
      holder.set(card)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): LinkedCardListItemViewHolder {
      return LinkedCardListItemViewHolder(view, adapter)
    }

    /**
     * HEADER has no case of its own and falls to the else layout, as does any unknown type.
     */
    override fun getLayoutRes(): Int {
      return when (card.type) {
        ITEM -> R.layout.view_receipt_list_refund_item
        FOOTER -> R.layout.view_receipt_list_refund_foother
        HEADER_ITEMS -> R.layout.view_receipt_list_refund_header
        else -> R.layout.view_receipt_list_refund
      }
    }

  }

  class Adapter : FlexibleAdapter<ReceiptRefundListView.LinkedCardListItemView>(null) {
  var onTermsClicked: ((item: dk.sg.cp.features.receipts.model.CPRefundItem) -> Unit) = {}
  var onRefundItemClicked: ((item: dk.sg.cp.features.receipts.model.CPRefundItem) -> Unit) = {}

  /**
   * Row order is header, then the optional header-items row, then one row per item, then the
   * optional footer. For example, two items with the language picker on give five rows, while an
   * empty list gives only the header row. The passed items are changed in place.
   */
  fun setData(cards: List<dk.sg.cp.features.receipts.model.CPRefundItem> = emptyList(), card: dk.sg.cp.features.receipts.model.CPRefundDetailHeader) {
      val listItem: MutableList<ReceiptRefundListView.LinkedCardListItemView> = arrayListOf()
      listItem.add(ReceiptRefundListView.LinkedCardListItemView(card = CPRefundItem(type = HEADER)))
      if(BrandingUtil.isShowLangPicker && cards.isNotEmpty()) {
        listItem.add(ReceiptRefundListView.LinkedCardListItemView(card = CPRefundItem(type = HEADER_ITEMS)))
      }
      cards.forEach {
        it.type = ITEM
        it.header = card.header
        it.receiptId = card.receiptId
        it.storeId = card.storeId
        listItem.add(ReceiptRefundListView.LinkedCardListItemView(card = it))
      }
      if(BrandingUtil.isShowLangPicker && cards.isNotEmpty()) {
        listItem.add(ReceiptRefundListView.LinkedCardListItemView(card = CPRefundItem(type = FOOTER)))
      }
      // Replaces the adapter's whole content with the freshly built list.
      updateDataSet(listItem)
    }
  }

  var refundAdapter = ReceiptRefundListView.Adapter()

  init {
    setAdapter(refundAdapter)
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    // The divider decoration is added only when the language picker branding is off.
    if(!BrandingUtil.isShowLangPicker) {
      // Only views tagged true (refund lines) get a bottom divider
      addItemDecoration(object : dk.sg.cp.components.BottomLineItemDecoration(context) {
        override fun isDividerNeeded(view: View, pos: Int, childCount: Int, recyclerView: RecyclerView): Boolean = when {
          (view.tag == true) -> true
          else -> false
        }

      })
    }
    refundAdapter.onTermsClicked = { this@ReceiptRefundListView.onTermsClicked(it) }
    refundAdapter.onRefundItemClicked = {this@ReceiptRefundListView.onRefundItemClicked(it)}
  }

  fun setData(card: dk.sg.cp.features.receipts.model.CPRefundDetailHeader) {
    // A null lineItems list is treated as empty, which leaves only the header row.
    refundAdapter.setData(card.lineItems ?: emptyList(), card)
  }
}
