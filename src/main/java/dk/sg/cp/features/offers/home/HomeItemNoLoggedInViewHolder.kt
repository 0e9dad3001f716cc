/*
 * Sets the sheet's message and button texts through fixed translation keys and forwards button
 * taps to the adapter's onGoToLoginClick callback.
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

class HomeItemNoLoggedInViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false)
    : FlexibleViewHolder(view, adapter, sticky) {

    private val viewLoginSheetMessage: TextView = itemView.findViewById(R.id.viewLoginSheetMessage)
    private val viewBtnLogin: TextView = itemView.findViewById(R.id.viewBtnLogin)

    fun set() {
        viewLoginSheetMessage.setSimpleTranslation("S40_LoginToSeePersonalOffersMessageSheet")
        viewBtnLogin.setSimpleTranslation("S40S41_SignupBtnText")

        // Rebinding swaps in a new listener, and the cast fails with ClassCastException at tap
        // time unless the owning adapter is a HomeListAdapter.
        viewBtnLogin.setOnClickListener {
            (mAdapter as HomeListAdapter).onGoToLoginClick.invoke()
        }
    }

}
