/*
 * Sends scan events for the current visit to the save use case, launching each save on an IO
 * coroutine so callers do not wait on storage. Single and batched events take the same path, with
 * a single event wrapped in a one-element list.
 */
package se.daltaria.tt2.internal.controllers.analytics.scanevents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveScanEventUseCase
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO

class AnalyticsScanEventController(
  private val saveScanEventUseCase: SaveScanEventUseCase,
  private val visitSessionId: String,
) {

  companion object {
    private const val TAG = "AnalyticsScanEventController"
  }

  private var floorLevelId: Long? = null

  private val scope = CoroutineScope(Dispatchers.IO)

  fun postScanEvents(scanEvents: List<AnalyticsScanEventDTO>) {
    recordScanEvent(scanEvents)
  }

  fun postScanEvent(scanEvent: AnalyticsScanEventDTO) {
    recordScanEvent(listOf(scanEvent))
  }

  /**
   * Each call launches its own coroutine, so the order in which batches are saved is not
   * guaranteed.
   */
  private fun recordScanEvent(scanEvents: List<AnalyticsScanEventDTO>) {
    scope.launch {
      saveScanEventUseCase(visitSessionId, scanEvents)
    }
  }

  fun onStopVisit() {
    TT2Log.d("$TAG.onStopVisit")
  }

  fun setFloorLevel(floorLevelId: Long) {
    this.floorLevelId = floorLevelId
  }

}
