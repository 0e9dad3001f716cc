package app.positioning3

import app.frame.LimitedQueue
import app.positioning.PositionState
import app.positioning2.PositionEngine
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.signal.BaseEvent
import kotlin.math.cos
import kotlin.math.sin

/**
 * The naive ("ML only") position: the model's steps integrated from the start, without the map.
 * Syncs and forced syncs move it; [updateParticles]-style resets replace its history. The path it
 * walked is kept in [positionHistory] (at most 5000 points) for the NL model.
 */
class MclParticleFilter(
  mapData: FloorLevelHandler,
  params: ParticleFilterParams,
  positionEngineRepository: PositionState,
) : PositionEngine(mapData, positionEngineRepository, params) {
  /**
   * Mutable state of the filter; the cache keeps at most 5000 arrays.
   */
  var initialized = false
  var lastX = 0f
  var lastY = 0f
  var position = CoordinateF(0f, 0f)
  val cache = LimitedQueue<FloatArray>(5000)

  /** The path walked, as [x, y] points, oldest first. */
  val positionHistory: LimitedQueue<FloatArray> get() = cache

  fun setStart(start: BaseEvent.Start) {
    cache.clear()
    when (start) {
      is BaseEvent.Start.PositionEvent -> moveTo(start.location)
      else -> initialized = false
    }
  }

  /** Starts the path again from the given points (the last one is the current position). */
  fun setParticles(newPositions: List<CoordinateF>) {
    if (newPositions.isEmpty()) return
    cache.clear()
    newPositions.forEach { moveTo(it) }
  }

  /** The position after [event], or null when the filter has no start yet or the event does not move it. */
  fun onEvent(event: BaseEvent): CoordinateF? {
    if (event is BaseEvent.Start.PositionEvent) {
      setStart(event)
      return position
    }
    if (!initialized) return null
    return when (event) {
      is BaseEvent.StepEvent -> {
        val dist = event.speed * params.speedFactor * event.duration / 1000f
        moveTo(CoordinateF(lastX + cos(event.direction) * dist, lastY + sin(event.direction) * dist))
        position
      }
      is BaseEvent.Sync.PositionEvent -> {
        if (params.naiveOutputSyncMovement) moveTo(event.sync_position)
        position
      }
      is BaseEvent.Sync.ForceEvent -> {
        moveTo(event.position)
        position
      }
      else -> null
    }
  }

  private fun moveTo(point: CoordinateF) {
    lastX = point.x
    lastY = point.y
    position = point
    initialized = true
    cache.enqueue(floatArrayOf(point.x, point.y))
  }
}
