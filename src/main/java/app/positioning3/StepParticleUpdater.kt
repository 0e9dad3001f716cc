/*
 * Builds the next particle set for one step event. It picks source particles, moves each with
 * moveParticle, and zeroes the weight of moves that land off the map or, with ray tracing, cross a
 * blocked path. Surviving particles are counted per 3D bin. The number of particles comes from
 * kldBound over the bins reached so far, between the configured minimum and maximum. Bins with
 * survivors become a new GaussianKde in particleHistogram, and the moved particles and weights are
 * returned in matching order.
 */
package app.positioning3

import app.geo.convert.sampleIndices
import magnetometer.error.FloatQuad
import app.positioning.PositionState
import app.positioning2.PositionEngine
import app.random.RandomGenerator
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.scoring.ScoringParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.trustedposition.TrustedPositionParams

open class StepParticleUpdater(
  mapData: FloorLevelHandler,
  positionEngineRepository: PositionState,
  params: ParticleFilterParams,
  randomNumberGenerator: RandomGenerator,
  sensorModel: PositionEngine.SensorModel?,
  scoringParams: ScoringParams,
  trustedPositionParams: TrustedPositionParams,
) : ParticleFilterEngine(
  mapData = mapData,
  positionEngineRepository = positionEngineRepository,
  params = params,
  randomNumberGenerator = randomNumberGenerator,
  sensorModel = sensorModel,
  scoringParams = scoringParams,
  trustedPositionParams = trustedPositionParams,
) {
  final override fun propagateStep(step: BaseEvent.StepEvent): Pair<List<FloatQuad>, FloatArray> {
    val particleMotions = Array(params.maxNumParticles) { FloatQuad(0.0F, 0.0F, 0.0F, 0.0F) }
    var numParticles = 0
    // Slots past numParticles stay NaN but are never returned, because only the first numParticles
    // entries are taken.
    val newWeights = FloatArray(params.maxNumParticles) { Float.NaN }
    val particleBins = LinkedHashMap<Triple<Int, Int, Int>, Int>(params.maxNumParticles)
    var numBins = 0f

    run {
      val weighted =
        weights.withIndex().filter { it.value > 0f }

      val weightsWithIndices =
        weighted.map { Pair(it.value, it.index) }

      val values = weightsWithIndices.map { it.first }
      val validIndices = weightsWithIndices.map { it.second }.toMutableList()

      // Shuffles with the injected generator when there is one, otherwise with the default one.
      random?.shuffle(validIndices) ?: validIndices.shuffle()

      // Equal weights: cycle through the shuffled indices instead of resampling
      val indices =
        if (values.isNotEmpty() && values.all { it == values[0] }) {
          IntArray(params.maxNumParticles) { validIndices[it % validIndices.size] }
        } else {
          weights.sampleIndices(params.maxNumParticles, random)
        }

      // && binds tighter than ||, so the loop runs while below both the KLD bound and the maximum,
      // or while still below the minimum.
      while (numParticles < kldBound(numBins) && numParticles < params.maxNumParticles ||
        numParticles < params.minNumParticles
      ) {
        val i = indices[numParticles]
        var newWeight = weights[i]
        val p = moveParticle(step, particles[i])
        if (params.useRayTraceSensorModel) {
          val x = p.first
          val y = p.second
          val prevX = particles[i].first
          val prevY = particles[i].second
          // When the position status is OUT_OF_BOUNDS, the weight is carried over unchanged, with
          // no path or map check.
          if (repository.getPositionStatus() != OutputSignal.Position.Status.OUT_OF_BOUNDS) {
            val pathWeight = (if (isPathClear(prevX.toDouble(), prevY.toDouble(), x.toDouble(), y.toDouble())) 1.0f else 0.0f) * newWeight
            newWeight = (if (mapData.isValidPoint(x, y)) 1.0f else 0.0f) * pathWeight
          }
        } else {
          newWeight *= if (mapData.isValidPoint(p.first, p.second)) 1.0f else 0.0f
        }
        particleMotions[numParticles] = p
        newWeights[numParticles] = newWeight
        ++numParticles

        // toInt truncates toward zero, so -0.3 / 0.5 = -0.6 and 0.3 / 0.5 both fall in bin 0.
        val bin = Triple(
          (p.first / params.binSize.first).toInt(),
          (p.second / params.binSize.second).toInt(),
          (p.third / params.binSize.third).toInt(),
        )
        // numBins counts every bin reached, even those whose particles all got weight 0, and this
        // total drives kldBound.
        if (!particleBins.containsKey(bin)) {
          numBins += 1f
          particleBins[bin] = 0
        }
        if (newWeight > 0) {
          particleBins[bin] = (particleBins[bin] ?: 0) + 1
        }
      }
    }
    // Only bins holding a surviving particle feed the KDE; if none survive, particleHistogram
    // keeps its previous value.
    val filteredBins = particleBins.filterTo(LinkedHashMap()) { it.value > 0 }
    if (filteredBins.isNotEmpty()) {
      particleHistogram =
        GaussianKde(
          bins = filteredBins,
          binSize = params.binSize,
          bandwidthOverride = null,
        )
    }

    val returnedQuads =
      particleMotions.take(numParticles).toMutableList()
    val returnedWeights =
      newWeights.take(numParticles).toFloatArray()
    return Pair(returnedQuads, returnedWeights)
  }
}
