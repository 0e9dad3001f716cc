/*
 * Adapts a view-holder callback to TimerTask. When the timer fires, run passes the captured holder
 * to the action on the timer's thread.
 */
package dk.sg.cp.features.offers

import androidx.recyclerview.widget.RecyclerView

import java.util.TimerTask

class OffersListFragmentHandleTimerTask(
    private val action: (RecyclerView.ViewHolder) -> Unit,
    private val viewHolder: RecyclerView.ViewHolder,
) : TimerTask() {

    override fun run() {
        action.invoke(viewHolder)
    }
}
