package se.tt2.vps.pub.models.particlefilter

/**
 * Which standard deviation a position is reported with: the default [stdDefault], or the actual
 * spread capped to [minStd]..[maxStd] when [isCapped].
 */
data class PositionStdSettings(
    val strategy: Strategy = Strategy.REPORT_ACTUAL,
    val stdDefault: Float = 3.0f,
    val isCapped: Boolean = true,
    val minStd: Float = 1.0f,
    val maxStd: Float = 10.0f,
    val useConstantStd: Boolean = false,
    val positionalErrorStd: Float = 3.0f,
) {
    enum class Strategy { REPORT_ACTUAL, REPORT_ONLY_DEFAULT, REPORT_ACTUAL_ONLY_WHEN_UNTRUSTED, REPORT_TESCO_SPECIAL }

    /** The given std, or [positionalErrorStd] when [useConstantStd], limited to [minStd]..[maxStd] when capped. */
    fun getCappedStd(std: Float): Float {
        val value = if (useConstantStd) positionalErrorStd else std
        return if (isCapped) value.coerceIn(minStd, maxStd) else value
    }
}
