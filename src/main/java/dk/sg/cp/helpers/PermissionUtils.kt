/*
 * Answers whether runtime permissions are granted and whether location services are switched on.
 * It starts the system permission prompts and points the user to the location settings. Checks go
 * through ContextCompat. Requests go through ActivityCompat, which delivers the user's answer to
 * the given activity's onRequestPermissionsResult under the caller's request code. Nothing is
 * cached, so every call reads the current state.
 */
package dk.sg.cp.helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import dk.sg.cp.extensions.getTranslationValue

/**
 * Runtime permission and location-service checks shared by the screens that need location,
 * camera or phone access.
 */
object PermissionUtils {

    /**
     * True only for PERMISSION_GRANTED. A denied or never-requested permission gives false.
     */
    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * A device without a location service gives false rather than failing.
     */
    fun isLocationEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false

    /**
     * Asks the user to switch location services on and opens the system location settings.
     */
    fun showGPSSettingsDialog(activity: Activity) {
        // Title and message come from the translations. OK opens the location settings, and Cancel
        // just closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(getTranslationValue("S62_GPS_Title"))
            .setMessage(getTranslationValue("S62_GPS_Content"))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun isAccessFineLocationGranted(context: Context) = granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Either precision counts. Example: a user who allowed only approximate location passes this
     * check but fails isAccessFineLocationGranted.
     */
    fun isLocationPermissionGranted(context: Context) =
        isAccessFineLocationGranted(context) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun requestAccessFineLocationPermission(activity: Activity, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)

    /**
     * Asks for both precisions at once, so the user can still grant approximate location only.
     */
    fun requestLocationPermissions(activity: Activity, requestCode: Int) =
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            requestCode
        )

    fun isPhoneCallGranted(context: Context) = granted(context, Manifest.permission.CALL_PHONE)

    fun isCameraPermissionGranted(context: Context) = granted(context, Manifest.permission.CAMERA)

    /**
     * The answer arrives in the activity's permission callback under requestCode.
     */
    fun requestCameraPermission(activity: Activity, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), requestCode)
}
