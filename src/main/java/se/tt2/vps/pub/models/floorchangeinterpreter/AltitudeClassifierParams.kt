/*
 * Holds tunable defaults for an altitude-based floor change classifier: a sample rate, fast and
 * slow filter coefficient lists with their initial-condition modes, floor offset fractions, and
 * ascent, descent and timing thresholds.
 */
package se.tt2.vps.pub.models.floorchangeinterpreter

import se.tt2.vps.pub.utils.filters.LFiltInitCond

data class AltitudeClassifierParams(
    val fs: Float = 10f,
    val fastFilterParamsFlat: Array<Float> = arrayOf(
        0.00021960621f, 0.00043921242f, 0.00021960621f, 1.0f, -0.88161861f, 0.0f,
        1.0f, 1.0f, 0.0f, 1.0f, -1.8672172f, 0.8820578f
    ),
    val slowFilterParamsFlat: Array<Float> = arrayOf(
        9.092866e-10f, 1.8185732e-9f, 9.092866e-10f, 1.0f, -0.96906744f, 0.0f,
        1.0f, 2.0f, 1.0f, 1.0f, -1.9494734f, 0.9504358f, 1.0f, 1.0f, 0.0f,
        1.0f, -1.9797963f, 0.9807737f
    ),

    val fastFilterInitCond: LFiltInitCond = LFiltInitCond.STATIONARY,
    val slowFilterInitCond: LFiltInitCond = LFiltInitCond.RAMP,


    val floorSwapTimeThreshold: Long = 3_000,
    val floorOffset1: Float = 0.75f,
    val floorOffset2: Float = 0.5f,
    val floorOffset3: Float = 0.25f,

    val derivativeClfLagSeconds: Float = 15f,
    val ascentDescentTimeThreshold: Long = 5_000,
    val descentThreshold: Float = -0.1f,
    val ascentThreshold: Float = 0.1f,
    ) {
        // Flat coefficient lists split into rows of 6 values each.
        val slowFilterParams = Array(slowFilterParamsFlat.size / 6) { i ->
            this.slowFilterParamsFlat.sliceArray(i * 6 until (i + 1) * 6).toFloatArray()
        }
        /**
         * Integer division sets the row count, so the fast list's 12 values give 2 rows and the
         * slow list's 18 give 3, and any values past a multiple of 6 are dropped; as body
         * properties, these rows are rebuilt by copy.
         */
        val fastFilterParams = Array(fastFilterParamsFlat.size / 6) { i ->
            this.fastFilterParamsFlat.sliceArray(i * 6 until (i + 1) * 6).toFloatArray()
        }

}
