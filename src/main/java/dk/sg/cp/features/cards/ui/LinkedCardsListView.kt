/*
 * Shows a vertical list of linked cards, grouped under a header row for each card name. setData
 * hands the cards to the nested Adapter, which sorts them by name, puts a LinkedCardListGroupView
 * before each new name and a LinkedCardListItemView for each card, then replaces its items. Each
 * item creates and binds its own view holder. A tap on a card row's delete button goes through the
 * adapter's callback to the view's onCardSwipedOutOfScreen. MarginItemDecoration sets the side and
 * bottom gaps, and size counts card rows only.
 */
package dk.sg.cp.features.cards.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.util.StringUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class LinkedCardsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Does nothing by default. The owner assigns it to react when a card's delete button is
     * tapped.
     */
    var onCardSwipedOutOfScreen:(CPLinkedCard) -> Unit = { card -> }
    var cardsAdapter:LinkedCardsListView.Adapter

    /**
     * Counts card rows only, not headers. For example, two cards with the same name fill three
     * rows, but size is 2.
     */
    val size:Int
        get() = cardsAdapter.size

    init {
        cardsAdapter = LinkedCardsListView.Adapter()

        this.adapter = cardsAdapter
        // The lambda reads onCardSwipedOutOfScreen each time it runs, so the owner can reassign
        // that property after construction and the new handler is still called.
        cardsAdapter.onCardSwipedOutOfScreen =  { card -> onCardSwipedOutOfScreen (card) }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(MarginItemDecoration());
    }

    fun setData(cards: List<CPLinkedCard> = emptyList()){
        cardsAdapter.setData(cards)
    }

    class MarginItemDecoration: RecyclerView.ItemDecoration(){
        /**
         * The dimensions are read once, when the decoration is built, from App.self resources;
         * toInt truncates the fractional pixels.
         */
        private val vert = App.self.resources.getDimension(R.dimen.feature_cards_cardslist_itemsgap_vertical).toInt()
        private val vertForHeader = App.self.resources.getDimension(R.dimen.feature_cards_cardslist_itemsgap_header_vertical).toInt()
        private val hor = App.self.resources.getDimension(R.dimen.feature_cards_cardslist_itemsgap_horizontal).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Top is zero, so the only vertical space between rows is each row's bottom gap.
            outRect.top = 0
            outRect.left = hor
            outRect.right = hor
            // group header rows are TextViews and get no bottom gap
            outRect.bottom = if(view is TextView) 0 else vert
        }
    }


    class LinkedCardListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean= false): FlexibleViewHolder(view, adapter, sticky){

        private val textPan = itemView.findViewById<TextView>(R.id.viewCardPan)
        private val textExp = itemView.findViewById<TextView>(R.id.viewCardExp)
        private val btnDelete = itemView.findViewById<ImageView>(R.id.btnDeleteCard)
        private val cardStatus = itemView.findViewById<ImageView>(R.id.cardStatus)

        fun set(card: CPLinkedCard){
            // Only the exact strings "expired" and "expiring" show an icon. Any other value hides
            // it with INVISIBLE, which keeps its space so the row layout does not shift.
            if (card.cardStatus == "expired") {
                cardStatus.setImageResource(R.drawable.cp_expired)
                cardStatus.visibility = View.VISIBLE
            }
            else if (card.cardStatus == "expiring") {
                cardStatus.setImageResource(R.drawable.cp_warning)
                cardStatus.visibility = View.VISIBLE
            }
            else  {
                cardStatus.visibility = View.INVISIBLE
            }
            textPan.text = StringUtils.formatCCNumber(card.pan)

            // With no expiry date the text is hidden. Otherwise the date is put into the
            // S33_ExpireOn text, either through setFormattedTranslation or through the string
            // resource, depending on BrandingUtil.isWeblateScreen.
            if (card.exp== null)
                textExp.setVisible(false)
            else{
                textExp.setVisible(true)
                if(BrandingUtil.isWeblateScreen){
                    textExp.setFormattedTranslation("S33_ExpireOn", card.exp!!)
                }
                else
                    textExp.text = String.format(itemView.resources.getString(R.string.S33_ExpireOn), card.exp)
            }

          btnDelete.visibility = View.VISIBLE
          btnDelete.setImageResource(R.drawable.ic_card_delete)
          // The holder must belong to a LinkedCardsListView.Adapter, or this cast throws
          // ClassCastException. The tap reports the card through the same callback the view
          // exposes as onCardSwipedOutOfScreen.
          btnDelete.setOnClickListener { (mAdapter as Adapter).onCardSwipedOutOfScreen(card) }
        }
    }

    class LinkedCardListItemView(val card: CPLinkedCard): AbstractFlexibleItem<LinkedCardListItemViewHolder>() {

        override fun equals(other: Any?): Boolean =
            card == other;

       /**
        * The hash depends only on the card's id.
        */
       override fun hashCode(): Int =
            card.id.hashCode()

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: LinkedCardListItemViewHolder, position:  Int, payloads: MutableList<Any?>?) {
            holder.set(card)
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): LinkedCardListItemViewHolder {
            return LinkedCardListItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_list_linkedcards_cardrow
        }
    }


    class LinkedCardListGroupViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean= false): FlexibleViewHolder(view, adapter, sticky){

        /**
         * The group row layout's root view must be a TextView for this cast to work.
         * MarginItemDecoration uses the same TextView check to give headers no bottom gap.
         */
        fun set(type: String){
            (itemView as TextView).setText(type)
        }
    }

    class LinkedCardListGroupView(val type: String): AbstractFlexibleItem<LinkedCardListGroupViewHolder>() {

        override fun equals(other: Any?): Boolean =
            type == other;

        override fun hashCode(): Int =
            type.hashCode()

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: LinkedCardListGroupViewHolder, position:  Int, payloads: MutableList<Any?>?) {
            holder.set(type)
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): LinkedCardListGroupViewHolder {
            return LinkedCardListGroupViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_list_linkedcards_grouprow
        }
    }



    /**
     * Starts with no items; rows come only from setData.
     */
    class Adapter: FlexibleAdapter<AbstractFlexibleItem<*>>(null){

        /**
         * Does nothing until LinkedCardsListView assigns a forwarding lambda in its init block.
         */
        var onCardSwipedOutOfScreen:(CPLinkedCard) -> Unit = { card -> }

        val size:Int
            get() = currentItems.count{ it-> it is LinkedCardListItemView }


        // cards sorted by name, with a group header row before each new name
        fun setData(cards: List<CPLinkedCard> = emptyList()){
            val distinctCardTypes = cards.map{card -> card.name}.distinct()
            val typeCount = distinctCardTypes.size
            // Sets the capacity to exactly one row per card plus one header per distinct name.
            val ret = ArrayList<AbstractFlexibleItem<*>>(cards.size + typeCount);
            var lastType = ""

            // sortedBy is stable, so cards with the same name keep their input order. For example,
            // input B1, A, B2 gives the rows header A, A, header B, B1, B2.
            cards.sortedBy{ card -> card.name }.forEach { card ->
                if(lastType != card.name){
                    ret.add(LinkedCardListGroupView(card.name))
                    lastType = card.name
                }
                ret.add(LinkedCardListItemView(card))
            }
            // Replaces the whole item list with the new rows.
            updateDataSet(ret)
        }
    }
}
