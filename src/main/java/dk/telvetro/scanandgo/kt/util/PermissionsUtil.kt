/*
 * Checks runtime permissions for camera, location and Bluetooth features through one helper that
 * needs every listed permission granted. An empty list counts as granted. Bluetooth checks apply
 * only from Android 12 (API 31) on; older versions report true.
 */
package dk.telvetro.scanandgo.kt.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

object PermissionsUtil {
    fun granted(context: Context, permissions: Array<String>) =
        permissions.all { ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun hasCameraPermissions(context: Context): Boolean {
        // Camera use here also needs fine location; either one missing gives false.
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        return granted(context, permissions)
    }

    fun hasLocationPermissions(context: Context): Boolean {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        return granted(context, permissions)
    }

    fun hasBluetoothPermissions(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            granted(
                context,
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
            )
        } else {
            // Below API 31 the scan and connect permissions do not exist, so nothing is checked.
            true
        }
}
