/*
 * Fills the rate-us row with three fixed translated texts and passes No and Yes taps to the owning
 * adapter's handlers. The adapter is cast to HomeListAdapter only when a tap happens, so a
 * different adapter type fails at that point rather than at bind time.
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

class HomeItemRateUsViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {
    private val rateUsTitle = itemView.findViewById<TextView>(R.id.rateUsTitle)
    private val rateUsNo = itemView.findViewById<TextView>(R.id.rateUsNo)
    private val rateUsYes = itemView.findViewById<TextView>(R.id.rateUsYes)

    /**
     * Each call replaces the click listeners, so binding the same holder again does not add more
     * handlers.
     */
    fun set() {
        rateUsTitle.setSimpleTranslation("S40_RateUsConfirmMessage")
        rateUsNo.setSimpleTranslation("NativeDialogs_ActionButtonNo")
        rateUsYes.setSimpleTranslation("yes_exclamation")

        rateUsNo.setOnClickListener {
            (mAdapter as HomeListAdapter).onRateUsNoClick()
        }

        rateUsYes.setOnClickListener {
            (mAdapter as HomeListAdapter).onRateUsYesClick()
        }
    }
}
