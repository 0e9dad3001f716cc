package features.tt2

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import dk.sg.cp.App
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.tt2.StoreState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.controllers.lease.LeaseController
import se.daltaria.tt2.pub.model.network.AuthSettings
import se.daltaria.tt2.pub.model.network.AuthType
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2.pub.model.settings.DataUploadSettings
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition

/**
 * The app's side of in-store positioning: brings the positioning SDK up against its server,
 * initialises the store the shopper is in, keeps the visit and the lease, finds products and
 * syncs the position from scans, and reports way-finding.
 */
object TT2Service {
    /** The positioning server's gateway; a setting so runs can point it at this machine. */
    private val gatewayUrl: String get() = System.getProperty("cp.tt2.url", "https://gateway.example/v1")
    private const val API_KEY = "YOUR_TT2_API_KEY"
    private const val CLIENT_ID = 0L
    private const val LEASE_SECONDS = 15 * 60L

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    val context: Context get() = App.self
    val fusedLocationClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    val initializationCompleted = AtomicBoolean(false)
    val startVisitCompleted = AtomicBoolean(false)

    fun isTT2InitializationCompleted() = initializationCompleted.get()

    /** Suspends until the SDK is up (or found unusable on this device). */
    suspend fun initTT2() = mutex.withLock {
        if (initializationCompleted.get()) return@withLock
        val supported = suspendCancellableCoroutine<Boolean> { TT2.validateDevice(context, false, TT2EnabledCallback(it)) }
        if (!supported) return@withLock
        suspendCancellableCoroutine<Unit> {
            TT2.initialize(
                context, CLIENT_ID, TT2ConnectionSettings.Gateway(gatewayUrl, AuthType.API_KEY), AuthSettings.ApiKey(API_KEY),
                Intent(context, MainActivity::class.java), PositionKitParams(), TT2ModelParams(),
                TT2PerformanceSettings.VeryHigh(), DataUploadSettings(), false, true, TT2InitCallback(it)
            )
        }
    }

    suspend fun destroyTT2() {
        if (!initializationCompleted.getAndSet(false)) return
        startVisitCompleted.set(false)
        TT2.onDestroy()
    }

    fun onInitializeStore(storeId: Int, callback: (StoreInitializationResult) -> Unit) {
        TT2.initStore(context, storeId.toLong(), null, StoreInitSettings()) { ex ->
            callback(if (ex == null) StoreInitializationResult.Success(storeId.toLong()) else StoreInitializationResult.Error(ex.message ?: "Store not initialized", ex))
        }
    }

    fun onStartVisit() {
        scope.launch {
            val info = DeviceInformation(osVersion = android.os.Build.VERSION.RELEASE, appVersion = App.versionName, deviceModel = App.deviceModel)
            when (val result = TT2.analytics.startVisit(info)) {
                is OperationResult.Success -> startVisitCompleted.set(true)
                is OperationResult.Failure -> logException("Visit not started", result.error)
            }
        }
    }

    fun checkToStopVisit() {
        if (startVisitCompleted.getAndSet(false)) TT2.analytics.stopVisit()
    }

    /** Leaving the store: the visit, way-finding and the lease end. */
    suspend fun onStoreCheckout() {
        if (!initializationCompleted.get()) return
        checkToStopVisit()
        TT2.navigation.stop()
        TT2.lease.stop()
    }

    suspend fun stopVisitAndNavigation() = features.tt2.stopVisitAndNavigation()

    fun onSearchTapped(onComplete: (StoreState) -> Unit) {
        scope.launch { features.tt2.onSearchTapped(onComplete) }
    }

    /** A product scanned in the store tells where the shopper stands. */
    suspend fun onProductScanned(storeId: String?, ean: String) {
        if (!initializationCompleted.get() || ean.isBlank()) return
        try {
            TT2.navigation.syncPosition(ean)
        } catch (e: IllegalStateException) {
            logException("Scan of $ean in store $storeId not used", e)
        }
    }

    fun onGetByBarcode(barcode: String, callback: (BarcodeResult) -> Unit) {
        scope.launch {
            callback(
                try {
                    TT2.position.getByBarcode(barcode)?.let { BarcodeResult.Success(it) }
                        ?: BarcodeResult.Error("Item not found")
                } catch (e: Exception) {
                    BarcodeResult.Error(e.message ?: "Item not found", e)
                }
            )
        }
    }

    fun onSyncPosition(barcode: String, callback: (SyncPositionResult) -> Unit) {
        TT2.navigation.syncPosition(barcode, callback = { result ->
            callback(
                when (result) {
                    is OperationResult.Success -> SyncPositionResult.Success(barcode, result.result)
                    is OperationResult.Failure -> SyncPositionResult.Error(barcode, result.error.message ?: "")
                }
            )
        })
    }

    fun startTrackingWayFinding(itemPosition: IItemPosition) = TT2.analytics.startTrackingWayfinding(itemPosition)

    fun stopTrackingWayFinding(itemPosition: IItemPosition) = TT2.analytics.stopTrackingWayfinding(itemPosition)

    /** Starts the lease of the positioning session, or extends the running one. */
    fun createOrExtendLease() {
        try {
            TT2.lease.start(LeaseController.Policy.HANDLE_MANUALLY, LEASE_SECONDS)
            TT2.lease.addListener(object : LeaseController.Listener {
                override fun onLeaseExpired() {
                    scope.launch { features.tt2.onLeaseExpired() }
                }
            })
        } catch (e: IllegalStateException) {
            TT2.lease.extend(LEASE_SECONDS)
        }
    }

    /** The device's position as (latitude, longitude), or null when it can't be had. */
    suspend fun getCurrentLocation(): Pair<Double, Double>? = suspendCancellableCoroutine { continuation ->
        try {
            fusedLocationClient.lastLocation
                .addOnSuccessListener(TT2ServiceOnSuccessListener { CurrentLocationCallback(continuation)(it as Location?) })
                .addOnFailureListener(CurrentLocationFailureListener(continuation))
        } catch (e: SecurityException) {
            continuation.resume(null) {}
        }
    }

    fun requestFreshLocation(continuation: CancellableContinuation<Pair<Double, Double>?>) {
        try {
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).setMaxUpdates(1).build()
            fusedLocationClient.requestLocationUpdates(request, FreshLocationCallback(continuation), Looper.getMainLooper())
        } catch (e: SecurityException) {
            continuation.resume(null) {}
        }
    }

    fun logEvent(includeLineNumber: Boolean = false, message: String = "", eventName: String = "") {
        val where = if (includeLineNumber) Throwable().stackTrace.getOrNull(1)?.let { " (${it.fileName}:${it.lineNumber})" }.orEmpty() else ""
        Log.i("TT2Service", listOf(eventName, message).filter { it.isNotEmpty() }.joinToString(": ") + where)
    }

    fun logException(message: String = "", error: Throwable) {
        Log.e("TT2Service", message, error)
        EventLogger.logError(error)
    }
}
