package features.tt2

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.api.CPStore
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.helpers.tt2.StoreManager
import dk.sg.cp.helpers.tt2.StoreState
import dk.sg.cp.helpers.tt2.TT2DataClass
import dk.sg.cp.helpers.tt2.TT2MonitorService
import features.tt2.ui.IndoorMapActivity
import features.tt2.ui.IndoorMapNavigationFragment
import features.tt2.ui.ItemNotFoundSheetDialog
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSensor
import se.daltaria.tt2.stub.PositioningServer

/**
 * J12: a shopper in the store asks where a product is. The SDK is brought up as the main screen
 * brings it up (its monitor service), the indoor map is opened as MainActivity opens it (product
 * handed over in TT2DataClass), the store initialises against the positioning server stand-in, the
 * navigation screen shows the product's shelf and a QR code at the entrance syncs the position.
 * A product no shelf holds shows "item not found".
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IndoorMapJobTest {
    companion object {
        private val server by lazy { PositioningServer(File("stubs/se/daltaria/tt2/stub/store.json")).also { it.start() } }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @After
    fun tearDown() {
        runBlocking { TT2Service.destroyTT2() }
        stopKoin()
    }

    private fun runUntil(maxMillis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + maxMillis
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return condition()
    }

    private fun openIndoorMap(gtin: String): FragmentActivity {
        System.setProperty("cp.tt2.url", server.url)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // A phone has the motion sensors the SDK needs.
        val sensorManager = app.getSystemService(SensorManager::class.java)
        listOf(Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE_UNCALIBRATED, Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, Sensor.TYPE_LINEAR_ACCELERATION)
            .forEach { if (sensorManager.getDefaultSensor(it) == null) shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(it)) }
        AppSettings.isFirstNavigationCompleted = true
        // The store lookup by the phone's position found the stand-in's store a moment ago.
        StoreManager.currentState = StoreState.LocationPermissionAllowedStoreSupported(
            CPStore("Test store", "1", vikingStoreId = "4711", navigationAllowedInStore = true)
        )
        AppSettings.inStoreNavigationLastConfirmedInStore = System.currentTimeMillis()
        // The main screen starts the monitor service, which brings the SDK up.
        Robolectric.buildService(TT2MonitorService::class.java, Intent(app, TT2MonitorService::class.java)).create().startCommand(0, 1)
        assertTrue("SDK initialised", runUntil(60_000) { TT2Service.isTT2InitializationCompleted() })
        TT2DataClass.currentProductInfo = ProductInfo(name = "Milk", id = "milk").apply { this.gtin = gtin }
        return Robolectric.buildActivity(IndoorMapActivity::class.java).setup().get()
    }

    @Test
    fun theNavigationScreenShowsTheProductsShelfAndTheEntranceQrCodeSyncsThePosition() {
        val activity = openIndoorMap("5701000000017")
        val fm = activity.supportFragmentManager
        assertTrue(fm.fragments.toString(), runUntil(60_000) { fm.findFragmentById(R.id.viewContent) is IndoorMapNavigationFragment })
        val navigation = fm.findFragmentById(R.id.viewContent) as IndoorMapNavigationFragment
        assertEquals(listOf(11L), listOf(navigation.itemPosition.floorLevelId))

        // The QR code at the entrance, as the scanner screen hands it back (the camera itself can't run here).
        navigation.handleQRCodeScan("ENTRANCE")
        assertTrue("QR sync", runUntil(30_000) { TT2DataClass.isQRScanned })
    }

    @Test
    fun aProductNoShelfHoldsShowsItemNotFound() {
        val activity = openIndoorMap("5701000000093")
        assertTrue(runUntil(60_000) { activity.supportFragmentManager.findFragmentByTag("ItemNotFoundSheetDialog") is ItemNotFoundSheetDialog })
    }
}
