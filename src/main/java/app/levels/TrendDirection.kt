package app.levels

/**
 * Direction of the most recent trend found in an indicator series. The order is read through
 * ordinal by the attack detector: DOWN first, STABLE last.
 */
enum class TrendDirection { DOWN, UP, STABLE }
