package floorchange2

/**
 * State of the barometric floor-change classifier: level (STABLE), a climb or descent that may be
 * starting (MAYBE_…), one that is under way (ASCEND, DESCEND), and a climb or descent that has
 * covered a floor's height (FLOOR_HEIGHT_REACHED).
 */
enum class ClassifierState {
    STABLE,
    MAYBE_ASCEND,
    MAYBE_DESCEND,
    ASCEND,
    DESCEND,
    FLOOR_HEIGHT_REACHED
}
