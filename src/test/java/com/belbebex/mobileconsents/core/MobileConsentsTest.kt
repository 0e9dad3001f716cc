package com.belbebex.mobileconsents.core

import com.belbebex.mobileconsents.core.cache.LocalDatabase
import com.belbebex.mobileconsents.core.data.cache.DatabaseDriverFactory
import com.belbebex.mobileconsents.core.data.cache.DatabaseImpl
import com.belbebex.mobileconsents.core.data.network.ConsentsApi
import com.belbebex.mobileconsents.core.domain.entities.ConsentItemOption
import com.belbebex.mobileconsents.core.domain.entities.ConsentType
import com.belbebex.mobileconsents.stub.ConsentsServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MobileConsentsTest {
    private val server = ConsentsServer(File("stubs/com/belbebex/mobileconsents/stub/consents.json"))
    private val database = DatabaseImpl(LocalDatabase(DatabaseDriverFactory(RuntimeEnvironment.getApplication()).createDriver()))

    private fun consents(url: String) = MobileConsents(database, ConsentsApi(url, "client", "secret"), "dk.sg.cp", "App")

    @After
    fun stop() = server.close()

    @Test
    fun choicesAreStoredInTheCacheAndPosted() = runBlocking {
        val online = consents(server.url)
        val (session, items) = online.loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        assertEquals(listOf("Necessary", "Statistics", "Marketing"), items.map { it.title })

        online.saveConsents(session, "YOUR_SOLUTION_ID", "en",
            items.map { ConsentItemOption(it.id, it.type != ConsentType.MARKETING) }).getOrThrow()

        // Read back through a fresh load: same session, the choices come from the cache.
        val (again, stored) = online.loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        assertEquals(session, again)
        assertEquals(listOf(true, true, false), stored.map { it.accepted })
        val posted = server.received.single()
        assertEquals("2", posted.getValue("solutionVersion").jsonPrimitive.content)
        assertEquals(listOf("true", "true", "false"),
            posted.getValue("processingPurposes").jsonArray.map { it.jsonObject.getValue("consentGiven").jsonPrimitive.content })
    }

    @Test
    fun failedPostIsKeptAndSentOnRetryOnce() = runBlocking {
        val (session, items) = consents(server.url).loadConsents("YOUR_SOLUTION_ID", "da").getOrThrow()
        val offline = consents("http://localhost:1/")
        offline.saveConsents(session, "YOUR_SOLUTION_ID", "da", items.map { ConsentItemOption(it.id, true) }).getOrThrow()
        offline.retryFailedRequests("da").getOrThrow()
        assertTrue(server.received.isEmpty())

        consents(server.url).retryFailedRequests("da").getOrThrow()
        consents(server.url).retryFailedRequests("da").getOrThrow()
        assertEquals(1, server.received.size)
        assertEquals(session.id, server.received.single().getValue("sessionId").jsonPrimitive.content)
    }

    @Test
    fun cachedSolutionServesWithoutTheService() = runBlocking {
        consents(server.url).loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        val (_, items) = consents("http://localhost:1/").loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        assertEquals(3, items.size)
        assertTrue(consents("http://localhost:1/").loadConsents("OTHER", "en").isFailure)
    }
}
