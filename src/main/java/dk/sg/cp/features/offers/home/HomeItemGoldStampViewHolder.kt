/*
 * Shows a HomeItem's goldStampData either as an error, with translated title and message and the
 * card content hidden, or as the stamp data itself. A tap on the data is forwarded to the
 * HomeListAdapter's onGoldStampClick. When goldStampData is null nothing is changed, so the views
 * keep the state of an earlier bind.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.components.GoldstampView
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.sdk27.coroutines.onClick

class HomeItemGoldStampViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    private val viewGoldStamp : GoldstampView = itemView.findViewById(R.id.viewGoldStamp)
    private val goldstampErrorContainer : LinearLayout = itemView.findViewById(R.id.goldstampErrorContainer)
    private val errorGoldstampTitle : TextView = itemView.findViewById(R.id.errorGoldstampTitle)
    private val errorGoldstampMessage : TextView = itemView.findViewById(R.id.errorGoldstampMessage)
    fun set(homeItem: HomeItem) {
        // Inside run, isError and goldStamp refer to the gold stamp data, not to the holder.
        homeItem.goldStampData?.run {
            if (this.isError) {
                // The card view stays visible with its content hidden, while the error container
                // carries the translated texts.
                goldstampErrorContainer.setVisible(true)
                viewGoldStamp.setVisible(true)
                viewGoldStamp.setContentVisible(false)
                errorGoldstampTitle.text = getTranslationValue("S40_Error_Messsage_Title")
                errorGoldstampMessage.text = getTranslationValue("S40_Error_Goldstamps")
            }else{
                goldstampErrorContainer.setVisible(false)
                goldStamp?.run {
                    viewGoldStamp.setVisible(true)
                    viewGoldStamp.setData(this)
                    viewGoldStamp.setContentVisible(true)
                    // The handler is set anew on each bind. The cast throws ClassCastException
                    // unless the adapter is a HomeListAdapter.
                    viewGoldStamp.onClick {
                        (mAdapter as HomeListAdapter).onGoldStampClick.invoke()
                    }
                }
                    viewGoldStamp.setVisible(false)
                    viewGoldStamp.setContentVisible(false)
            }
        }
    }

}
