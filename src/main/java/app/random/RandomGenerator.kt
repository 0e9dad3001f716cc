/*
 * Implements RandomSource over kotlin.random.Random: a given seed makes every sequence repeatable,
 * otherwise the shared default generator is used.
 */
package app.random

import kotlin.random.Random

class RandomGenerator(seed: Long? = null) : RandomSource {

    val random: Random = seed?.let { Random(it) } ?: Random.Default

    /**
     * nextBits(1) yields a single random bit, so this returns only 0 or 1.
     */
    override fun nextInt(): Int = random.nextBits(1)

    override fun shuffle(list: MutableList<*>) {
        list.shuffle(random)
    }

    override fun nextBoolean(): Boolean {
        return random.nextBoolean()
    }

    override fun nextFloat(): Float {
        return random.nextFloat()
    }

    override fun nextDouble(): Double {
        return random.nextDouble()
    }


}
