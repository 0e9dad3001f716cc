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
 * Forwards position and status changes into [positionEngineRepository].
 */
abstract class PositionEngine(val mapData: FloorLevelHandler, val positionEngineRepository: PositionState,
							  var params: ParticleFilterParams, val random: RandomSource,
							  val sensorModel: SensorModel?,
							  val scoringParams: ScoringParams, val trustedPositionParams: TrustedPositionParams) {

	/**
	 * Uses a fresh RandomGenerator, no sensor model and default scoring and trusted-position
	 * parameters.
	 */
	constructor(mapData: FloorLevelHandler, positionEngineRepository: PositionState,
				params: ParticleFilterParams): this(mapData, positionEngineRepository, params, RandomGenerator(),
				null,
				ScoringParams(), TrustedPositionParams())

	var positionListener: ((FilterCallbackType) -> Unit)? = null
	var confidenceListener: ((FilterCallbackType) -> Unit)? = null
	var boundsListener: ((FilterCallbackType) -> Unit)? = null

	/** The parameters under the name the filter engines read them by. */
	val filterParams: ParticleFilterParams get() = params

	/** The position state under the name the filter engines read it by. */
	val repository: PositionState get() = positionEngineRepository

	/** Told when the filter rescues itself (RESCUE_MODE); the same listener as [positionListener]. */
	var rescueListener: ((FilterCallbackType) -> Unit)?
		get() = positionListener
		set(value) { positionListener = value }

	/** Told when a new consistency score is ready (CONSISTENCY_SCORE); the same as [confidenceListener]. */
	var consistencyListener: ((FilterCallbackType) -> Unit)?
		get() = confidenceListener
		set(value) { confidenceListener = value }

	var consistencyScoreListener: ((FilterCallbackType) -> Unit)?
		get() = confidenceListener
		set(value) { confidenceListener = value }

	/** Told when the particles swap to another cluster (CLUSTER_SWAP); the same as [boundsListener]. */
	var clusterSwapListener: ((FilterCallbackType) -> Unit)?
		get() = boundsListener
		set(value) { boundsListener = value }

	fun updatePosition(currentPosition: CoordinateF) {
		positionEngineRepository.setPosition(currentPosition)
	}

	fun updateStatus(status: OutputSignal.Position.Status) {
		positionEngineRepository.setPositionStatus(status)
		// Only these two statuses change the out-of-bounds flag; every other status leaves it as
		// it was.
		when (status) {
			OutputSignal.Position.Status.OUT_OF_BOUNDS -> positionEngineRepository.setOutOfBounds(true)
			OutputSignal.Position.Status.CONFIDENT -> {
				positionEngineRepository.setOutOfBounds(false)
				// A CONFIDENT status sets the confident flag to false, as written.
				positionEngineRepository.setConfident(false)
			}
			else -> {}
		}
	}

	/**
	 * Sensor model is optional; the secondary constructor leaves it null.
	 */
	interface SensorModel {
		/** The NL model's view of the path walked; null when there is no model or too little path. */
		fun computeOutput(isFinal: Boolean): NLModelOutput?
		fun updateParticles(newPositions: List<CoordinateF>)
	}
}
