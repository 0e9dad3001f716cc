/*
 * Gets device positions from either the platform GPS provider or the Play services fused provider,
 * chosen by a constructor flag, and optionally also raw GNSS measurements and navigation messages.
 * Each update goes to a single Listener on the looper of the Handler given to
 * startRequestingLocations. Each location update also feeds a magnetic-field check, which emits
 * new field data only after the device has moved at least 50 m by a flat-earth distance estimate.
 * init calls dispose, which clears the listener, so setListener has to follow init, and
 * startRequestingLocations has to come last. The two suspend queries give one-shot positions apart
 * from the update stream.
 */
package se.daltaria.tt2.internal.controllers.gnss

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.GnssMeasurementRequest
import android.location.GnssMeasurementsEvent
import android.location.GnssNavigationMessage
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.math.cos
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import se.daltaria.tt2.internal.core.common.extensions.getMagneticFieldData
import se.daltaria.tt2.internal.core.common.extensions.toLngLat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2_domain.model.generic.LngLat

// Short descriptions of GNSS data for log output
private fun GnssNavigationMessage.toInfoString(): String =
    "GnssNavigationMessage(messageId=$messageId, submessageId=$submessageId, status=$status, type=$type, svid=$svid"

/**
 * Lists the svid of every measurement, so the text grows with the number of tracked satellites.
 */
private fun GnssMeasurementsEvent.toInfoString(): String =
    "GnssMeasurementsEvent(count=${measurements.size} svids=${measurements.map { it.svid }})"

@Suppress("GnssMeasurement")
internal class GPSController(
  private val context: Context,
  private val useFusedLocationProvider: Boolean = false,
  private val registerForGnssUpdates: Boolean = false
) {

  /**
   * All callbacks are invoked on the looper of the Handler passed to startRequestingLocations.
   */
  interface Listener {
    fun onLocationUpdate(location: Location)
    fun onMagneticFieldUpdate(magneticFieldData: MagneticFieldData)
    fun onGnssMeasurementsEvent(event: GnssMeasurementsEvent)
    fun onGnssNavigationMessage(message: GnssNavigationMessage)
  }

  /**
   * Nulled by dispose, and therefore by every init call.
   */
  private var listener: Listener? = null

  /**
   * Both platform fields stay null if init fails or is not called, and every use goes through safe
   * calls, so those paths then do nothing.
   */
  private var locationManager: LocationManager? = null
  private var locationListener: LocationListener? = null

  private var fusedLocationClient: FusedLocationProviderClient? = null
  private var fusedLocationCallback: LocationCallback? = null

  /**
   * Either permission alone is enough to return true.
   */
  fun hasLocationPermission(): Boolean {
    val fineLocationHasPermission = ContextCompat.checkSelfPermission(
      context, Manifest.permission.ACCESS_FINE_LOCATION
    )
    val coarseLocationHasPermission = ContextCompat.checkSelfPermission(
      context, Manifest.permission.ACCESS_COARSE_LOCATION
    )
    TT2Log.d(
      "GPSController.hasLocationPermission | " +
          "COARSE_LOCATION=${coarseLocationHasPermission == PackageManager.PERMISSION_GRANTED} | " +
          "FINE_LOCATION=${fineLocationHasPermission == PackageManager.PERMISSION_GRANTED}"
    )
    return fineLocationHasPermission == PackageManager.PERMISSION_GRANTED ||
        coarseLocationHasPermission == PackageManager.PERMISSION_GRANTED
  }

  fun setListener(listener: Listener) {
    TT2Log.d("GPSController.setListener")
    this.listener = listener
  }

  fun init() {
    TT2Log.d("GPSController.init prepare")
    // Unregisters any callbacks from an earlier init so a re-init does not leave duplicate
    // registrations, but it also clears the listener.
    dispose()
    TT2Log.d("GPSController.init")
    try {
      locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    } catch (e: Exception) {
      TT2Log.w("GPSController.init.locationManager error", e)
    }

    try {
      fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    } catch (e: Exception) {
      TT2Log.w("GPSController.init.fusedLocationClient error", e)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      gnssMeasurementRequest = GnssMeasurementRequest.Builder().setFullTracking(true).build()
    }

    logCapabilities()

    TT2Log.d("GPSController.init location client initiated")
  }

  /**
   * Without permission this returns quietly and registers nothing.
   */
  fun startRequestingLocations(gpsThreadHandler: Handler) {
    if (!hasLocationPermission()) {
      TT2Log.d("GPSController.startRequestingLocations hasLocationPermission = false")
      return
    }

    if (useFusedLocationProvider) {
      registerFusedLocationUpdates(gpsThreadHandler)
    } else {
      registerGPSLocationUpdates(gpsThreadHandler)
    }

    if (registerForGnssUpdates) {
      registerGnssMeasurementsUpdates(gpsThreadHandler)
      registerGnssNavigationMessageUpdates(gpsThreadHandler)
    }
  }

  @SuppressLint("MissingPermission")
  private fun registerGPSLocationUpdates(handler: Handler) {
    try {
      TT2Log.d("GPSController.registerGPSLocationUpdates")

      // Removes the previous listener so repeated calls do not stack registrations on the
      // LocationManager.
      locationListener?.apply {
        locationManager?.removeUpdates(this)
      }

      locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
          listener?.onLocationUpdate(location)
          // Runs after the location is forwarded, so the listener sees the position before any
          // magnetic-field update it triggers.
          updateMagneticField(location)
        }

        override fun onProviderDisabled(provider: String) {
          TT2Log.w("GPSController.registerGPSLocationUpdates.onProviderDisabled: $provider")
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
          TT2Log.w(
            "GPSController.registerGPSLocationUpdates.onStatusChanged: " +
                "(Provider=$provider, Status=$status)"
          )
        }
      }

      // MIN_TIME and MIN_DISTANCE are both zero, so every fix the GPS provider produces is
      // delivered.
      locationManager?.requestLocationUpdates(
        LocationManager.GPS_PROVIDER,
        MIN_TIME,
        MIN_DISTANCE,
        locationListener!!,
        handler.looper,
      )
    } catch (e: Exception) {
      TT2Log.w("GPSController.registerGPSLocationUpdates: error", e)
    }
  }

  /**
   * Built once at construction and reused by every fused registration: 100 ms requested interval,
   * 1000 ms minimum update interval, fine granularity and high-accuracy priority.
   */
  private val fusedLocationRequest = LocationRequest.Builder(100)
    .setMinUpdateIntervalMillis(1000)
    .setGranularity(Granularity.GRANULARITY_FINE)
    .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
    .build()

  @SuppressLint("MissingPermission")
  private fun registerFusedLocationUpdates(handler: Handler) {
    try {
      TT2Log.d("GPSController.registerFusedLocationUpdates")

      // Removes the earlier callback so re-registration does not double deliveries.
      fusedLocationCallback?.apply {
        fusedLocationClient?.removeLocationUpdates(this)
      }

      fusedLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
          // Only the newest location of a batched result is forwarded, so earlier fixes in the
          // same result are dropped.
          locationResult.lastLocation?.apply {
            listener?.onLocationUpdate(this)
            updateMagneticField(this)
          }
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
          TT2Log.d(
            "GPSController.registerFusedLocationUpdates.onLocationAvailability = " +
                "${locationAvailability.isLocationAvailable}: $this"
          )
        }
      }

      // Null only when the fused client is null; the returned Task is not otherwise checked.
      val locationRequester = fusedLocationClient?.requestLocationUpdates(
        fusedLocationRequest,
        fusedLocationCallback!!,
        handler.looper,
      )

      locationRequester
        ?: TT2Log.w("GPSController.startRequestingLocations: fusedLocationClient is null")

    } catch (e: Exception) {
      TT2Log.w("GPSController.registerGPSLocationUpdates: error", e)
    }
  }

  private var gnssMeasurementCallback: GnssMeasurementsEvent.Callback? = null
  private var gnssNavigationMessageCallback: GnssNavigationMessage.Callback? = null
  private var gnssMeasurementRequest: GnssMeasurementRequest? = null

  @SuppressLint("MissingPermission")
  private fun registerGnssMeasurementsUpdates(handler: Handler) {
    try {
      TT2Log.d("GPSController.registerGnssMeasurementsUpdates")
      // Unregisters any earlier measurement callback before a new one is created.
      gnssMeasurementCallback?.apply {
        locationManager?.unregisterGnssMeasurementsCallback(this)
      }

      gnssMeasurementCallback = object : GnssMeasurementsEvent.Callback() {
        override fun onGnssMeasurementsReceived(eventArgs: GnssMeasurementsEvent?) {
          // Null events are dropped without notifying the listener.
          eventArgs?.apply {
            listener?.onGnssMeasurementsEvent(this)
          }
        }

        override fun onStatusChanged(status: Int) {
          TT2Log.d("GPSController.GnssMeasurementsEvent.onStatusChanged: $status")
        }
      }

      locationManager?.registerGnssMeasurementsCallback(gnssMeasurementCallback!!, handler)
    } catch (e: Exception) {
      TT2Log.w("GPSController.registerGnssMeasurementsUpdates: error", e)
    }
  }

  @SuppressLint("MissingPermission")
  private fun registerGnssNavigationMessageUpdates(handler: Handler) {
    try {
      TT2Log.d("GPSController.registerGnssNavigationMessageUpdates")
      // Unregisters any earlier navigation-message callback before a new one is created.
      gnssNavigationMessageCallback?.apply {
        locationManager?.unregisterGnssNavigationMessageCallback(this)
      }

      gnssNavigationMessageCallback = object : GnssNavigationMessage.Callback() {
        override fun onGnssNavigationMessageReceived(event: GnssNavigationMessage?) {
          // Logs every navigation message before forwarding it, which can be frequent while the
          // receiver tracks satellites.
          TT2Log.d(
            "GPSController.GnssNavigationMessage.onGnssNavigationMessageReceived: " +
                "${event?.toInfoString()}"
          )
          event?.apply {
            listener?.onGnssNavigationMessage(this)
          }
        }

        override fun onStatusChanged(status: Int) {
          TT2Log.d("GPSController.GnssNavigationMessage.onStatusChanged: $status")
        }
      }

      locationManager?.registerGnssNavigationMessageCallback(
        gnssNavigationMessageCallback!!, handler
      )
    } catch (e: Exception) {
      TT2Log.w("GPSController.registerGnssNavigationMessageUpdates: error", e)
    }
  }

  /**
   * Returns null without permission. The platform path reads only cached fixes, trying GPS and
   * then the network provider, and never asks for a fresh fix, so it is null when neither has a
   * cache.
   */
  suspend fun getLastKnownLocation(): LngLat? {
    val hasLocationPermission = hasLocationPermission()
    if (!hasLocationPermission) {
      return null
    }

    if (!useFusedLocationProvider) {
      var location: Location? = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
      if (location == null) {
        location = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
      }

      return location?.toLngLat(LngLat.Source.ANDROID_INTERNAL)
    }
    else {
      // The fused path awaits the Task on the IO dispatcher; await throws if the Task fails.
      return withContext(Dispatchers.IO) {
        return@withContext fusedLocationClient
          ?.lastLocation
          ?.await()
          ?.toLngLat(LngLat.Source.ANDROID_INTERNAL)
      }
    }
  }

  /**
   * Always queries the fused client, whatever useFusedLocationProvider is set to, and returns null
   * if init has not created that client.
   */
  @SuppressLint("MissingPermission")
  suspend fun getCurrentFusedLocation(
    usePreciseLocation: Boolean = true,
  ): LngLat? {
    val hasLocationPermission = hasLocationPermission()
    if (!hasLocationPermission) {
      return null
    }

    return withContext(Dispatchers.IO) {
      var priority = Priority.PRIORITY_HIGH_ACCURACY
      // Imprecise requests fall back to balanced power accuracy.
      if (!usePreciseLocation) {
        priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY
      }

      return@withContext fusedLocationClient
        ?.getCurrentLocation(priority, CancellationTokenSource().token)
        ?.await()
        ?.toLngLat(LngLat.Source.ANDROID_INTERNAL)
    }
  }

  /**
   * Position at which magnetic data was last emitted. dispose does not reset it, so after a
   * re-init the next emission still waits for 50 m from this old point.
   */
  private var lastMagneticFieldUpdateLocation: Location? = null

  /**
   * The first fix always emits. After that a fix emits only when it is at least 50 m from the
   * anchor, and only emitting fixes move the anchor, so slow drift adds up: fixes 30 m apart stay
   * silent at 30 m and emit at 60 m.
   */
  private fun updateMagneticField(location: Location) {
    if (lastMagneticFieldUpdateLocation != null) {
      val distance = flatDistanceMeters(lastMagneticFieldUpdateLocation!!, location)
      if (distance >= MIN_DISTANCE_IN_METERS_FOR_UPDATING_MAGNETIC_FIELD) {
        lastMagneticFieldUpdateLocation = location
        listener?.onMagneticFieldUpdate(location.getMagneticFieldData())
      }
    } else {
      lastMagneticFieldUpdateLocation = location
      listener?.onMagneticFieldUpdate(location.getMagneticFieldData())
    }
  }

  // Equirectangular approximation, good enough for short distances
  private fun flatDistanceMeters(from: Location, to: Location): Double {
    // Approximate length in metres of one degree of latitude.
    val metersPerDegree = 111_320.0
    val meanLatRadians = Math.toRadians((from.latitude + to.latitude) / 2.0)

    // East-west degrees shrink with the cosine of latitude. At a mean latitude of 60 degrees the
    // cosine is 0.5, so 0.001 degrees of longitude is about 55.66 m and 0.0005 degrees of latitude
    // is also about 55.66 m, giving about 78.7 m, which is above the 50 m threshold.
    val dx = (to.longitude - from.longitude) * (cos(meanLatRadians) * metersPerDegree)
    val dy = (to.latitude - from.latitude) * metersPerDegree

    return sqrt(dx * dx + dy * dy)
  }

  /**
   * Unregisters every callback, then nulls the callbacks, clients and listener, so the next use
   * needs init, setListener and startRequestingLocations again.
   */
  fun dispose() {
    TT2Log.d("GPSController onDispose: ")
    locationListener?.apply {
      locationManager?.removeUpdates(this)
    }
    fusedLocationCallback?.apply {
      fusedLocationClient?.removeLocationUpdates(this)
    }
    // The GNSS callback APIs are only touched on API level N and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      gnssMeasurementCallback?.apply {
        locationManager?.unregisterGnssMeasurementsCallback(this)
      }
      gnssNavigationMessageCallback?.apply {
        locationManager?.unregisterGnssNavigationMessageCallback(this)
      }
    }
    locationListener = null
    fusedLocationCallback = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      gnssMeasurementCallback = null
      gnssNavigationMessageCallback = null
    }
    locationManager = null
    fusedLocationClient = null
    listener = null
  }

  /**
   * Only logs. The getter needs R, the three basic flags need S, and the extended set needs
   * UPSIDE_DOWN_CAKE, with a warning logged for each level that is missing.
   */
  private fun logCapabilities() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        TT2Log.d(
          "GPSController.gnssCapabilities: \n" +
              "hasMeasurements=${locationManager?.gnssCapabilities?.hasMeasurements()}\n" +
              "hasNavigationMessages=${locationManager?.gnssCapabilities?.hasNavigationMessages()}\n" +
              "hasAntennaInfo=${locationManager?.gnssCapabilities?.hasAntennaInfo()}"
        )
      } else {
        TT2Log.w(
          "GPSController.gnssCapabilities: could not determine gnssCapabilities: " +
              "SDK level to low ${Build.VERSION.SDK_INT} (requires SDK level ${Build.VERSION_CODES.S})"
        )
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TT2Log.d(
          "GPSController.gnssCapabilities: \n" +
              "hasAccumulatedDeltaRange=${locationManager?.gnssCapabilities?.hasAccumulatedDeltaRange()}\n" +
              "hasGeofencing=${locationManager?.gnssCapabilities?.hasGeofencing()}\n" +
              "hasMeasurementCorrections=${locationManager?.gnssCapabilities?.hasMeasurementCorrections()}\n" +
              "hasMeasurementCorrectionsExcessPathLength=" +
              "${locationManager?.gnssCapabilities?.hasMeasurementCorrectionsExcessPathLength()}\n" +
              "hasMeasurementCorrectionsForDriving=" +
              "${locationManager?.gnssCapabilities?.hasMeasurementCorrectionsForDriving()}\n" +
              "hasMeasurementCorrectionsLosSats=" +
              "${locationManager?.gnssCapabilities?.hasMeasurementCorrectionsLosSats()}\n" +
              "hasMeasurementCorrectionsReflectingPlane=" +
              "${locationManager?.gnssCapabilities?.hasMeasurementCorrectionsReflectingPlane()}\n" +
              "hasMeasurementCorrelationVectors=" +
              "${locationManager?.gnssCapabilities?.hasMeasurementCorrelationVectors()}\n" +
              "hasMsa=${locationManager?.gnssCapabilities?.hasMsa()}\n" +
              "hasMsb=${locationManager?.gnssCapabilities?.hasMsb()}\n" +
              "hasOnDemandTime=${locationManager?.gnssCapabilities?.hasOnDemandTime()}\n" +
              "hasPowerMultibandAcquisition=" +
              "${locationManager?.gnssCapabilities?.hasPowerMultibandAcquisition()}\n" +
              "hasPowerMultibandTracking=" +
              "${locationManager?.gnssCapabilities?.hasPowerMultibandTracking()}\n" +
              "hasPowerOtherModes=${locationManager?.gnssCapabilities?.hasPowerOtherModes()}\n" +
              "hasPowerSinglebandAcquisition=" +
              "${locationManager?.gnssCapabilities?.hasPowerSinglebandAcquisition()}\n" +
              "hasPowerSinglebandTracking=" +
              "${locationManager?.gnssCapabilities?.hasPowerSinglebandTracking()}\n" +
              "hasPowerTotal=${locationManager?.gnssCapabilities?.hasPowerTotal()}\n" +
              "hasSatelliteBlocklist=${locationManager?.gnssCapabilities?.hasSatelliteBlocklist()}\n" +
              "hasSatellitePvt=${locationManager?.gnssCapabilities?.hasSatellitePvt()}\n" +
              "gnnsSignalTypes=${
                locationManager?.gnssCapabilities?.gnssSignalTypes?.map {
                  "[Type=${it.codeType},ConstellationType=${it.constellationType}, " +
                      "CarrierFrequencyHz=${it.carrierFrequencyHz}]"
                }
              } \n" +
              "hasSingleShotFix=${locationManager?.gnssCapabilities?.hasSingleShotFix()}\n" +
              "hasScheduling=${locationManager?.gnssCapabilities?.hasScheduling()}\n"
        )
      } else {
        TT2Log.w(
          "GPSController.gnssCapabilities: could not determine extended gnssCapabilities: " +
              "SDK level to low ${Build.VERSION.SDK_INT} (requires SDK level ${Build.VERSION_CODES.UPSIDE_DOWN_CAKE})"
        )
      }
    } else {
      TT2Log.w("GPSController.gnssCapabilities not supported")
    }
  }

  companion object {
    private const val TAG = "GPSController"

    /**
     * Zero distance and zero time passed to the GPS provider request.
     */
    private const val MIN_DISTANCE = 0F
    /**
     * Movement in metres needed before magnetic-field data is recomputed, measured with
     * flatDistanceMeters.
     */
    private const val MIN_DISTANCE_IN_METERS_FOR_UPDATING_MAGNETIC_FIELD = 50.0
    private const val MIN_TIME = 0L
  }
}
