/*
 * Binds the soft-update row of the home list by filling a title and two button labels from
 * translation keys. Taps on the two buttons are forwarded to callbacks held by the list adapter,
 * so the holder decides nothing itself.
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

class HomeItemSoftUpdateViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                   sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    private val softUpdateTitle: TextView = view.findViewById(R.id.softUpdateTitle)
    private val softUpdateNo: TextView = view.findViewById(R.id.softUpdateNo)
    private val softUpdateYes: TextView = view.findViewById(R.id.softUpdateYes)

    /**
     * Call this on each bind. Every call sets the texts again and replaces both click listeners,
     * so rebinding a recycled holder does not stack handlers.
     */
    fun set() {
        softUpdateTitle.setSimpleTranslation("S40r_SoftUpdateMessage")
        softUpdateNo.setSimpleTranslation("S40r_SoftUpdateNoBtnText")
        softUpdateYes.setSimpleTranslation("S40r_SoftUpdateYestBtnText")

        // The adapter is cast at tap time, not at construction. It must be a HomeListAdapter by
        // the time a button is pressed, or the cast throws.
        softUpdateNo.setOnClickListener {
            with(mAdapter as HomeListAdapter) {
                onSoftUpdateNoClick.invoke()
            }
        }

        softUpdateYes.setOnClickListener {
            with(mAdapter as HomeListAdapter) {
                onSoftUpdateYesClick.invoke()
            }
        }
    }
}
