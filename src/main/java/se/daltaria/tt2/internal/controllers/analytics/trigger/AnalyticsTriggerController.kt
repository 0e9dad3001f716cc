/*
 * Buffers trigger events per floor level for a visit and uploads them in batches through the save
 * use case. Scan batches are first checked by a TriggerEventBusiness for conversions of previously
 * tracked external messages, and any resulting event joins the buffer. setFloorLevel must be
 * called first, since events arriving while no floor is set are discarded. onStopVisit flushes
 * whatever remains.
 */
package se.daltaria.tt2.internal.controllers.analytics.trigger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveTriggerEventsUseCase
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO

class AnalyticsTriggerController(
  private val saveTriggerEventsUseCase: SaveTriggerEventsUseCase,
  private val visitSessionId: String,
  private val uploadTriggerEventThreshold: Int = 5,
) {

  companion object {
    private const val TAG = "AnalyticsTriggerController"
  }

  private var floorLevelId: Long? = null

  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Keyed by the floor level id as a string, and passed to the save call as is.
   */
  private var recordedTriggerEvents = mutableMapOf<String,MutableList<AnalyticsTriggerEventDTO>>()
  private val triggerEventBusiness = TriggerEventBusiness()

  fun onScanEvents(scanEvents: List<AnalyticsScanEventDTO>) {
    val triggerEvent = triggerEventBusiness.checkForConversion(scanEvents)
    if (triggerEvent != null) {
      postTriggerEvent(triggerEvent)
    }
  }

  fun postTriggerEvent(triggerEvent: AnalyticsTriggerEventDTO) {
    // The local copy lets the nullable var be smart-cast for the call below.
    val floorLevelId = this.floorLevelId
    if (floorLevelId != null) {
      recordTriggerEvent(triggerEvent, floorLevelId = floorLevelId)
    }
  }

  private fun recordTriggerEvent(triggerEvent: AnalyticsTriggerEventDTO, floorLevelId: Long) {
    // Every recorded event is also offered for conversion tracking, which registers only external
    // message events.
    triggerEventBusiness.trackConversionRate(triggerEvent)

    recordedTriggerEvents[floorLevelId.toString()]?.add(triggerEvent) ?: run {
      recordedTriggerEvents[floorLevelId.toString()] = mutableListOf()
      recordedTriggerEvents[floorLevelId.toString()]?.add(triggerEvent)
    }

    if (checkIfPartialUploadTriggerEvents()){
      saveTriggerEventData(data = recordedTriggerEvents)
      // The map is replaced rather than cleared, so the map already handed to the launched save is
      // not emptied under it.
      recordedTriggerEvents = mutableMapOf()
    }
  }

  private fun checkIfPartialUploadTriggerEvents():Boolean{
    var numberOfTotalEvents = 0
    for (data in recordedTriggerEvents) {
      numberOfTotalEvents += data.value.size
    }
    return numberOfTotalEvents > uploadTriggerEventThreshold
  }

  private fun saveTriggerEventData(data: MutableMap<String, MutableList<AnalyticsTriggerEventDTO>>) {
    scope.launch {
      saveTriggerEventsUseCase(visitSessionId, data)
    }
  }

  fun onStopVisit() {
    TT2Log.d("$TAG.onStopVisit")
    if (recordedTriggerEvents.isNotEmpty()) {
      saveTriggerEventData(data = recordedTriggerEvents)
    }
    recordedTriggerEvents = mutableMapOf()
  }

  fun setFloorLevel(floorLevelId: Long) {
    this.floorLevelId = floorLevelId
  }

}
