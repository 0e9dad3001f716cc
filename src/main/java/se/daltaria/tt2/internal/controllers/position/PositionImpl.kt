/*
 * Looks up item positions by shelf name or barcode and reports the device's location through
 * injected use cases. The callback lookups run on an IO coroutine and hand their result to the
 * callback on the Main dispatcher, turning failures and thrown exceptions into null or an empty
 * list. The suspend lookup returns the position directly. Periodic reporting keeps mutable state
 * (the flag, job, scope, device id and description) that the start and stop methods and the loop
 * all use. Start first stops any running loop, and onDestroy stops it.
 */
package se.daltaria.tt2.internal.controllers.position

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetReportPositionIntervalUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase
import se.daltaria.tt2_domain.model.central.DevicePosition
import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.OperationResult

internal class PositionImpl @Inject constructor(
    private val getPositionByShelfNameUseCase: GetPositionByShelfNameUseCase,
    private val getPositionByBarcodeUseCase: GetPositionByBarcodeUseCase,
    private val postDevicePositionUseCase: PostDevicePositionUseCase,
    private val getReportPositionIntervalUseCase: GetReportPositionIntervalUseCase,
    private val getCurrentPositionUseCase: GetCurrentPositionUseCase,
) : InternalPosition {

    companion object {
        private const val TAG = "Position"
    }

    private var isReporting = false
    private var job: CompletableJob? = null
    private var scope: CoroutineScope? = null
    /**
     * One-off lookups and single reports run here, so stopping the reporting loop does not cancel
     * them.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * The loop reads these on every pass, so a later reportDeviceLocation call also changes the id
     * and description a running loop sends.
     */
    private var deviceIdentifier: String? = "Undefined"
    private var deviceDescription: String? = "Undefined"

    /**
     * Calls the use case directly on the caller's thread.
     */
    override fun getByShelfName(shelfName: String): IItemPosition? =
        getPositionByShelfNameUseCase(shelfName)

    override fun getByBarcode(barcode: String, callback: (IItem?) -> Unit) {
        coroutineScope.launch {
            runCatching {
                // A Failure result and a thrown exception both give null, so the caller cannot
                // tell them apart.
                when (val result = getPositionByBarcodeUseCase(barcode)) {
                    is OperationResult.Failure ->
                        withContext(Dispatchers.Main) { callback(null) }.also {}
                    is OperationResult.Success ->
                        withContext(Dispatchers.Main) { callback(result.result) }.also {}

                }
            }.onFailure {
                withContext(Dispatchers.Main) { callback(null) }
            }
        }
    }

    override suspend fun getByBarcode(barcode: String): IItemPosition? {
        return when (val result = getPositionByBarcodeUseCase(barcode)) {
            is OperationResult.Failure -> {
                // Only a Failure result is caught here; an exception thrown by the use case
                // reaches the caller.
                TT2Log.w(
                    "Position.getByBarcode.Failure ${result.error.message}",
                    result.error.cause,
                )
                null
            }

            is OperationResult.Success -> result.result.itemPosition
        }
    }

    override fun getByBarcode(barcodes: List<String>, callback: (List<IItem>) -> Unit) {
        coroutineScope.launch {
            runCatching {
                // Both error paths give an empty list, so empty can mean that nothing was found or
                // that an error occurred.
                when (val result = getPositionByBarcodeUseCase(barcodes)) {
                    is OperationResult.Failure ->
                        withContext(Dispatchers.Main) { callback(emptyList()) }

                    is OperationResult.Success ->
                        withContext(Dispatchers.Main) { callback(result.result) }
                }
            }.onFailure {
                withContext(Dispatchers.Main) { callback(emptyList()) }
            }
        }
    }

    @Deprecated("Use TT2.Device.reportDeviceLocation instead")
    override fun reportDeviceLocation(
        position: CoordinateF?,
        deviceId: String?,
        description: String?,
        callback: ((Throwable) -> Unit)?
    ) {
        deviceIdentifier = deviceId
        deviceDescription = description

        coroutineScope.launch {
            runCatching {
                postDevicePositionUseCase.invoke(
                    position = position,
                    deviceId = deviceId,
                    description = description,
                    state = DevicePosition.DevicePositionState.ACTIVE
                )
            }.onFailure {
                // Only a thrown exception reaches the callback; the use case's return value is not
                // checked.
                withContext(Dispatchers.Main) { callback?.invoke(it) }
            }
        }
    }


    @Deprecated("Use TT2.Device.startReportingDeviceLocation instead")
    override fun startReportingDeviceLocation(
        deviceId: String?,
        description: String?,
        interval: Long?
    ) {
        // This cancels the previous job so that two loops never post at the same time.
        stopReportingDeviceLocation()
        deviceIdentifier = deviceId
        deviceDescription = description
        isReporting = true
        // A new job is needed because the old one may be cancelled, and a cancelled job cannot
        // start new coroutines.
        job = SupervisorJob()
        scope = CoroutineScope(Dispatchers.IO + job!!)
        // A null interval falls back to the configured reporting interval.
        startReportingDeviceLocation(interval = interval ?: getReportPositionIntervalUseCase())
    }

    @Deprecated("Use TT2.Device.stopReportingDeviceLocation instead")
    override fun stopReportingDeviceLocation() {
        isReporting = false
        // Cancelling wakes the loop out of delay at once; clearing the flag alone would end it
        // only after the current wait.
        job?.cancel(CancellationException("Device location reporting stopped"))
    }

    private fun startReportingDeviceLocation(interval: Long) {
        scope?.launch {
            // Overrides the interval for the next wait; kept unchanged when a report fails
            var nextDelay: Long? = null
            while (isReporting) {
                runCatching {
                    val systemPosition = getCurrentPositionUseCase()
                    // A null position means navigation is not active yet, so nothing is posted.
                    if (systemPosition != null) {
                        postDevicePositionUseCase.invoke(
                            position = systemPosition.position,
                            deviceId = deviceIdentifier,
                            description = deviceDescription,
                            state = DevicePosition.DevicePositionState.ACTIVE
                        )
                        TT2Log.d("Position: Report device location success")
                        nextDelay = null
                    } else {
                        TT2Log.d("Position: Report device location reporting active but navigation is not active yet")
                        // This retries sooner: with an interval of 60000, a missing position waits
                        // 3000 ms, and the next success goes back to 60000.
                        nextDelay = 3000L
                    }
                }.onFailure { t ->
                    TT2Log.d("Position: Report device location failed: ${t.stackTrace}")
                }
                // For example, a report that throws right after a missing position still waits
                // 3000 ms, while one that throws after a success waits the full interval.
                delay(nextDelay ?: interval)
            }
        }
    }

    /**
     * This stops only the reporting loop; lookups already running on coroutineScope continue.
     */
    override fun onDestroy() {
        stopReportingDeviceLocation()
    }
}
