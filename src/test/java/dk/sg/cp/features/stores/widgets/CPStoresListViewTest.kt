package dk.sg.cp.features.stores.widgets

import dk.sg.cp.api.CPStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The store picker's rows: the stores near a position in the nearest-first order the backend gives
 * them, below the GPS switch, the picked store and the header; all stores when none is near.
 */
@RunWith(RobolectricTestRunner::class)
class CPStoresListViewTest {
    @After
    fun tearDown() = stopKoin()

    private val centrum = CPStore("Butik Centrum", "1")
    private val havn = CPStore("Butik Havn", "2")
    private val indreBy = CPStore("Butik Indre By", "3")
    private val list = CPStoresListView(RuntimeEnvironment.getApplication())

    /** Each row as its type (GPS, DEFAULT_STORE, HEADER, or 0 for a store) and name, the GPS row with its no-stores message flag. */
    private fun rows() = list.storesAdapter.currentItems.map {
        if (it.offer.type == CPStoresListView.GPS) "GPS message=${it.requireGpsMessage}" else "${it.offer.type} ${it.offer.name}".trim()
    }

    @Test
    fun storesNearAPositionKeepTheirOrderBelowTheGpsSwitchThePickedStoreAndTheHeader() {
        list.setData(listOf(havn, centrum), listOf(centrum, havn, indreBy), hasGps = true, selectedStoreId = "3")
        assertEquals(listOf("GPS message=false", "2 Butik Indre By", "3", "0 Butik Havn", "0 Butik Centrum"), rows())
    }

    @Test
    fun noStoreNearThePositionListsAllStoresWithTheMessageAndTheSearchLooksInThem() {
        list.setData(emptyList(), listOf(centrum, havn), hasGps = true, selectedStoreId = "")
        assertEquals(listOf("GPS message=true", "3", "0 Butik Centrum", "0 Butik Havn"), rows())
        list.doFilter("havn")
        assertEquals(listOf("GPS message=false", "3", "0 Butik Havn"), rows())
    }
}
