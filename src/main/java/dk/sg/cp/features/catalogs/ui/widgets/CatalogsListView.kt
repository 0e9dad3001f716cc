/*
 * Shows publications in a horizontal list, reports clicks, and logs a leaflet-view analytics
 * event. setData wraps each publication in a CatalogItemView through the nested Adapter, and a
 * click looks up the item by position and passes its publication to itemClickListener. Scroll
 * handling shares a Timer and the controlInitEvent and scrollable flags. Each idle state schedules
 * a logging check 500 ms later, any other state cancels it, and the first scroll after the init
 * event is enabled logs at once.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.sdk.api.models.PublicationV2
import dk.sg.cp.R
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import java.util.Timer
import java.util.TimerTask

class CatalogsListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val catalogAdapter = Adapter()
    var itemClickListener: (PublicationV2) -> Unit = { }
    var controlInitEvent = false
    var scrollable = true
    private var timer: Timer? = null

    init {
        setAdapter(catalogAdapter)
        catalogAdapter.mItemClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
            val catalog = catalogAdapter.getItem(position)!!.publication
            itemClickListener(catalog)
            true
        }

        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(CatalogSpacesItemDecoration(
            resources.getDimensionPixelSize(R.dimen.catalog_initial_space),
            resources.getDimensionPixelSize(R.dimen.catalog_space))
        )

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ", "SENT -> CatalogsListView.addOnScrollListener")
                // Cancelling the previous timer means only the latest idle period can log. A new
                // Timer is needed because a cancelled java.util.Timer cannot schedule again.
                timer?.cancel()
                    timer = Timer()
                    // The task runs on the Timer's own background thread, not on the main thread.
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            sendLogEventTemp()
                        }
                    }, 500)
                } else {
                    // Dragging or settling drops any pending log, so a check runs only after the
                    // list has stayed still for 500 ms.
                    timer?.cancel();
                    timer?.purge();
                    timer = null
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Logs only once after the init event is enabled; scrollable stays false until
                // something outside sets it back to true.
                if (controlInitEvent) {
                    if (scrollable) {
                        sendLogEventTemp()
                        scrollable = false
                    }
                }
            }
        })
    }

    fun changeInitEvent(value: Boolean) {
        controlInitEvent = value
    }

    // Logs a view event when exactly one catalog is completely visible
    fun sendLogEventTemp() {
        Log.d("REZ", "CatalogsListView.sendLogEventTemp")
        try {
            // Example: if items 2 and 3 are both fully on screen, first is 2 and last is 3, so
            // nothing is logged; -1 means no item is fully visible.
            val firstCompPos =
                (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val lastCompPos =
                (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            if (firstCompPos > -1 && lastCompPos > -1 && firstCompPos == lastCompPos) {
                val catalog =
                    catalogAdapter.getItem(firstCompPos)!!.publication
                // A null label throws NullPointerException, which the catch below swallows, so no
                // event is sent.
                val catalogName = catalog.label!!
                EventLogger.logFirebaseAnalyticsEventMap(
                    "view_leaflet_list",
                    mutableMapOf(Pair("currency", BrandingUtil.getCurrency()), Pair("leaflet_name", catalogName))
                )
            }

        } catch (e: NullPointerException) {

        }

    }

    fun setData(catalogs: List<PublicationV2>) {
        catalogAdapter.setData(catalogs)
    }

    class Adapter : FlexibleAdapter<CatalogItemView>(null) {

        fun setData(catalogs: List<PublicationV2>) {
            val items = catalogs.map { CatalogItemView(it) }
            // updateDataSet replaces the adapter's whole item list with the new wrappers.
            updateDataSet(items)
        }
    }

    companion object {
        const val HOME_SCREEN = "home_screen > leaflet > leaflet"
        const val LIST_SCREEN = "leaflet_tab > leaflet > leaflet"
    }

}
