package dk.telvetro.scanandgo.kt.screen.store

import android.location.Location
import dk.telvetro.scanandgo.api.salinggroup.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The scan-and-go store list's distance sorting: nearest first from the user's position, the two nearest until all are asked for. */
@RunWith(RobolectricTestRunner::class)
class StoresListTest {
    @After
    fun tearDown() = stopKoin()

    /** A store at a position given as the backend gives it, longitude then latitude. */
    private fun store(name: String, vararg coordinates: Double) = Store().apply {
        id = name
        this.name = name
        this.coordinates = coordinates.toList().takeIf { it.isNotEmpty() }
    }

    private val list = StoresList(RuntimeEnvironment.getApplication())

    private fun shown() = list.storesAdapter.stores.map { it.name }

    @Test
    fun storesComeNearestFirstFromThePositionAndThoseWithoutOneLast() {
        list.setData(listOf(store("Indre By", 12.5683, 55.6761), store("Uden position"), store("Centrum", 10.2107, 56.1572),
            store("Havn", 10.218, 56.153), store("Ufuldstændig", 10.0)), true)
        // No position yet: by name, the first two.
        assertEquals(listOf("Centrum", "Havn"), shown())

        list.location = Location("fused").apply { latitude = 56.1531; longitude = 10.2179 }
        assertEquals(listOf("Havn", "Centrum"), shown())
        list.showAllStores(true)
        assertEquals(listOf("Havn", "Centrum", "Indre By", "Uden position", "Ufuldstændig"), shown())
    }
}
