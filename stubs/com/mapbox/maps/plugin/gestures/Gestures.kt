/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (gestures plugin): map click and move listeners
 * the indoor map SDK (se.daltaria.lib_map) registers are kept on the map; nothing is drawn and no
 * touch is handled, so no gesture reaches them.
 */
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

internal class GesturesState {
    val clickListeners = mutableListOf<OnMapClickListener>()
    val moveListeners = mutableListOf<OnMoveListener>()
}

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) {
    gestures.clickListeners.add(listener)
}

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) {
    gestures.moveListeners.add(listener)
}

fun MapboxMap.removeOnMoveListener(listener: OnMoveListener) {
    gestures.moveListeners.remove(listener)
}
