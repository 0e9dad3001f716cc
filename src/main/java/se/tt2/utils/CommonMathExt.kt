package se.tt2.utils

import kotlin.math.ceil

/**
 * Only valid mode is handled, so the output has (size - kernel.size) / stride + 1 values, for
 * example 10 values with a 5-wide kernel give 6.
 */
fun List<Float>.convolve(kernel: List<Float>, mode: ConvolveMode = ConvolveMode.Valid, stride: Int = 1): List<Float> {
    return when (mode) {
        ConvolveMode.Valid -> {
            this.windowed(kernel.size, stride) {
                it.vectorDot(kernel).sum()
            }
        }
    }
}

/**
 * Indexes other by this list's positions, so other must be at least as long.
 */
fun List<Float>.vectorDot(other: List<Float>): List<Float> {
    return this.mapIndexed { idx, it ->
        it * other[idx]
    }
}

fun List<Float>.valid1DConvolve(windowSize: Int): List<Float> {
    if (windowSize % 2 == 0) {
        throw IllegalArgumentException("Window size must be odd, so i don't have to think too much")
    }
    // startsize can't be bigger than input size, if window is bigger than input, shrink it until it fits
    val startSize = if (windowSize >= size) {
        var i = windowSize
        while (i >= size) {
            if (i <= 3 || size == 1) {
                i = 1
                break
            }
            // halve and round up to the next odd number
            i = roundUpToOdd(i / 2f)
        }
        i
    } else {
        windowSize
    }
    // make a kernel with x number of floats each with the value 1 / startSize
    val kernel = List(startSize) { 1f / startSize }

    val correctConv = this.convolve(kernel)
    // A valid convolution is shorter by startSize - 1, so the edges are padded back to the input
    // size, for example 10 inputs with window 5 give 2 smoothed + 6 + 2 raw values.
    if (correctConv.size != size) {
        val winEdgePadding = (startSize - 1) / 2
        // don't mutate new list on add
        return this.subList(0, winEdgePadding).valid1DConvolve(roundUpToOdd((winEdgePadding / 2).toFloat())) +
                correctConv +
                this.subList(
                    this.size - winEdgePadding,
                    this.size
                )
    }
    return correctConv
}

/**
 * Works for non-negative x, for example 3.5 gives 5 and 2.0 gives 3.
 */
fun roundUpToOdd(x: Float) : Int {
    return ceil(x).toInt() / 2 * 2 + 1;
}
