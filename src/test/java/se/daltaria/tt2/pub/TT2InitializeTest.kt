package se.daltaria.tt2.pub

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import java.util.concurrent.CompletableFuture
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.exceptions.StoreInitializationException
import se.daltaria.tt2.internal.core.domain.usecase.navigation.SyncPositionUseCase
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.pub.model.network.AuthSettings
import se.daltaria.tt2.pub.model.network.AuthType
import se.daltaria.tt2.pub.model.item.ItemPositionImpl
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2.pub.model.settings.DataUploadSettings
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.stub.PositioningServer
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.central.zone.ZoneFeature
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection
import se.daltaria.tt2_domain.model.central.zone.ZoneProperties
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.stat.ScanEvent
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.model.generic.geojson.Geometry
import se.daltaria.tt2_domain.pathfinder.BasePathfinderGoalImpl
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType

/**
 * The SDK's entry point as the app calls it: its Dagger graph and database are built, and when the
 * positioning server can't be reached the call reports a failure (no exception escapes) and leaves
 * the SDK uninitialised. Against the server stand-in the SDK initialises, the store initialises and
 * a product's shelf gets a route, while a product no shelf holds and a store the server doesn't
 * have are reported as the app expects (item not found, store not found).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TT2InitializeTest {

    @Test
    fun unreachableServerFailsTheInitAndLeavesNothingRunning() {
        val result = initialize("http://localhost:9")
        assertTrue(result.toString(), result is OperationResult.Failure)
        val cause = generateSequence<Throwable>((result as OperationResult.Failure).error) { it.cause }.toList()
        // With an API key nothing is asked of the server before the client list, so that is what fails.
        assertTrue(cause.toString(), cause.any { it.message == "Unable to retrieve clients" })
        assertFalse(TT2.isInitialized())
    }

    /** Runs an SDK call off the main thread while the main looper runs what it posts there. */
    private fun <T> sdk(block: suspend () -> T): T {
        val result = CompletableFuture.supplyAsync { runBlocking { withTimeout(60_000) { block() } } }
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()
    }

    private fun initialize(url: String, uploads: DataUploadSettings = DataUploadSettings()) = sdk {
        TT2.initialize(
            RuntimeEnvironment.getApplication(), 0L, TT2ConnectionSettings.Gateway(url, AuthType.API_KEY),
            AuthSettings.ApiKey("YOUR_TT2_API_KEY"), Intent(), PositionKitParams(), TT2ModelParams(),
            TT2PerformanceSettings.VeryHigh(), uploads, false, false
        )
    }

    @Test
    fun theStoreOnTheServerGivesARouteToAProductsShelf() {
        val server = PositioningServer(File("stubs/se/daltaria/tt2/stub/store.json"))
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            // A device has an id; Robolectric's settings start without one.
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val init = initialize(server.url)
            assertTrue(init.toString(), init is OperationResult.Success)
            val store = sdk { TT2.initStore(context, 4711L, null, StoreInitSettings()) }
            assertTrue(store.toString(), store is OperationResult.Success)
            assertEquals(listOf(4711L), server.sessions.map { it["storeId"].asLong })
            assertEquals(listOf("dairy"), TT2.internal.floorManager.zones?.features?.map { it.id })
            // Each floor's zones are put in meters with that floor's own scale: an upper floor drawn at
            // 2 pixels per meter (the active ground floor at 1), where 0.008 map units are 8 pixels, 4 m.
            val bakery = ZoneFeature.Polygon("bakery", ZoneProperties(id = "bakery", name = "Bakery", names = listOf("Bakery")),
                Geometry.PolygonGeometry("Polygon", listOf(listOf(listOf(0.004, 0.0), listOf(0.008, 0.0), listOf(0.008, 0.002), listOf(0.004, 0.0)))))
            val floors = TT2.internal.floorRepository.floorData
            floors[12L] = floors.getValue(11L).copy(zones = ZoneFeatureCollection(listOf(bakery), floorLevelId = 12L),
                coordinateConverter = CoordinateConverter(10f, 20f, 2f, 1000f))
            val upstairs = TT2.internal.floorManager.allPublicZones.single { it.id == "bakery" }
            assertEquals(listOf(4.0, 0.0), upstairs.polygonFeature.polygonGeometry.coordinates[0][1])
            // The visit the app starts is created on the store's data server.
            val visit = sdk { TT2.analytics.startVisit(DeviceInformation()) }
            assertEquals(server.visits.keys.toList(), listOf((visit as OperationResult.Success).result))

            val milk = sdk { TT2.position.getByBarcode("5701000000017") }
            assertNotNull(milk)
            assertEquals(11L, milk!!.floorLevelId)
            val path = CompletableDeferred<IDomainPathfinder.Path>()
            val pathfinder = TT2.internal.floorManager.pathfinder
            pathfinder.addListener(object : IDomainPathfinder.Listener {
                override val id = "test"
                override fun onPathUpdated(update: IDomainPathfinder.Path) { if (update.head.isNotEmpty()) path.complete(update) }
                override fun onSortedGoalUpdated(goals: List<IDomainPathfinder.Goal<*>>) {}
                override fun onCurrentGoalUpdated(goal: IDomainPathfinder.Goal<*>?) {}
                override fun onGoalsUpdated(goals: List<IDomainPathfinder.Goal<*>>) {}
            })
            pathfinder.setGoals(listOf(BasePathfinderGoalImpl("milk", milk.point, milk, IDomainPathfinder.Goal.Type.TARGET))) {}
            pathfinder.setUserPosition(CoordinateF(2f, 5f))
            // The route runs from the shopper along the corridor to the milk shelf.
            val route = sdk { path.await() }.head
            assertEquals(CoordinateF(14f, 5f), route.last())
            assertTrue(route.toString(), route.size > 2)

            // A product no shelf holds: the app shows "item not found".
            assertNull(sdk { TT2.position.getByBarcode("5701000000093") })
            // A store the server doesn't have: the store can't be initialised ("store not found").
            val missing = sdk { TT2.initStore(context, 9999L, null, StoreInitSettings()) }
            assertTrue(missing.toString(), (missing as? OperationResult.Failure)?.error?.cause is StoreInitializationException)
        } finally {
            TT2.onDestroy()
            server.stop()
        }
    }

    /**
     * Before any location is known, an item position moves the shopper only where the sync asks
     * for the position and the item position is not disabled.
     */
    @Test
    fun withoutALocationOnlyARequestedEnabledItemPositionIsSynced() {
        val server = PositioningServer(File("stubs/se/daltaria/tt2/stub/store.json"))
        server.start()
        val synced = mutableListOf<CoordinateF>()
        val subscriber = object {
            @Subscribe fun onSync(event: PositionKitActionEvent.SyncPosition.Sync) { synced.add(event.position) }
        }
        try {
            val context = RuntimeEnvironment.getApplication()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            assertTrue(initialize(server.url) is OperationResult.Success)
            assertTrue(sdk { TT2.initStore(context, 4711L, null, StoreInitSettings()) } is OperationResult.Success)
            EventBus.getDefault().register(subscriber)
            val sync = TT2.internal.run { SyncPositionUseCase(storeRepository, statusRepository, positionStatus, zonesController) }
            fun shelf(disabled: Boolean) = ItemPositionImpl("milk", 11L, 1L, x = 14f, y = 5f, offsetX = 0f, offsetY = 0f, isDisabled = disabled)

            sync(shelf(disabled = true), true, true, false, true)
            sync(shelf(disabled = false), false, true, false, false)
            assertEquals(listOf<CoordinateF>(), synced)
            sync(shelf(disabled = false), true, true, false, false)
            assertEquals(listOf(CoordinateF(14f, 5f)), synced)
        } finally {
            EventBus.getDefault().unregister(subscriber)
            TT2.onDestroy()
            server.stop()
        }
    }

    /**
     * A visit's scan event reaches the data server with the shopper's position; once the visit is
     * stopped and its data sent, its session leaves the store. A lookup of several barcodes answers
     * on the main thread, as the app's screens need.
     */
    @Test
    fun aVisitsDataIsUploadedAndClearedAndListLookupsAnswerOnMain() {
        val server = PositioningServer(File("stubs/se/daltaria/tt2/stub/store.json"))
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            assertTrue(initialize(server.url, DataUploadSettings(uploadInterval = 200L)) is OperationResult.Success)
            assertTrue(sdk { TT2.initStore(context, 4711L, null, StoreInitSettings()) } is OperationResult.Success)
            val visitId = (sdk { TT2.analytics.startVisit(DeviceInformation()) } as OperationResult.Success).result

            val answeredOn = CompletableDeferred<Thread>()
            TT2.position.getByBarcode(listOf("5701000000017")) { answeredOn.complete(Thread.currentThread()) }
            assertSame(Looper.getMainLooper().thread, sdk { answeredOn.await() })

            TT2.analytics.postScanEvent(ScanEvent("5701000000017", x = 14f, y = 5f, timestamp = System.currentTimeMillis(),
                userPosition = ScanEvent.UserPosition(listOf(2.0, 5.0))))
            val scans = sdk {
                while (server.visits[visitId]!!.getAsJsonObject("uploads").get("scanevents") == null) delay(50)
                server.visits[visitId]!!.getAsJsonObject("uploads").getAsJsonArray("scanevents")
            }
            assertEquals("[2.0,5.0]", scans[0].asJsonArray[0].asJsonObject["userPosition"]?.asJsonObject?.get("coordinate").toString())

            TT2.analytics.stopVisit()
            val sessions = TT2.internal.analyticsUploadController.analyticSessionDao
            sdk { while (sessions.getAllAnalyticSessionEntities().isNotEmpty()) delay(50) }
        } finally {
            TT2.onDestroy()
            server.stop()
        }
    }

    /**
     * The SDK destroyed while a visit runs: a trigger event the app posted, which is held until the
     * visit stops, is still stored for the visit.
     */
    @Test
    fun destroyDuringAVisitStoresItsPendingTriggerEvent() {
        val server = PositioningServer(File("stubs/se/daltaria/tt2/stub/store.json"))
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            assertTrue(initialize(server.url) is OperationResult.Success)
            assertTrue(sdk { TT2.initStore(context, 4711L, null, StoreInitSettings()) } is OperationResult.Success)
            assertTrue(sdk { TT2.analytics.startVisit(DeviceInformation()) } is OperationResult.Success)
            TT2.analytics.postTriggerEvent(TriggerEvent.Builder().setName("banner").setTimestamp(System.currentTimeMillis())
                .setTriggerEventData(TriggerEventType.AppTrigger()).build())
            val sessions = TT2.internal.analyticsUploadController.analyticSessionDao
            TT2.onDestroy()
            // The analytics thread writes the stopped visit meanwhile; a read it keeps busy is tried again.
            suspend fun stored() = try {
                sessions.getAnalyticSessionWithData().any { it.triggerEvents.isNotEmpty() }
            } catch (e: android.database.sqlite.SQLiteDatabaseLockedException) {
                false
            }
            sdk { while (!stored()) delay(50) }
        } finally {
            TT2.onDestroy()
            server.stop()
        }
    }

    /**
     * With the store's sync rules on, a shelf too far from the shopper is not synced until enough
     * rescue modes have passed since the last sync; an item sync that the rules refuse keeps the count.
     */
    @Test
    fun anItemSyncTheRulesRefuseKeepsCountingRescueModes() {
        val data = com.google.gson.JsonParser.parseString(File("stubs/se/daltaria/tt2/stub/store.json").readText()).asJsonObject
        data.getAsJsonArray("stores").forEach { store ->
            store.asJsonObject.getAsJsonObject("syncPositionFilter").addProperty("isEnabled", true)
            store.asJsonObject.getAsJsonObject("syncPositionFilter").addProperty("numberOfRescueModesThreshold", 2)
        }
        val storeFile = File.createTempFile("store", ".json").apply { writeText(data.toString()); deleteOnExit() }
        val server = PositioningServer(storeFile)
        server.start()
        val synced = mutableListOf<CoordinateF>()
        val subscriber = object {
            @Subscribe fun onSync(event: PositionKitActionEvent.SyncPosition.Sync) { synced.add(event.position) }
        }
        try {
            val context = RuntimeEnvironment.getApplication()
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            assertTrue(initialize(server.url) is OperationResult.Success)
            assertTrue(sdk { TT2.initStore(context, 4711L, null, StoreInitSettings()) } is OperationResult.Success)
            EventBus.getDefault().register(subscriber)
            val sync = TT2.internal.run { SyncPositionUseCase(storeRepository, statusRepository, positionStatus, zonesController) }
            // The shopper stands 26 m from the milk shelf, beyond the store's 12 m.
            TT2.internal.statusRepository.setIsVPSRunning(true)
            TT2.internal.statusRepository.currentPosition = se.daltaria.tt2_domain.model.generic.NavBundle(0L, CoordinateF(40f, 5f), 1f,
                se.daltaria.tt2_domain.model.generic.NavBundle.Status.CONFIDENT, se.daltaria.tt2_domain.model.generic.NavBundle.ActivityState.ACTIVE,
                floorLevelId = 11L, trustedPosition = true)
            val shelf = ItemPositionImpl("milk", 11L, 1L, x = 14f, y = 5f, offsetX = 0f, offsetY = 0f, isDisabled = false)
            val milk = se.daltaria.tt2.pub.model.item.ItemImpl("milk", "5701000000017", listOf(shelf), shelf)
            fun rescueMode() = EventBus.getDefault().post(
                se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent.OnRescueMode(System.currentTimeMillis(), null))

            rescueMode()
            sync(milk, true, true, false, false)
            assertEquals(listOf<CoordinateF>(), synced)
            rescueMode()
            sync(milk, true, true, false, false)
            assertEquals(listOf(CoordinateF(14f, 5f)), synced)
        } finally {
            EventBus.getDefault().unregister(subscriber)
            TT2.onDestroy()
            server.stop()
        }
    }
}
