/*
 * Fills a sheet's message and button text from two fixed translation keys and sends button taps to
 * the adapter's onGoToAddCardClick callback.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.extensions.setSimpleTranslation
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemNoCardViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false)
    : FlexibleViewHolder(view, adapter, sticky) {

    private val viewNoCardsSheetMessage: TextView = itemView.findViewById(R.id.viewNoCardsSheetMessage)
    private val viewBtnNoCardsLogin: TextView = itemView.findViewById(R.id.viewBtnNoCardsLogin)

    fun set() {
        viewNoCardsSheetMessage.setSimpleTranslation("S40i_NoCards_Content")
        viewBtnNoCardsLogin.setSimpleTranslation("S40i_NoCardsButtonContent")

        // The listener is replaced on every bind; the cast throws ClassCastException at tap time
        // if the owning adapter is not a HomeListAdapter.
        viewBtnNoCardsLogin.setOnClickListener {
            (mAdapter as HomeListAdapter).onGoToAddCardClick.invoke()
        }
    }

}
