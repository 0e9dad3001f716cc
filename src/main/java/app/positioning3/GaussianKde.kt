/*
 * Builds a weighted Gaussian kernel density estimate over (x, y, yaw) bins from integer bin
 * counts, which are scaled into coordinates by binSize. The constructor fills binCounts in the
 * input's iteration order and picks the bandwidth. densityAt numerically integrates CdfIntegrand
 * over yaw for each bin. meanShift starts at the bin nearest a seed, or at peakBin, and climbs the
 * private density by gradient steps with a line search. The FloatArray operators are in-place
 * helpers for that climb.
 */
package app.positioning3

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sqrt

class GaussianKde(
  bins: Map<Triple<Int, Int, Int>, Int>,
  val binSize: Triple<Float, Float, Float>,
  bandwidthOverride: Float? = null,
) {
  /**
   * Bin indices are multiplied by binSize to get coordinates, e.g. index (3, -2, 1) with binSize
   * (0.5, 0.5, 0.1) becomes (1.5, -1.0, 0.1); if two indices scale to the same key, the later
   * count overwrites the earlier one.
   */
  val binCounts: LinkedHashMap<Triple<Float, Float, Float>, Int> =
    LinkedHashMap<Triple<Float, Float, Float>, Int>(bins.size).apply {
      for ((key, count) in bins) {
        val (binX, binY, binZ) = key
        val modX = binSize.first * binX
        val modY = binSize.second * binY
        val modZ = binSize.third * binZ
        this[Triple(modX, modY, modZ)] = count
      }
    }
  val bandwidth: Float =
    bandwidthOverride ?: binCounts.values.sum().toFloat().pow(-1f / 7f)
  val pi = Math.PI.toFloat()

  /**
   * For a bin offset (dx, dy) and h = bandwidth, evaluates atan² · exp(-(dx² + dy² + atan²) /
   * (2h)) · I0(sqrt((dx·atan/h)² + (dy·atan/h)²)).
   */
  class CdfIntegrand(
    val dx: Float,
    val dy: Float,
    val kde: GaussianKde,
  ) : (Float) -> Float {
    override fun invoke(atan: Float): Float {
      val bandwidth = kde.bandwidth
      val atanSquared = atan.pow(2)
      val mult = exp(-(dx.pow(2) + dy.pow(2) + atan.pow(2)) / (2 * bandwidth))
      var result = 0f
      // When the exponential underflows to 0 the product is 0 anyway, so the series is skipped and
      // 0 is returned.
      if (mult != 0f) {
        // Factorial as a Double; fac(0) is 1 because the range 1..0 is empty.
        val fac: (Int) -> Double = { n ->
          if (n < 0) throw IllegalArgumentException("Input must be a positive integer")
          (1..n).fold(1.0) { acc, i -> acc * i }
        }
        val xTerm = (dx * atan / bandwidth).toDouble().pow(2)
        val yTerm = (atan * dy / bandwidth).toDouble().pow(2)
        val besselArgument = sqrt(yTerm + xTerm)
        // Power series of the modified Bessel function I0, stopped once the relative change is small
        var num = 0.0
        var lastNum = 0.0
        var n = 0
        while (n < 30) {
          // Each term is (z/2)^(2n) / (n!)². For z = 0 the n = 0 term gives num = 1 and 1 - 0/1 =
          // 1, so the loop continues; at n = 1 the term is 0, 1 - 1/1 = 0, and the loop stops.
          val term = (besselArgument / 2).pow(n * 2) / fac(n).pow(2)
          num += term
          if (1 - lastNum / num <= 0.01f) {
            break
          }
          n++
          lastNum = num
        }
        result = atanSquared * mult * num.toFloat()
      }
      return result
    }
  }

  /**
   * Element-wise relative check with a 1e-8 absolute floor, so values near zero can still
   * converge; arrays of different sizes never do.
   */
  fun FloatArray.isConverged(
    other: FloatArray,
    tolerance: Float,
  ): Boolean {
    if (size != other.size) {
      return false
    }
    for (i in indices) {
      if (abs(this[i] - other[i]) > abs(other[i]) * tolerance + 1e-8f) {
        return false
      }
    }
    return true
  }

  fun densityAt(
    x: Float,
    centroidXY: Pair<Float, Float>,
    centroidYaw: Float,
  ): Float {
    var productSum = 0f
    for ((bin, value) in binCounts) {
      val dx = bin.first - centroidXY.first
      val dy = bin.second - centroidXY.second
      val weight = value.toFloat()
      val c = CdfIntegrand(dx, dy, this)
      // The number of 0.1 steps truncates, e.g. x - centroidYaw = 0.35 gives 3. The loop adds c at
      // offsets 0.1 and 0.2, then sets end = x. A span of 0.1 or less gives a sum of 0.
      val steps = ((x - centroidYaw) / 0.1f).toInt()
      var i = 1
      var lastSum = 0f
      var sum = 0f
      var end: Float
      // Trapezoidal integration, stopped early once the running sum settles
      while (true) {
        if (i >= steps) {
          end = x
          break
        }
        end = i * 0.1f
        sum += c(centroidYaw + end)
        // Stops early once one more sample changes the sum by under 0.01 and the sum already
        // exceeds 0.1.
        if (abs(lastSum - sum) < 0.01f && sum > 0.1) {
          break
        }
        i++
        lastSum = sum
      }
      val delta = 0.1f
      // Trapezoid rule: delta/2 · (first + 2·interior + last), weighted by the bin's count before
      // the bins are summed.
      productSum += (delta / 2f) * (2f * sum + c(centroidYaw) + c(end)) * weight
    }

    return 2 * pi * productSum / (binCounts.size * bandwidth)
  }

  fun meanShift(
    x: Triple<Float, Float, Float>?,
  ): Triple<Float, Float, Float> {
    val seedXyz = x ?: peakBin()
    var nearest: Triple<Float, Float, Float>? = null
    var minDistance = Float.MAX_VALUE
    for (key in binCounts.keys) {
      // Only x and y decide the nearest bin; yaw is ignored. An empty binCounts leaves nearest
      // null and makes the next line throw.
      val dist = sqrt((seedXyz.first - key.first).pow(2) + (seedXyz.second - key.second).pow(2))
      if (dist < minDistance) {
        nearest = key
        minDistance = dist
      }
    }
    var xyz = nearest!!
    val point = floatArrayOf(xyz.first, xyz.second, xyz.third)
    var lastPoint = point.copyOf()
    var iteration = 0
    while (true) {
      // Gradient of the density at the current estimate, yaw differences wrapped to [-pi, pi)
      val gradient = floatArrayOf(0f, 0f, 0f)
      for ((key, count) in binCounts) {
        val dx = xyz.first - key.first
        val dy = xyz.second - key.second
        val yawParam = (xyz.third - key.third + pi) % (2f * pi) - pi
        // The same kernel as density; each bin adds its count times -(offset) · kernel / bandwidth
        // to the gradient.
        val exp = exp((dx.pow(2) / bandwidth + dy.pow(2) / bandwidth + yawParam.pow(2) / bandwidth) * -0.5f)
        val tx = FloatArray(3)
        tx[0] = -(xyz.first - key.first) * exp / bandwidth
        tx[1] = -(xyz.second - key.second) * exp / bandwidth
        tx[2] = -((xyz.third - key.third + pi) % (2f * pi) - pi) * exp / bandwidth
        tx *= count.toFloat()
        gradient += tx
      }
      gradient /= binCounts.size * bandwidth

      // Line search for the step size with the highest density
      var muMax = 0f
      var maxDensity = 0f
      var mu = 0f
      // Tries mu = 0, 0.05, …, 1.0. The 1.05 bound keeps 1.0 despite float drift. Only a strictly
      // higher density replaces the current best, so when every density is 0, muMax stays 0, the
      // step is empty and the next check converges.
      while (mu < 1.05f) {
        val candidate = point.copyOf()
        val scaled = gradient.copyOf()
        scaled *= mu
        candidate += scaled
        val muProb = density(candidate)
        if (muProb > maxDensity) {
          muMax = mu
          maxDensity = muProb
        }
        mu += 0.05f
      }

      val step = gradient.copyOf()
      step *= muMax
      point += step
      if (point.isConverged(lastPoint, 1e-6f)) {
        // Returns the estimate before this last step, which differs from point by under the
        // tolerance.
        return xyz
      }
      lastPoint = point.copyOf()
      xyz = Triple(point[0], point[1], point[2])
      // Caps the climb at 11 gradient steps, after which the latest estimate is returned
      // unconverged.
      if (iteration == 10) {
        break
      }
      iteration++
    }

    return xyz
  }

  fun peakBin(): Triple<Float, Float, Float> {
    var peak: Triple<Float, Float, Float>? = null
    var maxCount = 0
    for ((key, count) in binCounts) {
      // Strict > lets the first bin with the top count win ties; if no count is positive, peak
      // stays null and the return throws.
      if (count > maxCount) {
        maxCount = count
        peak = key
      }
    }
    return peak!!
  }

  private fun density(x: FloatArray): Float {
    var sum = 0f
    for ((key, weight) in binCounts) {
      val dx = x[0] - key.first
      val dy = x[1] - key.second
      val yaw = (x[2] - key.third + pi) % (2 * pi) - pi
      // Every axis uses bandwidth as its variance, and each kernel is weighted by the bin's count.
      sum += exp((dx.pow(2) / bandwidth + dy.pow(2) / bandwidth + yaw.pow(2) / bandwidth) * -0.5f) * weight
    }
    return sum / (binCounts.size * bandwidth)
  }

  private operator fun FloatArray.timesAssign(factor: Float) {
    for (i in indices) {
      this[i] *= factor
    }
  }

  private operator fun FloatArray.divAssign(divisor: Float) {
    for (i in indices) {
      this[i] /= divisor
    }
  }

  /**
   * Adds element by element over the receiver's indices, so other must be at least as long.
   */
  private operator fun FloatArray.plusAssign(other: FloatArray) {
    for (i in indices) {
      this[i] += other[i]
    }
  }
}
