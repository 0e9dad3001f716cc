/*
 * Options passed along with a map controller: a UI preset, NONE by default, and whether the
 * scan-location control shows, true by default.
 */
package se.daltaria.lib_map.pub.state

data class StateOptions(
    val uiPresets: UIPreset = UIPreset.NONE,
    val controlStartScanLocationVisibility: Boolean = true,
) {
    enum class UIPreset {
        NONE,
        SINGLE_ITEM_WAY_FINDING,
        BASIC_INDOOR_NAVIGATION
    }
}
