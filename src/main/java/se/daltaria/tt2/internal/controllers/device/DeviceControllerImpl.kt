/*
 * Links a device to the central server in two ways: a live-message websocket and position reports.
 * connectLiveMessageSocket builds a new KtorWebSocketClient and passes each of its events on to
 * the registered listeners. reportDeviceLocation posts one position in the background.
 * startReportingDeviceLocation starts a loop in a scope made for that session, which reads the
 * current NavBundle and GPS location and posts them until stopReportingDeviceLocation clears the
 * flag and cancels the job. A GPS location comes only after activateGPSLocationTracking; otherwise
 * lngLat stays null unless the caller passes it.
 */
package se.daltaria.tt2.internal.controllers.device

import android.content.Context
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetApiKeyManagerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetJwtTokenManagerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetReportPositionIntervalUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.internal.core.network.clients.central.websocket.KtorWebSocketClient
import se.daltaria.tt2.pub.controllers.device.DeviceController
import se.daltaria.tt2.pub.positionkit.TT2GPSLocationService
import se.daltaria.tt2_domain.model.central.DevicePosition
import se.daltaria.tt2_domain.model.central.LiveMessage
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.NavBundle

internal class DeviceControllerImpl @Inject constructor(
	private val apiService: ApiService,
	private val getApiKeyManagerUseCase: GetApiKeyManagerUseCase,
	private val getJwtTokenManagerUseCase: GetJwtTokenManagerUseCase,
	private val getActiveStoreUseCase: GetActiveStoreUseCase,
	val postDevicePositionUseCase: PostDevicePositionUseCase,
	private val getReportPositionIntervalUseCase: GetReportPositionIntervalUseCase,
	private val getCurrentPositionUseCase: GetCurrentPositionUseCase,
) : InternalDeviceController {

	companion object {
		private const val TAG = "DeviceController"
	}

	/**
	 * Each start replaces job and scope, and cancelling job ends the loop launched in scope,
	 * including a delay in progress.
	 */
	private var job: CompletableJob? = null
	private var scope: CoroutineScope? = null
	/**
	 * The loop reads this flag before each iteration, so clearing it ends the loop at its next
	 * check.
	 */
	private var isReporting: Boolean = false

	/**
	 * startReportingDeviceLocation overwrites these defaults, possibly with null, and the loop
	 * reads them on every report.
	 */
	private var deviceIdentifier: String? = "Undefined"
	private var deviceDescription: String? = "Undefined"
	private var deviceTags: Map<String, String>? = null

	private var socketClient: KtorWebSocketClient? = null

	private val listeners = mutableListOf<DeviceController.Listener>()

	/**
	 * Only reportDeviceLocation uses this scope, and this class holds no job for it, so stop and
	 * onDestroy do not cancel one-off reports.
	 */
	private val coroutineScope = CoroutineScope(Dispatchers.IO)

	/**
	 * Stays null until activateGPSLocationTracking, and onDestroy sets it back to null; while it
	 * is null, the safe calls give a null lngLat.
	 */
	internal var tt2GPSLocationService: TT2GPSLocationService? = null

	/**
	 * Connect to live message socket and notify [listeners] of its events.
	 * @property [deviceId] is the id of the registered device.
	 */
	override fun connectLiveMessageSocket(deviceId: String) {
		// Disconnects any earlier client before replacing it, so listeners don't get events from
		// two sockets.
		socketClient?.disconnect()
		socketClient = KtorWebSocketClient(
			apiService.connectionSettings.authType,
			getApiKeyManagerUseCase(),
			getJwtTokenManagerUseCase(),
		)
		// The store id is read once, at connect time; a later store change needs a new connect.
		socketClient?.connect(
			apiService.connectionSettings.tt2CentralServer.baseUrl,
			deviceId,
			getActiveStoreUseCase().id,
			object : KtorWebSocketClient.WebSocketListener {
				override fun onMessage(message: LiveMessage) {
					TT2Log.d("$TAG WebSocket: onMessage: $message ")
					// Only the text in message.message reaches listeners, and every listener added
					// at that moment is called.
					listeners.forEach {
						it.onNewMessage(message.message)
					}
				}

				override fun onConnected() {
					TT2Log.d("$TAG WebSocket: onConnected: ")
					listeners.forEach {
						it.onConnected()
					}
				}

				override fun onDisconnected() {
					TT2Log.d("$TAG WebSocket: onDisconnected: ")
					listeners.forEach {
						it.onDisconnected()
					}
				}

				override fun onFailure(error: Throwable) {
					listeners.forEach {
						it.onFailure(error)
					}
				}
			}
		)
	}

	/**
	 * Disconnect from live message socket.
	 */
	override fun disconnectLiveMessageSocket() {
		// Keeps the client reference, so onDestroy can still call onDestroy on it.
		socketClient?.disconnect()
	}

	override fun addListener(listener: DeviceController.Listener) {
		listeners.add(listener)
	}

	override fun removeListener(listener: DeviceController.Listener) {
		listeners.remove(listener)
	}

	override fun activateGPSLocationTracking(context: Context) {
		tt2GPSLocationService = TT2GPSLocationService(context)
	}

	override fun reportDeviceLocation(
		state: DevicePosition.DevicePositionState,
		deviceId: String,
		description: String?,
		tags: Map<String, String>?,
		position: CoordinateF?,
		lngLat: List<Double>?,
		callback: ((Throwable?) -> Unit)?
	) {
		coroutineScope.launch {
			// Try to get lngLat from GPS service if not passed in
			val fusedLocation = if (lngLat == null) {
				try {
					tt2GPSLocationService?.getCurrentFusedLocation()
						?.let { listOf(it.longitude, it.latitude) }
				} catch (error: Exception) {
					/**
					 * Ignore exceptions when we for some reason don't have location permissions.
					 * This is not critical for the request at hand.
					 */
					TT2Log.w("$TAG: Permission for Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION not granted")
					null
				}
			} else lngLat
			try {
				postDevicePositionUseCase(
					position = position,
					deviceId = deviceId,
					description = description,
					tags = tags,
					lngLat = fusedLocation,
					state = state,
				)
			} catch (error: Throwable) {
				// The callback runs on the main thread and only when posting throws; a successful
				// post never calls it.
				withContext(Dispatchers.Main) {
					callback?.invoke(error)
				}
			}
		}
	}

	override fun startReportingDeviceLocation(
		deviceId: String?,
		description: String?,
		tags: Map<String, String>?,
		interval: Long?,
	) {
		// Cancels the previous session's job before the new SupervisorJob is made, so only one
		// loop runs and the new one is not cancelled.
		stopReportingDeviceLocation()

		this.deviceIdentifier = deviceId
		this.deviceDescription = description
		this.deviceTags = tags
		isReporting = true

		// A SupervisorJob keeps a failing child from cancelling the session scope.
		val deviceScopeJob = SupervisorJob()
		job = deviceScopeJob
		scope = CoroutineScope(Dispatchers.IO + deviceScopeJob)

		// delay takes milliseconds; a null interval falls back to the configured reporting
		// interval.
		startReportingDeviceLocation(interval ?: getReportPositionIntervalUseCase())
	}

	override fun stopReportingDeviceLocation() {
		isReporting = false
		job?.cancel(CancellationException("Device location reporting stopped"))
	}

	private fun startReportingDeviceLocation(interval: Long) {
		// Returns early if no session scope has been set up.
		val loopScope = scope ?: return
		loopScope.launch {
			// Kept across iterations; a failed report reuses the previous delay
			var newInterval: Long? = null
			while (isReporting) {
				try {
					val fusedLocation = try {
						tt2GPSLocationService?.getCurrentFusedLocation()?.let {
							listOf(it.longitude, it.latitude)
						}
					} catch (error: Exception) {
						TT2Log.w("$TAG: Permission for Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION not granted")
						null
					}
					// A null NavBundle means navigation is not active yet, so nothing is posted
					// this round.
					val currentPosition: NavBundle? =
						getCurrentPositionUseCase()
					if (currentPosition != null) {
						postDevicePositionUseCase(
							position = currentPosition.position,
							deviceId = deviceIdentifier,
							description = deviceDescription,
							tags = deviceTags,
							lngLat = fusedLocation,
							state = determineDeviceState(currentPosition),
						)
						TT2Log.d("Position: Report device location success")
						// Clearing the override sends the next wait back to the given interval;
						// with an interval of 10000, a round without navigation waits 3000, a
						// successful round waits 10000, and a failed round keeps whichever of
						// these was used last.
						newInterval = null
					} else {
						newInterval = 3000L
						TT2Log.d("Position: Report device location reporting active but navigation is not active yet")
					}
				} catch (error: Throwable) {
					// Failures are only logged; the loop waits and tries again.
					TT2Log.d("Position: Report device location failed: ${error.stackTrace}")
				}
				delay(newInterval ?: interval)
			}
		}
	}

	/**
	 * Maps each navigation activity state to the server state of the same name.
	 */
	private fun determineDeviceState(
		currentPosition: NavBundle,
	): DevicePosition.DevicePositionState = when(currentPosition.activityState) {
		NavBundle.ActivityState.ACTIVE -> DevicePosition.DevicePositionState.ACTIVE
		NavBundle.ActivityState.IDLE -> DevicePosition.DevicePositionState.IDLE
	}

	/**
	 * Stops reporting before dropping the socket and listeners, so no listener gets events after
	 * teardown starts.
	 */
	override fun onDestroy() {
		stopReportingDeviceLocation()
		socketClient?.disconnect()
		socketClient?.onDestroy()
		socketClient = null
		listeners.clear()
		tt2GPSLocationService = null
	}
}
