/*
 * Asks the fused location provider for the last known location and hands the completed task to the
 * callback, whether it succeeded or failed.
 */
package dk.telvetro.scanandgo.kt.util

import android.content.Context
import android.location.Location

import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

object LocationUtils {
    fun requestLastKnownLocation(context: Context, completeCallback: (Task<Location>) -> Unit = {}) {
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)

        fusedLocationProviderClient
            .lastLocation
            .addOnCompleteListener {
                completeCallback(it)
            }
    }
}
