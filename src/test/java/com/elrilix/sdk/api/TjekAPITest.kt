/*
 * Calls TjekAPI against a stub leaflet server whose address is set in the leaflets.url system
 * property before each test and removed after it. The first test follows one store's publications
 * to their pages, hotspots and an offer. The second checks that an unknown publication comes back
 * as ResponseType.Error rather than throwing.
 */
package com.elrilix.sdk.api

import android.graphics.RectF
import com.elrilix.sdk.api.remote.ResponseType
import com.elrilix.sdk.stub.LeafletServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TjekAPITest {
    private val server = LeafletServer(File("stubs/com/elrilix/sdk/stub/leaflets.json"))

    @Before
    fun point() { System.setProperty("leaflets.url", server.url) }

    @After
    fun stop() { server.close(); System.clearProperty("leaflets.url") }

    /**
     * Casts to Success, so an Error response fails the test with a ClassCastException at this
     * point.
     */
    private fun <T> ResponseType<T>.data() = (this as ResponseType.Success).data

    @Test
    fun publicationsOfAStoreWithTheirPagesAndHotspots() = runBlocking {
        val publications = TjekAPI.getPublications(arrayOf("local-dealer")).data().results
        assertEquals(listOf("cat-week-50", "cat-christmas"), publications.map { it.id })
        assertEquals(setOf("restricted"), publications[1].tags)
        // The run range is closed: its start and end days, 7 and 13, both lie inside it.
        assertEquals(7, publications[0].runDateRange.start.dayOfMonth)
        assertEquals(13, publications[0].runDateRange.endInclusive.dayOfMonth)

        val pages = TjekAPI.getPublicationPages("cat-week-50").data()
        assertEquals(listOf(1, 2), pages.map { it.index })
        // A page without a thumbnail gives null for it instead of failing to parse.
        assertNull(pages[1].images.thumb)

        val hotspots = TjekAPI.getPublicationHotspots("cat-week-50").data()
        assertEquals(RectF(0.1f, 0.2f, 0.5f, 0.6f), hotspots[0].pageLocations[1])
        assertEquals(29.95, hotspots[0].offer!!.price!!.price, 0.0)
        assertNull(hotspots[1].offer)

        // Looking the offer up by its id leads back to the publication it came from.
        assertEquals("cat-week-50", TjekAPI.getOffer(hotspots[0].offer!!.id).data().publicationId)
    }

    @Test
    fun unknownPublicationIsAnError() = runBlocking {
        assertTrue(TjekAPI.getPublicationPages("missing") is ResponseType.Error)
    }
}
