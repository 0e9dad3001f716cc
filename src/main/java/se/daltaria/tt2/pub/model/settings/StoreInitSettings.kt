/*
 * Four boolean switches for store initialization; only item-position preloading is off by default.
 */
package se.daltaria.tt2.pub.model.settings

data class StoreInitSettings(
    val preloadAllItemPositions: Boolean = false,
    val loadSwapLocations: Boolean = true,
    val loadShelfGroups: Boolean = true,
    val loadTriggerEvents: Boolean = true
)
