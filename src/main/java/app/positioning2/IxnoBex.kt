package app.positioning2

import app.positioning.PositionState
import app.random.RandomGenerator
import app.random.RandomSource
import callback.FilterCallbackType
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.scoring.ScoringParams
import se.tt2.vps.pub.models.sensor.NLModelOutput
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.trustedposition.TrustedPositionParams

/**
 * Forwards position and status changes into [ixnoBexRepository].
 */
abstract class IxnoBex(val mapData: FloorLevelHandler, val ixnoBexRepository: PositionState,
							  var params: ParticleFilterParams, val random: RandomSource,
							  val sensorModel: SensorModel?,
							  val scoringParams: ScoringParams, val trustedPositionParams: TrustedPositionParams) {

	/**
	 * Uses a fresh RandomGenerator, no sensor model and default scoring and trusted-position
	 * parameters.
	 */
	constructor(mapData: FloorLevelHandler, ixnoBexRepository: PositionState,
				params: ParticleFilterParams): this(mapData, ixnoBexRepository, params, RandomGenerator(),
				null,
				ScoringParams(), TrustedPositionParams())

	var positionListener: ((FilterCallbackType) -> Unit)? = null
	var confidenceListener: ((FilterCallbackType) -> Unit)? = null
	var boundsListener: ((FilterCallbackType) -> Unit)? = null

	fun updatePosition(currentPosition: CoordinateF) {
		ixnoBexRepository.setPosition(currentPosition)
	}

	fun updateStatus(status: OutputSignal.Position.Status) {
		ixnoBexRepository.setPositionStatus(status)
		// Only these two statuses change the out-of-bounds flag; every other status leaves it as
		// it was.
		when (status) {
			OutputSignal.Position.Status.OUT_OF_BOUNDS -> ixnoBexRepository.setOutOfBounds(true)
			OutputSignal.Position.Status.CONFIDENT -> {
				ixnoBexRepository.setOutOfBounds(false)
				// A CONFIDENT status sets the confident flag to false, as written.
				ixnoBexRepository.setConfident(false)
			}
			else -> {}
		}
	}

	/**
	 * Sensor model is optional; the secondary constructor leaves it null.
	 */
	interface SensorModel {
		fun computeOutput(computeOutputOnly: Boolean): NLModelOutput
		fun updateParticles(particles: ArrayList<*>)
	}
}
