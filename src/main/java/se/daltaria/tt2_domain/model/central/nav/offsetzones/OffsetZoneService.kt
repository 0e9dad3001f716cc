/*
 * Keeps parsed offset zones in process-wide singleton state. initOffsetZones parses the JSON and
 * stores both the map and its zone list. The deprecated init instead draws each zone into a bitmap
 * in its own color and keys offsetRadians by that color. offsetOfPoint can then find a point's
 * zone by reading a single pixel, so it needs init to have run first.
 */
package se.daltaria.tt2_domain.model.central.nav.offsetzones

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

object OffsetZoneService {
    private const val TAG = "OffsetZoneService"

    private lateinit var offsetMap: OffsetMap

    private val paint = Paint()

    private lateinit var canvas: Canvas
    /**
     * Set only by init; offsetOfPoint throws UninitializedPropertyAccessException if init never
     * ran.
     */
    private lateinit var offsetBitmap: Bitmap

    var offsetZones: List<OffsetZone>? = null
        private set

    /**
     * Maps an ARGB color int to the offset of the zone drawn in that color.
     */
    private val offsetRadians = mutableMapOf<Int, Double>()

    /**
     * One color per zone, taken by zone index; with more than seven zones, colors[i] throws
     * IndexOutOfBoundsException.
     */
    private val colors: List<Int> =
        listOf(Color.RED, Color.BLUE, Color.GREEN, Color.GRAY, Color.DKGRAY, Color.YELLOW, Color.CYAN)

    fun initOffsetZones(json: String): List<OffsetZone> {
        offsetMap = OffsetZoneLoader.loadZones(json)
        offsetZones = offsetMap.zones

        // The !! cannot fail here, because offsetZones was just assigned a non-null list.
        return offsetZones!!
    }

    @Deprecated("just don't")
    private fun init(context: Context) {
        offsetMap = OffsetZoneLoader.loadZones(context)

        val bitmap = Bitmap.createBitmap(
            offsetMap.width.toInt(),
            offsetMap.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        canvas = Canvas(bitmap)

        val paths = mutableListOf<Path>()

        for (zone in offsetMap.zones) {
            val path = Path()
            path.reset()
            // first() throws if a zone's polygon is empty.
            path.moveTo(zone.polygon.first().x, zone.polygon.first().y)

            zone.polygon.subList(1, zone.polygon.size).forEach {
                path.lineTo(it.x, it.y)
            }

            path.close()

            paths.add(path)
        }

        // Each zone is painted in its own color, so a pixel's color identifies the zone's offset.
        paths.forEachIndexed {i, path ->
            paint.color = colors[i]
            canvas.drawPath(path, paint)
            offsetRadians[colors[i]] = offsetMap.zones[i].offsetRadians
        }

        offsetBitmap = bitmap

        try {
            // Any failure while writing the JPEG is only printed, so init still finishes with
            // offsetBitmap set.
            val fos = FileOutputStream(
                File(
                    Environment.getExternalStorageDirectory().toString(),
                    "offsetZones.jpg"
                )
            )
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)

            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("just don't")
    public fun offsetOfPoint(position: PointF): Double {
        // Points outside the bitmap return zero offset instead of letting getPixel throw.
        if (position.x < 0 || position.y < 0 ||
            position.x.toInt() >= offsetBitmap.width || position.y.toInt() >= offsetBitmap.height
        ) return 0.0

        // Pixels that no zone painted stay at the bitmap's initial value of 0, which has no key,
        // so they yield 0.0.
        return offsetRadians[offsetBitmap.getPixel(position.x.toInt(), position.y.toInt())] ?: 0.0
    }

    fun getDebugPolygons(): List<List<PointF>> {
        // Requires initOffsetZones or init to have run; otherwise offsetMap is uninitialized and
        // access throws.
        return offsetMap.zones.map { it.polygon }
    }
}
