/*
 * Gathers the styling and behaviour settings for a map view into one Serializable object whose
 * properties are nested data classes, each prefilled with defaults. Every property is a var, and
 * most nested fields are vars too, so a caller can either replace a whole group or change single
 * fields in place. Colors are Android color ints built through the companion parseColor when each
 * default object is constructed. The only logic is the follow-camera lookup from map area to zoom
 * level, plus the hand-written equality, hashing and string form of the attribution settings,
 * which hold IntArray fields.
 */
package se.daltaria.tt2_domain

import android.graphics.Color
import android.view.Gravity
import java.io.Serializable
import java.util.Arrays

class MapOptions : Serializable {

    data class ShelfStyle(
        var fillStyle: FillStyle = FillStyle(),
        var lineStyle: LineStyle = LineStyle(),
        var shelfHeight: Float = 4050F
    )

    data class FillStyle(
        var color: Int = parseColor("#0095f0"),
        var colorSelected: Int = parseColor("#1097EC"),
        var opacity: Double = 0.45
    ) : Serializable

    /**
     * lineJoin and lineCap are plain Strings, so any value is accepted; the companion constants
     * list the expected ones.
     */
    data class LineStyle(
        var lineColor: Int = Color.BLACK,
        var lineColorSelected: Int = Color.WHITE,
        var lineWidth: Double = 1.0,
        var lineOpacity: Double = 1.0,
        var lineJoin: String = LINE_JOIN_ROUND,
        var lineDashLength: Double = 1.0,
        var lineDashGap: Double = 0.0,
        var lineCap: String = LINE_CAP_ROUND,
        var lineGradient: List<String>? = null
    ) : Serializable {
        companion object {
            const val LINE_JOIN_ROUND = "round"
            const val LINE_JOIN_BEVEL = "bevel"
            const val LINE_JOIN_MITER = "miter"
            const val LINE_CAP_ROUND = "round"
            const val LINE_CAP_BUTT = "butt"
            const val LINE_CAP_SQUARE = "square"
        }
    }

    data class TextStyle(
        var textMinSize: Double = 17.0, // Text min size in density independent pixels
        var textMaxSize: Double = 40.0, // Text max size in density independent pixels
        var textColor: Int = parseColor("#FFFFFF"),
        var textColorSelected: Int = parseColor("#03DAC5"),
        var textOpacity: Double = 1.0, // From a 0-1 scale
        var textIgnorePlacement: Boolean = false, // Allow text to overlap others if true
        var textAnchor: String = TEXT_ANCHOR_CENTER, // See the TEXT_ANCHOR_* constants below
        var textOffset: List<Double> = listOf(0.0, 0.0), // X, Y density independent pixel offset from the text anchor specified
        var textAllowOverLap: Boolean = false, // This turns off text collision detection so tightly clustered labels can be displayed but may lead to a messy screen
        var textFont: String = TEXT_FONT_NOTO_SANS_CJK_JP_BOLD // Font to use
    ) : Serializable {
        companion object {
            const val TEXT_ANCHOR_CENTER = "center"
            const val TEXT_ANCHOR_TOP = "top"
            const val TEXT_ANCHOR_BOTTOM = "bottom"
            const val TEXT_ANCHOR_LEFT = "left"
            const val TEXT_ANCHOR_RIGHT = "right"
            const val TEXT_ANCHOR_TOP_LEFT = "top-left"
            const val TEXT_ANCHOR_TOP_RIGHT = "top-right"
            const val TEXT_ANCHOR_BOTTOM_LEFT = "bottom-left"
            const val TEXT_ANCHOR_BOTTOM_RIGHT = "bottom-right"

            const val TEXT_FONT_NOTO_SANS_CJK_JP_BOLD = "Noto Sans CJK JP Bold"
        }
    }

    data class CircleStyle(
        var color: Int = parseColor("#1097EC"),
        var opacity: Double = 0.12
    ) : Serializable

    data class ZoneStyle(
        var lineStyle: LineStyle = LineStyle(),
        var textStyle: TextStyle = TextStyle(),
        var fillStyle: FillStyle = FillStyle()
    )

    /**
     * Head, body and tail are three separate LineStyle instances. The head is drawn wider (5.0)
     * and fully opaque, while body and tail use width 3.0 at 0.6 opacity. lineEndStyle is
     * nullable, unlike the other style groups here.
     */
    data class PathStyle(
        var head: LineStyle = LineStyle(lineColor = parseColor("#0095f0"), lineWidth = 5.0, lineOpacity = 1.0),
        var body: LineStyle = LineStyle(lineColor = parseColor("#0095f0"), lineWidth = 3.0, lineOpacity = 0.6),
        var tail: LineStyle = LineStyle(lineColor = parseColor("#FFFFFF"), lineWidth = 3.0, lineOpacity = 0.6),
        var lineEndStyle: CircleStyle? = CircleStyle(parseColor("#0095f0"), 1.0),
        var pathCornerRounding: Float = 0.3F,
        var pathCornerRoundingIterations: Int = 6,
        var pathSmoothing: Double = 0.025,
        var pathRefreshDistance: Int = 100,
        var showPathfindingTail: Boolean = true,
        var showPathfindingBody: Boolean = true,
        var lineEndRadiusZoomInterpolatorMultiplierFirstStop: Float = 2F,
        var lineEndRadiusZoomInterpolatorMultiplierSecondStop: Float = 4F
    )

    /**
     * The follow-mode zoom levels, 7.5 to 8.2, fall inside the default 5.0 to 12.0 zoom bounds.
     */
    data class CameraOptions(
        var minZoomLevel: Double = 5.0,
        var maxZoomLevel: Double = 12.0,
        var followUser3DCameraModeOptions: FollowUser3DOptions = FollowUser3DOptions(),
        var tiltLocked: Boolean = false,
        var panLocked: Boolean = false,
        var zoomLocked: Boolean = false,
        var rotationLocked: Boolean = false,
    ) {
        data class FollowUser3DOptions(
            var zoomLevels: List<SquareMeterRange> = listOf(
                SquareMeterRange(0.0, 1000.0, 8.2),
                SquareMeterRange(1001.0, 2000.0, 7.9),
                SquareMeterRange(2001.0, 3000.0, 7.8),
                SquareMeterRange(3001.0, 4000.0, 7.7),
            ),
            var defaultZoomLevel: Double = 7.5,
            var cameraTilt: Double = 25.0,
        ) {
            // First range containing the area wins; falls back to the default zoom level
            @Suppress("MemberVisibilityCanBePrivate")
            fun getZoomLevelForArea(mapSquareMeters: Double): Double =
                zoomLevels.firstOrNull { mapSquareMeters in it.from..it.to }?.zoomLevel ?: defaultZoomLevel
        }

        /**
         * Both bounds are inclusive, and the default ranges leave gaps of one square meter between
         * them. For example, 1500.0 gives 7.9 and exactly 4000.0 gives 7.7. An area of 1000.5
         * matches no range, and neither does 5000.0, so both fall back to 7.5.
         */
        data class SquareMeterRange(
            val from: Double,
            val to: Double,
            val zoomLevel: Double
        )
    }

    /**
     * staleAccuracyStyle and staleRadiusStyle default to the very same CircleStyle instances as
     * their active counterparts. Mutating a field through one property therefore changes the
     * other, unless a separate object is assigned. The trusted accuracy range (2 to 4) and the
     * untrusted range (4 to 10) share the value 4 as a boundary.
     */
    data class UserMark(
        var activeAccuracyRingStyle: CircleStyle = CircleStyle(color = parseColor("#650095F0")),
        var staleAccuracyStyle: CircleStyle = activeAccuracyRingStyle,
        var activeRadiusStyle: CircleStyle = CircleStyle(),
        var staleRadiusStyle: CircleStyle = activeRadiusStyle,
        var accuracyRingBorderColor: Int = parseColor("#80FFFFFF"),
        var foregroundTintColor: Int? = null,
        var bearingTintColor: Int? = parseColor("#00000000"),
        var backgroundTintColor: Int? = parseColor("#00000000"),
        var minUserMarkZoomScale: Float = 1f,
        var maxUserMarkZoomScale: Float = 4f,
        var trackingAnimationDurationMultiplier: Float = 1f,
        var minTrustedLocationAccuracyLevel: Float? = 2f,
        var maxTrustedLocationAccuracyLevel: Float? = 4f,
        var minUnTrustedLocationAccuracyLevel: Float? = 4f,
        var maxUnTrustedLocationAccuracyLevel: Float? = 10f,
    )

    /**
     * Both properties are vals, but MapMarkOptions has var fields, so the contained options can
     * still be changed in place. The start-location style differs from the regular one only in
     * scaleSize 0.7 and markOpacity 0.8.
     */
    data class MapMarkStyle(
        val regularMapMarkStyle: MapMarkOptions = MapMarkOptions(),
        val startLocationMapMarkStyle: MapMarkOptions = MapMarkOptions(scaleSize = 0.7f, markOpacity = 0.8f),
    )

    data class MapMarkOptions(
        var clusteringEnabled: Boolean = true,
        var clusterRadius: Int = 20,
        var clusterMaxZoom: Int = 20,
        var scaleSize: Float = 1F,
        var focusSizeScale: Float = 1.5f,
        var clusterOpacity: Float = 1F,
        var markOpacity: Float = 1F,
        var offsetX: Float = 0F,
        var offsetY: Float = 0F // no y = 8 offset added for base textView text box
    ) {
        companion object {
            const val BASE_TEXT_BOX_MAP_MARK_OFFSET_X = 0F
            const val BASE_TEXT_BOX_MAP_MARK_OFFSET_Y = 8F
        }
    }

    data class MapBoxAttribution(
        var isLogoVisible: Boolean = true,
        var logoGravity: Int? = Gravity.BOTTOM or Gravity.LEFT,
        var logoMargins: IntArray? = intArrayOf(0, 0, 0, 0),
        var isAttributionVisible: Boolean = true,
        var attributionGravity: Int? = Gravity.BOTTOM or Gravity.RIGHT,
        var attributionMargins: IntArray? = intArrayOf(0, 0, 0, 0),
        var attributionColorTint: Int? = parseColor("#7733B0FF")
    ) {
        /**
         * A data class would print IntArray fields by reference, so Arrays.toString is used here
         * to show their elements; a null array prints as "null".
         */
        override fun toString(): String {
            return "MapBoxAttribution(isLogoVisible=$isLogoVisible, logoGravity=$logoGravity, logoMargins=${Arrays.toString(logoMargins)}, isAttributionVisible=$isAttributionVisible, attributionGravity=$attributionGravity, attributionMargins=${Arrays.toString(attributionMargins)}, attributionColorTint=$attributionColorTint)"
        }

        /**
         * Hand-written equality, because generated data class equality would compare the IntArray
         * fields by reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rejects both null and objects of any other type before the cast
            // below.
            if (javaClass != other?.javaClass) return false

            other as MapBoxAttribution

            if (isLogoVisible != other.isLogoVisible) return false
            if (isAttributionVisible != other.isAttributionVisible) return false
            if (logoGravity != other.logoGravity) return false
            if (attributionGravity != other.attributionGravity) return false
            // The margins count as equal only when both are null, or both are non-null with
            // identical elements in the same order.
            if (attributionMargins != null) {
                if (other.attributionMargins == null) return false
                if (!attributionMargins.contentEquals(other.attributionMargins)) return false
            } else if (other.attributionMargins != null) return false
            if (attributionColorTint != other.attributionColorTint) return false

            return true
        }

        /**
         * contentHashCode keeps the hash consistent with the content-based comparison in equals.
         * Each null field contributes 0, and each step multiplies the running result by 31 before
         * adding the next field.
         */
        override fun hashCode(): Int {
            var result = isLogoVisible.hashCode()
            result = 31 * result + isAttributionVisible.hashCode()
            result = 31 * result + (logoGravity ?: 0)
            result = 31 * result + (attributionGravity ?: 0)
            result = 31 * result + (attributionMargins?.contentHashCode() ?: 0)
            result = 31 * result + (attributionColorTint ?: 0)
            return result
        }
    }

    var mapMark: MapMarkStyle = MapMarkStyle()
    var cameraOptions: CameraOptions = CameraOptions()
    var pathStyle: PathStyle = PathStyle()
    var zoneStyle: ZoneStyle = ZoneStyle()
    /**
     * The shelf default overrides only the fill color (to blue) and the line color. Opacity 0.45
     * and shelfHeight 4050 come from the class defaults.
     */
    var shelfStyle: ShelfStyle = ShelfStyle(
        fillStyle = FillStyle(color = Color.BLUE),
        lineStyle = LineStyle(lineColor = Color.BLACK)
    )
    /**
     * The selected shelf replaces the fill with a fully opaque red; its line style is the plain
     * LineStyle default.
     */
    var shelfStyleSelected: ShelfStyle = ShelfStyle(
        fillStyle = FillStyle(color = Color.RED, opacity = 1.0),
        lineStyle = LineStyle()
    )
    var userMark: UserMark = UserMark()
    var mapBoxAttribution: MapBoxAttribution = MapBoxAttribution()

    companion object {
        // Placed in the companion so the nested classes' default arguments can call it without
        // qualification. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse. Because of that, a bad literal fails when the owning default object is
        // constructed, not when it is first used.
        fun parseColor(colorString: String) = Color.parseColor(colorString)
    }
}
