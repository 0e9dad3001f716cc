/*
 * Holds small Mapbox helpers: emptying a GeoJSON source, mapping style strings to line cap and
 * join enums, finding the feature rendered at a screen point, and toggling layer visibility.
 */
package se.daltaria.lib_map.internal.extensions

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/**
 * Swaps the source's data for an empty FeatureCollection, which removes every feature it drew.
 */
internal fun GeoJsonSource.clear() {
    this.featureCollection(
        FeatureCollection.fromFeatures(
            arrayOf<Feature>()
        )
    )
}

/**
 * Matching is exact and case-sensitive. Any other string, for example "Butt", falls back to ROUND,
 * as toMapboxLineJoin does.
 */
internal fun String.toMapboxLineCap(): LineCap {
    return when (this) {
        "butt" -> LineCap.BUTT
        "round" -> LineCap.ROUND
        "square" -> LineCap.SQUARE
        else -> LineCap.ROUND
    }
}

internal fun String.toMapboxLineJoin(): LineJoin {
    return when (this) {
        "bevel" -> LineJoin.BEVEL
        "round" -> LineJoin.ROUND
        "miter" -> LineJoin.MITER
        else -> LineJoin.ROUND
    }
}

/**
 * Queries only the given layer at that screen point and hands the first hit's feature to the
 * callback. The callback receives null when the query returned an error or found nothing.
 */
internal fun MapboxMap.featureAtClick(
    screenCoordinate: ScreenCoordinate,
    layerId: String,
    callback: (Feature?) -> Unit
) =
    queryRenderedFeatures(
        RenderedQueryGeometry(screenCoordinate),
        RenderedQueryOptions(listOf(layerId), null)
    ) { result ->
        result.value?.firstOrNull()?.queriedFeature?.feature.let {
            // The plain let (not ?.let) means the callback is also called when there is no
            // feature.
            callback(
                it
            )
        }
    }


internal fun Layer.hide() {
    this.visibility(Visibility.NONE)
}

internal fun Layer.show() {
    this.visibility(Visibility.VISIBLE)
}

/**
 * Boolean form of show and hide: true gives VISIBLE, false gives NONE.
 */
internal fun Layer.visibility(isVisible: Boolean) {
    if (isVisible) visibility(Visibility.VISIBLE) else visibility(Visibility.NONE)
}
