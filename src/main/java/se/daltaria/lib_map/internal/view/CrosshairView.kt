/*
 * Shows a full-size crosshair overlay on a MapView, with optional angle guidelines and a
 * longitude/latitude readout. The overlay is inflated once and added or removed as a child.
 * isShowing keeps the view from being added twice or removed when absent. Visibility options are
 * applied on every show call, and setLocation updates the readout whether or not the overlay is
 * attached.
 */
package se.daltaria.lib_map.internal.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mapbox.geojson.Point

import se.daltaria.lib_map.R
import se.daltaria.lib_map.pub.view.MapView
import se.daltaria.tt2_domain.util.extensions.layoutInflater

internal class CrosshairView(val mapView: MapView) {

    var isShowing = false

    /**
     * Inflated with no parent, so layout params are set here to fill the map view.
     */
    private var view: View? = mapView.context.layoutInflater().inflate(R.layout.layout_chrosshairs_view, null).also {
        it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    fun show(
        showAngleGuidelines: Boolean = true,
        showLocationInfo: Boolean = true,
    ) {
        setAngleGuidelinesVisibility(showAngleGuidelines)
        setLocationInfoVisibility(showLocationInfo)

        // Without this check, a second show would add the same view again, and a ViewGroup refuses
        // a child that already has a parent.
        if (!isShowing) {
            mapView.addView(view)
        }

        isShowing = true
    }

    fun hide() {
        if (isShowing) {
            mapView.removeView(view)
        }
        isShowing = false
    }

    private fun setAngleGuidelinesVisibility(showAngle: Boolean) {
        view?.findViewById<View?>(R.id.arrow)?.visibility = if (showAngle) View.VISIBLE else View.GONE
        view?.findViewById<View?>(R.id.rightDivider1)?.visibility = if (showAngle) View.VISIBLE else View.GONE
        view?.findViewById<View?>(R.id.rightDivider2)?.visibility = if (showAngle) View.VISIBLE else View.GONE
        view?.findViewById<View?>(R.id.leftDivider1)?.visibility = if (showAngle) View.VISIBLE else View.GONE
        view?.findViewById<View?>(R.id.leftDivider2)?.visibility = if (showAngle) View.VISIBLE else View.GONE
    }

    private fun setLocationInfoVisibility(showLocation: Boolean) {
        view?.findViewById<TextView?>(R.id.longitudeText)?.visibility = if (showLocation) View.VISIBLE else View.GONE
        view?.findViewById<TextView?>(R.id.latitudeText)?.visibility = if (showLocation) View.VISIBLE else View.GONE
    }

    fun setLocation(point: Point) {
        view?.findViewById<TextView?>(R.id.longitudeText)?.apply {
            // Five decimals, so a longitude of 18.0685 shows as "Lng: 18.06850". String.format
            // uses the default locale, so the decimal separator may be a comma.
            text = "Lng: ${String.format("%.5f", point.longitude())}"
        }
        view?.findViewById<TextView?>(R.id.latitudeText)?.apply {
            text = "Lat: ${String.format("%.5f", point.latitude())}"
        }
    }
}
