package features.tt2

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.helpers.tt2.StoreHelper
import dk.sg.cp.helpers.tt2.StoreManager
import dk.sg.cp.helpers.tt2.StoreState
import dk.sg.cp.helpers.tt2.TT2DataClass
import dk.sg.cp.helpers.tt2.TT2MonitorService
import dk.telvetro.scanandgo.scanner.widget.ScannerView
import features.tt2.ui.IndoorFeedbackSheetDialog
import features.tt2.ui.IndoorMapActivity
import features.tt2.ui.IndoorMapNavigationFragment
import features.tt2.ui.IndoorMapQRCodeFragment
import features.tt2.ui.ItemNotFoundSheetDialog
import features.tt2.ui.StoreNotFoundSheetDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSensor
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment as ShoppingListFragmentV2

/**
 * The indoor map: a signed-in member in a store with in-store navigation asks, from the shopping
 * list's search, where a product is. MainActivity opens the indoor map once the positioning SDK
 * (brought up by the main screen's monitor service against the positioning server stand-in) is
 * ready; the navigation screen shows the product's shelf, a QR code at the entrance syncs the
 * position and leaving ends the visit on the server. A product no shelf holds shows "item not
 * found".
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IndoorMapJobTest : ProgramTest() {
    private lateinit var monitor: ServiceController<TT2MonitorService>
    /** Whether the SDK was up when the tap on the product's location button came back. */
    private var sdkUpWhenTapReturned = false

    @After
    fun stopPositioning() {
        runBlocking { TT2Service.destroyTT2() }
    }

    private fun views(root: View = host.current.window.decorView): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The view with this id in the list row showing the text. */
    private fun inRow(text: String, id: Int): View? {
        var v: View? = views().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && v.findViewById<View>(id) == null) v = v.parent as? View
        return v?.findViewById(id)
    }

    private fun whereIsIt(product: String, sdkUpFirst: Boolean = true): IndoorMapActivity {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // A phone has the motion sensors the SDK needs.
        val sensorManager = app.getSystemService(SensorManager::class.java)
        listOf(Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE_UNCALIBRATED, Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, Sensor.TYPE_LINEAR_ACCELERATION)
            .forEach { if (sensorManager.getDefaultSensor(it) == null) shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(it)) }
        // The chain has in-store navigation on; the member has navigated in a store before.
        LocalBackends.backend.answer("api/cp/settings")!!.asJsonObject.getAsJsonObject("featureToggles").addProperty("UseInstoreNavigation", true)
        AppSettings.isFirstNavigationCompleted = true
        AppSettings.shouldCheckForCookieConsent = false
        signIn()
        host.launch(android.content.Intent(app, MainActivity::class.java))
        host.run(500)
        if (sdkUpFirst) {
            // The system starts the monitor service the main screen asks for; it brings the SDK up.
            val service = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == TT2MonitorService::class.java.name }
            monitor = Robolectric.buildService(TT2MonitorService::class.java, service).create().startCommand(0, 1)
            assertTrue("SDK initialised", host.runUntil(60_000) { TT2Service.isTT2InitializationCompleted() })
        }

        host.tap(host.current.findViewById(R.id.menu_navigation_shoppinglist))
        host.run(500)
        val list = (host.current as MainActivity).supportFragmentManager.fragments.filterIsInstance<ShoppingListFragmentV2>().first()
        val field = list.requireView().findViewById<EditText>(R.id.searchField)
        host.tap(list.requireView().findViewById(R.id.btnClickable))
        assertTrue(host.runUntil(10_000) { field.isEnabled })
        // The phone's position lies in the positioning server's store: the store lookup the search tap makes with it.
        StoreHelper().getStores("12.5683", "55.6761", { StoreManager.currentState = it }, { throw it })
        assertTrue(host.runUntil(10_000) { (StoreManager.currentState as? StoreState.LocationPermissionAllowedStoreSupported)?.store?.vikingStoreId == "4711" })
        AppSettings.inStoreNavigationLastConfirmedInStore = System.currentTimeMillis()
        field.setText(product.substringBefore(' '))
        // The search service's answer lists the product.
        assertTrue(host.runUntil(10_000) { inRow(product, R.id.btnLocation) != null })
        // The price disclaimer, shown until a member accepts it, lies over the lower results: the member accepts it.
        var dismiss: View? = views().firstOrNull { it is TextView && it.isShown && it.text.toString() == "S52 disclaimer dismiss" }
        while (dismiss != null && !dismiss.hasOnClickListeners()) dismiss = dismiss.parent as? View
        dismiss?.let { host.tap(it); host.run(500) }
        // The row's location button lies past the list's lower edge: the list is scrolled to bring it to its middle, as a finger would.
        val suggestions = list.requireView().findViewById<RecyclerView>(R.id.suggestionsList)
        val below = IntArray(2).also { inRow(product, R.id.btnLocation)!!.getLocationInWindow(it) }[1] - IntArray(2).also { suggestions.getLocationInWindow(it) }[1]
        suggestions.scrollBy(0, below - suggestions.height / 2)
        host.run(100)
        host.tap(inRow(product, R.id.btnLocation)!!)
        sdkUpWhenTapReturned = TT2Service.isTT2InitializationCompleted()
        assertTrue(host.runUntil(if (sdkUpFirst) 10_000 else 60_000) { host.current is IndoorMapActivity })
        return host.current as IndoorMapActivity
    }

    @Test
    fun whereIsItOpensTheProductsShelfTheEntranceQrCodeSyncsAndLeavingStopsTheVisit() {
        val activity = whereIsIt("Mælk 1 l")
        val fm = activity.supportFragmentManager
        assertTrue(fm.fragments.toString(), host.runUntil(60_000) { fm.findFragmentById(R.id.viewContent) is IndoorMapNavigationFragment })
        val navigation = fm.findFragmentById(R.id.viewContent) as IndoorMapNavigationFragment
        assertEquals(11L, navigation.itemPosition.floorLevelId)
        // First only the prompt to scan the entrance's QR code shows, under the map.
        val shown = { id: Int -> navigation.requireView().findViewById<View>(id).isShown }
        host.run(500)
        assertTrue(shown(R.id.layoutInitializationInfo) && shown(R.id.btnStartScan) && shown(R.id.btnCancelScan))
        assertFalse(shown(R.id.layoutProductInfo) || shown(R.id.btnExitNavigation))
        assertTrue(navigation.requireView().findViewById<View>(R.id.mapView).height > 0)
        host.tap(navigation.requireView().findViewById(R.id.btnStartScan))
        assertTrue(host.runUntil(5_000) { fm.findFragmentById(R.id.viewContent) is IndoorMapQRCodeFragment })

        // The QR code at the entrance, as the scanner view hands it back (the camera itself can't run here).
        fm.findFragmentById(R.id.viewContent)!!.requireView().findViewById<ScannerView>(R.id.scannerView).onItemAdded("ENTRANCE")
        assertTrue("QR sync", host.runUntil(30_000) { TT2DataClass.isQRScanned })
        // The product's panel replaces the prompt.
        assertTrue(host.runUntil(5_000) { shown(R.id.layoutProductInfo) && shown(R.id.btnExitNavigation) })
        assertFalse(shown(R.id.layoutInitializationInfo))

        // Leaving: the app's task is swiped away (its screens close), the monitor service checks out of the store.
        host.close()
        monitor.get().onTaskRemoved(null)
        monitor.destroy()
        assertTrue(host.runUntil(10_000) { LocalBackends.positioning.visits.values.any { it.has("stop") } })
    }

    @Test
    fun whereIsItTappedBeforeTheSdkIsUpOpensTheProductsShelfOnceItIs() {
        val activity = whereIsIt("Mælk 1 l", sdkUpFirst = false)
        assertTrue(host.runUntil(60_000) { activity.supportFragmentManager.findFragmentById(R.id.viewContent) is IndoorMapNavigationFragment })
        // The tap came back at once, the SDK still coming up: the screen kept answering meanwhile.
        assertFalse(sdkUpWhenTapReturned)
        host.close()
    }

    @Test
    fun aProductNoShelfHoldsShowsItemNotFound() {
        val activity = whereIsIt("Ukendt vare")
        assertTrue(host.runUntil(60_000) { activity.supportFragmentManager.findFragmentByTag("ItemNotFoundSheetDialog") is ItemNotFoundSheetDialog })
        // The sheet reads its message, then its button.
        val sheet = activity.supportFragmentManager.findFragmentByTag("ItemNotFoundSheetDialog")!!.requireView()
        assertTrue(host.runUntil(2_000) { host.readsDown(sheet, R.id.tvMessage, R.id.btnOk) })
    }

    @Test
    fun aSheetOpenWhenTheScreenIsRotatedClosesInsteadOfStayingWithoutItsButtons() {
        // Each of the screen's sheets, open when the phone is turned: the screen is made anew and
        // what it set on the sheet's buttons is gone, so the sheet the system restores must close.
        listOf(IndoorFeedbackSheetDialog(), ItemNotFoundSheetDialog(), StoreNotFoundSheetDialog()).forEach { sheet ->
            val screen = Robolectric.buildActivity(IndoorMapActivity::class.java).setup()
            sheet.show(screen.get().supportFragmentManager, "sheet")
            host.run(500)
            assertTrue(sheet.dialog!!.isShowing)
            screen.recreate()
            host.run(500)
            assertNull(sheet.javaClass.simpleName, screen.get().supportFragmentManager.findFragmentByTag("sheet"))
            screen.pause().stop().destroy()
        }
    }
}
