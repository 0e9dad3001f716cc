/*
 * Tracks one floor level's position stream and turns polygon enter and exit callbacks into zone
 * events for a listener. Each new distinct position is stored, pushed into a short history and
 * passed to an InAndOutZone built from every zone's polygon, which calls back into this class's
 * onEnter and onExit. Those callbacks look up the zone by id, update the current-zone list and
 * report an event plus the updated list, attaching an entry point derived from the recent history.
 * reset clears position, history, zones and trigger state, then reports the empty list.
 */
package se.daltaria.tt2.internal.controllers.zones

import se.daltaria.tt2.internal.core.common.events.zone.ZoneEvent
import se.daltaria.tt2.internal.core.common.utils.MaxQueue
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.CheckForZoneEntryPointUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.ValidateContinuousPositionsUseCase
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.central.zone.ZoneEntryPoint
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.inandout.InAndOutZone
import se.daltaria.tt2_domain.util.extensions.toListDouble

@Suppress("ConvertSecondaryConstructorToPrimary")
internal class ZoneControllerBusiness(
    private val floorLevelId: Long,
    val zones: List<TT2Zone>,
    private val checkForZoneEntryPointUseCase: CheckForZoneEntryPointUseCase,
    private val validateContinuousPositionsUseCase: ValidateContinuousPositionsUseCase,
    private val validateContinuousPositionsThreshold: Double = 1.0,
) : InAndOutZone.Listener {

    companion object {
        private const val TAG = "ZonesControllerBusiness"
    }

    private var _currentPosition: CoordinateF? = null
    val currentPosition: CoordinateF?
        get() = _currentPosition

    /**
     * The [Listener] for the [ZoneControllerBusiness]
     */
    var listener: Listener? = null

    /**
     * Holds the recent positions, bounded by maxSize 6, as coordinate lists; it is the only
     * position input to checkForEntryPoint.
     */
    private var positionHistory = MaxQueue<List<Double>>(maxSize = 6)

    private val _currentZones: MutableList<TT2Zone> = mutableListOf()

    /**
     * Built once at construction, so the triggers reflect the zones given then; each polygon's
     * rings are flattened into one coordinate list, and the trigger keeps the zone id so callbacks
     * can map back to a TT2Zone.
     */
    private val inAndOutZone: InAndOutZone =
        InAndOutZone(
            triggers = zones.map {
                InAndOutZone.Trigger(
                    zoneId = it.id,
                    polygon = it.polygonFeature.polygonGeometry.coordinates.flatten(),
                )
            },
            listener = this,
        )

    val currentZones: List<TT2Zone>
        get() = _currentZones.toList()

    /**
     * When we receive a new position we store it internally in this class, add it to the position history
     * and trigger the [onNewPosition] in the [inAndOutZone]
     */
    fun onNewPosition(position: CoordinateF) {
        // A position equal to the current one is ignored entirely: the history does not grow and
        // no trigger check runs, so three identical fixes in a row count once.
        if (position != this._currentPosition) {
            this._currentPosition = position
            this.positionHistory.enqueue(position.copy().toListDouble())
            inAndOutZone.onNewPosition(currentPosition = position)
        }
    }

    /**
     * Returns null unless the validation use case yields a non-null trail and the zone has entry
     * points. The inner return exits this method directly with the entry-point use case's result.
     */
    private fun checkForEntryPoint(zone: TT2Zone): ZoneEntryPoint? {
        return validateContinuousPositionsUseCase(
            positions = this.positionHistory.toList(),
            threshold = validateContinuousPositionsThreshold,
        ).takeUnless { it == null }?.let { trail: List<List<Double>> ->
            return zone.entryPoints?.let {
                checkForZoneEntryPointUseCase(entryPoints = it, positions = trail)
            }
        }
    }

    /**
     * When [inAndOutZone] calls [InAndOutZone.Listener.onEnter] we will add the [TT2Zone] to the list [_currentZones].
     * If there is a listener ( which there should ) that we will trigger [Listener.onEnter] and pass the [TT2Zone]
     */
    @Suppress("ENUM_ENTRY_ILLEGAL_TYPE")
    override fun onEnter(trigger: InAndOutZone.Trigger, position: CoordinateF) {
        // A trigger whose zone id matches no zone is ignored; if ids repeat, the first match wins.
        // The zone is added even when no listener is set.
        zones.firstOrNull { it.id == trigger.zoneId }?.let { zone: TT2Zone ->
            _currentZones.add(zone)
            listener?.let { listener ->
                listener.onEnter(
                    zone = zone,
                    event = ZoneEvent.Enter(
                        systemTimestamp = System.currentTimeMillis(),
                        floorLevelId = floorLevelId,
                        id = trigger.id,
                        zoneId = trigger.zoneId,
                        zoneName = zone.name,
                        polygon = trigger.polygon,
                        position = position,
                        entryPoint = this.checkForEntryPoint(zone = zone),
                    )
                )
                // Sent after the event, so the listener sees the list that already includes the
                // entered zone.
                listener.onCurrentZones(zones = this.currentZones)
            }
        }
    }

    /**
     * When [inAndOutZone] calls [InAndOutZone.Listener.onExit] we will remove the [TT2Zone] from the list [_currentZones].
     * If there is a listener ( which there should ) that we will trigger [Listener.onExit] and pass the [TT2Zone]
     */
    @Suppress("ENUM_ENTRY_ILLEGAL_TYPE")
    override fun onExit(trigger: InAndOutZone.Trigger, position: CoordinateF) {
        // remove drops only the first equal element, so a zone added twice stays listed once after
        // one exit.
        zones.firstOrNull { it.id == trigger.zoneId }?.let { zone: TT2Zone ->
            _currentZones.remove(element = zone)
            listener?.let { listener ->
                listener.onExit(
                    zone = zone,
                    event = ZoneEvent.Exit(
                        systemTimestamp = System.currentTimeMillis(),
                        floorLevelId = floorLevelId,
                        id = trigger.id,
                        zoneId = trigger.zoneId,
                        zoneName = zone.name,
                        polygon = trigger.polygon,
                        position = position,
                        entryPoint = this.checkForEntryPoint(zone = zone),
                    )
                )
                listener.onCurrentZones(zones = this.currentZones)
            }
        }
    }

    fun isInsideNoSyncZone(): Boolean {
        // Logging only; it fires just when a no-sync zone is found.
        this.currentZones.firstOrNull { it.polygonFeature.zoneProperties?.noSync == true }?.let {
            TT2Log.d("ZonesControllerBusiness isInsideNoSyncZone: true! ${it.name}")
        }
        // Zones whose properties are null, or whose noSync is not true, count as not no-sync.
        return this.currentZones.firstOrNull { it.polygonFeature.zoneProperties?.noSync == true } != null
    }

    fun reset() {
        _currentPosition = null
        positionHistory.clear()
        _currentZones.clear()
        inAndOutZone.reset()
        // Runs after the trigger state is cleared, so the listener receives an empty list.
        listener?.onCurrentZones(zones = this.currentZones)
    }

    @Suppress("ENUM_ENTRY_ILLEGAL_TYPE")
    interface Listener {
        fun onCurrentZones(zones: List<TT2Zone>)
        fun onEnter(zone: TT2Zone, event: ZoneEvent.Enter)
        fun onExit(zone: TT2Zone, event: ZoneEvent.Exit)
    }
}
