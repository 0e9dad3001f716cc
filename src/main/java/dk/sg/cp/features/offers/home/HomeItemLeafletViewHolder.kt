/*
 * Binds the leaflet section: a translated title, and the HomeItem's publication list passed to a
 * CatalogsListView whose item taps go to the HomeListAdapter's itemClickListener.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.catalogs.ui.widgets.CatalogsListView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemLeafletViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    private val viewLeafletAppBarTitle = itemView.findViewById<TextView>(R.id.viewLeafletAppBarTitle)
    /**
     * Public, unlike the title view, so code outside the holder can reach the list.
     */
    val catalogList: CatalogsListView = itemView.findViewById(R.id.catalogList)

    fun set(homeItem: HomeItem) {
            viewLeafletAppBarTitle.setSimpleTranslation("S70_Title")
            val publicationList = homeItem.publicationList
            catalogList.setData(publicationList)
            catalogList.changeInitEvent(false)
            // The listener is replaced on every bind. The cast requires the holder's adapter to be
            // a HomeListAdapter.
            catalogList.itemClickListener = {
                (mAdapter as HomeListAdapter).itemClickListener(it)
            }

    }


}
