/*
 * Tracks external message trigger events that were shown, keyed by their id, and later turns a
 * scan of one of their barcodes into a scanned-message trigger event. trackConversionRate
 * registers entries and checkForConversion consumes them, so each tracked id yields at most one
 * conversion until it is registered again. onDestroy drops all pending entries.
 */
package se.daltaria.tt2.internal.controllers.analytics.trigger

import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsTriggerEventDTO
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType
import se.daltaria.tt2_domain.util.extensions.clearWeighedBarcode
import se.daltaria.tt2_domain.util.extensions.isWeightedBarcode

class TriggerEventBusiness {

  val tag = "TriggerEventBusiness"

  /**
   * One tracked message: its id, the barcodes it advertises and the zone that triggered it.
   */
  data class Data constructor(
    val id: String,
    val barcodes: List<String>,
    val zoneId: String
  )

  private var conversionRateData = mutableMapOf<String, Data>()

  val numberOfTrackedTriggerEvents: Int
    get() = conversionRateData.size

  fun trackConversionRate(event: AnalyticsTriggerEventDTO) {
    try {
      event.takeIf { it.id == TriggerEvent.externalMessageName }?.let {
        val messageHasBeenShown = it.tags[TriggerEvent.defaultTags.messageHasBeenShown]
        // Only an explicit "false" skips tracking; a missing tag still lets the event be
        // registered.
        if (messageHasBeenShown != null && messageHasBeenShown == "false") return
        val id = it.tags[TriggerEvent.defaultTags.id]
        // Barcodes arrive as a JSON array string in the metadata; malformed JSON throws and is
        // caught and logged below.
        val barcodeList =
          it.metaData[TriggerEvent.defaultMetaData.barcodes]?.let { json ->
            Json.decodeFromString<List<String>?>(json)
          }
        val triggeredZoneId = it.tags[TriggerEvent.defaultTags.triggeredZoneId]
        if (id != null && barcodeList != null && triggeredZoneId != null) {
          // The first registration for an id wins, and later events with the same id do not
          // replace its barcodes or zone.
          if (conversionRateData.contains(id).not()) {
            TT2Log.d("$tag TriggerEvent added for conversion rate tracking: $id")
            conversionRateData[id] = Data(id, barcodeList, triggeredZoneId)
          }
        }
      }
    } catch (e: Exception) {
      TT2Log.w("External trigger event could not be processed: $e")
    }
  }

  fun checkForConversion(scanEvents: List<AnalyticsScanEventDTO>): AnalyticsTriggerEventDTO? {
    // Only the first distinct barcode of the batch is checked, and a weighted barcode is
    // normalized so it can match the stored barcodes, which are normalized the same way below.
    val barcode = scanEvents.map { it.barcode }.distinct().firstOrNull()
      ?.let { if (it.isWeightedBarcode()) it.clearWeighedBarcode() else it }

    var triggerEventData: Data? = null

    if (barcode != null) {
      val i = conversionRateData.map { zoneData ->
        Data(
          zoneData.value.id,
          zoneData.value.barcodes.mapNotNull {
            if (it.isWeightedBarcode()) it.clearWeighedBarcode() else it
          },
          zoneData.value.zoneId
        )
      }.iterator()

      while (i.hasNext()) {
        val data = i.next()
        // Entries are searched in insertion order, and the first one listing the barcode wins.
        if (data.barcodes.contains(barcode)) {
          triggerEventData = data
          break
        }
      }
    }

    return triggerEventData?.let {
      TT2Log.d("$tag TriggerEvent conversion recorded for: ${it.id}")
      // Removing the entry makes the conversion count once per tracked message.
      conversionRateData.remove(it.id)
      TriggerEvent.Builder()
        .setName(TriggerEvent.externalMessageScannedName)
        .setTimestamp(System.currentTimeMillis())
        .setTriggerEventData(TriggerEventType.AppTrigger(TriggerEvent.externalMessageScannedName))
        .setTags(
          mutableMapOf<String, String>().apply {
            this[TriggerEvent.defaultTags.source] = "EXTERNAL"
            this[TriggerEvent.defaultTags.messageScannedId] = it.id
            this[TriggerEvent.defaultTags.triggeredZoneId] = it.zoneId
          }
        ).build().toAnalyticsTriggerEventDTO()
    }
  }

  fun onDestroy() {
    conversionRateData = mutableMapOf()
  }

}
