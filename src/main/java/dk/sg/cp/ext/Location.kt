/*
 * Extension functions that build a square map bounds around a point and open the Google Maps app
 * at a point or an address. The Location variants convert to LatLng and delegate. Each launcher
 * returns true once the intent starts and false if any Throwable is thrown.
 */
package dk.sg.cp.ext

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.core.net.toUri
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt

//////////////////////////////
// google maps specific extensions
//////////////////////////////
fun LatLng.createBoundsOf(radiusInMeters : Int = 100) : LatLngBounds {
	// Each corner is radius·√2 away, so the square's half-side equals the radius. For example, 100
	// m gives about 141.4 m to each corner.
	val distanceFromCenterToCorner = radiusInMeters * sqrt(2.0)
	// Headings are compass degrees clockwise from north, so 225 points southwest and 45 points
	// northeast of the centre.
	val southwestCorner = SphericalUtil.computeOffset(this, distanceFromCenterToCorner, 225.0)
	val northeastCorner = SphericalUtil.computeOffset(this, distanceFromCenterToCorner, 45.0)
	return LatLngBounds(southwestCorner, northeastCorner)
}

fun Location.openNavigator(host : Activity) : Boolean =
	LatLng(latitude, longitude).openNavigator(host)

fun LatLng.openNavigator(host : Activity) : Boolean =
	try {
		// Builds a Street View URI with cbll set to latitude,longitude, not a navigation URI.
		val uri : Uri = "google.streetview:cbll=$latitude,$longitude".toUri()
		val i = Intent(Intent.ACTION_VIEW, uri)
		// Pinning the package means that, without that app, startActivity throws and the catch
		// returns false.
		i.setPackage("com.google.android.apps.maps")
		host.startActivity(i)
		true
	} catch (e : Throwable) {
		false
	}

fun String.openNavigatorToThisAddress(host : Activity) : Boolean =
	try {
		// Newlines become spaces so a multi-line address fits into the single q query value.
		val uri : Uri = "google.navigation:q=${replace("\n", " ")}".toUri()
		val mapIntent = Intent(Intent.ACTION_VIEW, uri)
		mapIntent.setPackage("com.google.android.apps.maps")
		host.startActivity(mapIntent)
		true
	} catch (e : Throwable) {
		false
	}

fun Location.createBoundsOf(radiusInMeters : Int = 100) =
	LatLng(this.latitude, this.longitude).createBoundsOf(radiusInMeters)
