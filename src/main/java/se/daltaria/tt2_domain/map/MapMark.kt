package se.daltaria.tt2_domain.map

import android.content.Context
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * T is the caller's payload type, returned unchanged through data.
 */
interface MapMark<T> {
    val id: String
    val position: CoordinateF
    /**
     * An optional save for a higher precision position
     * for the marker.
     */
    val highPrecisionPosition: CoordinateD?
    /**
     * If true, it can be removed by the library.
     *
     * False if you intend to permanently add it for a given map.
     */
    val isDeletable: Boolean
    /**
     * Null means the mark is not tied to one floor level.
     */
    val floorLevelId: Long?
    var isFocused: Boolean
    /**
     * When true, nearby marks may be merged into a cluster reported through onClusterClicked.
     */
    var isClusterable: Boolean
    /**
     * Hidden marks stay in allMarks; hideMark and showMark toggle this.
     */
    var isVisible: Boolean
    /**
     * Null leaves the renderer's default opacity.
     */
    var opacity: Float?
    /**
     * Maximum distance the user can be from the [MapMark] pin before a proximity event is triggered
     * @see [MarkerController.Listener],
     * [MarkerController.Listener.onMarkTriggerEnter],
     * [MarkerController.Listener.onMarkTriggerExit]
     */
    val triggerRadius: Double?
    /**
     * Use offsets if the included bitmap doesn't fill the entire desired size,
     * such as a bitmap with a circular or triangular outline.
     * Setting both to 0.5 uses the markers midpoint when being added to [position].
     */
    val offsetX: Float
    /**
     * Use offsets if the included bitmap doesn't fill the entire desired size,
     * such as a bitmap with a circular or triangular outline.
     * Setting both to 0.5 uses the markers midpoint when being added to [position].
     */
    val offsetY: Float
    /**
     * User data to pass
     */
    val data: T?
    /**
     * A MapMark view to be rendered onto a bitmap to be
     * used as a public mark.
     */
    suspend fun createViewHolder(context: Context): MapMarkViewHolder
}
