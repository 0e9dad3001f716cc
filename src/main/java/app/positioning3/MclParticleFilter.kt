package app.positioning3

import app.frame.LimitedQueue
import app.positioning.PositionState
import app.positioning2.IxnoBex
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams

class MclParticleFilter(
  mapData: FloorLevelHandler,
  params: ParticleFilterParams,
  ixnoBexRepository: PositionState,
) : IxnoBex(mapData, ixnoBexRepository, params) {
  /**
   * Mutable state of the filter; the cache keeps at most 5000 arrays.
   */
  var initialized = false
  var lastX = 0f
  var lastY = 0f
  var position = CoordinateF(0f, 0f)
  val cache = LimitedQueue<FloatArray>(5000)
}
