/*
 * Lists a PaymentMeans as draggable CardItem rows and keeps the source in step with reordering.
 * setData builds the rows and stores the source. Each swap the adapter makes is applied to means
 * and marks the adapter dirty. Clicks go to cardClickListener.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans

import eu.davidea.flexibleadapter.FlexibleAdapter

import java.util.ArrayList

class CardsAdapter : FlexibleAdapter<CardItem>(null), FlexibleAdapter.OnItemClickListener {
    /**
     * This is captured into each CardItem when setData builds the rows, so it should be set before
     * setData for the name-tap callback to use it.
     */
    var cardClickListener = {_: PaymentMean -> }
    var means: PaymentMeans? = null

    var dirty = false
    var isDragging = false

    init {
        addListener(this)

        addListener(object : FlexibleAdapter.OnItemMoveListener {
            override fun shouldMoveItem(fromPosition: Int, toPosition: Int): Boolean {
                return true
            }

            override fun onItemMove(fromPosition: Int, toPosition: Int) {

            }

            override fun onActionStateChanged(vh: RecyclerView.ViewHolder?, actionState: Int) {
                isDragging = actionState != ItemTouchHelper.ACTION_STATE_IDLE

                // When a drag ends, every row is rebound, because CardItemViewHolder styles the
                // top row by adapter position and moved rows would otherwise keep stale styling.
                // The rebind is skipped while RecyclerView is computing layout, since notifying is
                // not allowed then.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && !recyclerView.isComputingLayout) {
                    notifyDataSetChanged() // iMPORTANT
                }
            }
        })
    }

    override fun swapItems(items: MutableList<CardItem>?, fromPosition: Int, toPosition: Int) {
        super.swapItems(items, fromPosition, toPosition)

        means?.swap(fromPosition, toPosition)
        dirty = true
    }

    fun setData(data: PaymentMeans) {
        updateDataSet(prepareAdapterData(data))
        means = data
    }

    private fun prepareAdapterData(data: PaymentMeans): ArrayList<CardItem> {
        val list = arrayListOf<CardItem>()
        data.toList().forEach {
            list.add(CardItem(it, cardClickListener))
        }

        return list
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        getItem(position)?.let {
            cardClickListener(it.card)
        }

        return true
    }
}
