/*
 * Draws count indices from the receiver's weights, each chosen in proportion to its weight, by
 * searching a cumulative sum built on a copy.
 */
package app.geo.convert

import app.random.RandomSource

fun FloatArray.sampleIndices(count: Int, random: RandomSource): IntArray {
    val result = IntArray(count) { 0 }

    // Cumulative sum of the weights
    var sum = 0F
    val cdf = this.copyOf().apply {
        for (i in indices) {
            sum += this[i]
            this[i] = sum
        }
    }.toList()

    repeat(count) {
        val next = random.nextFloat()
        val x = cdf.last() * next

        var index = cdf.binarySearch(x)

        // A miss returns minus the insertion point minus one, so this yields the first entry above
        // x: cdf [1,3,4], x 2.0 gives -2, then 1.
        index = if (index < 0) {
            -1 * (index + 1)
        } else {
            // move to the first of several equal entries
            var tmpIndex = index
            while (index > 0 && cdf[index] == cdf[index - 1]) {
                index--
                tmpIndex = index
            }

            tmpIndex
        }

        result[it] = index
    }

    return result
}
