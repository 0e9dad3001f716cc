package com.prinevel.corekit.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Stores and restores user's location in the SharedPreferences.
 * The StellarLocationTrackingHelper is not responsible for the actual location tracking.
 */
public class StellarLocationTrackingHelper {

    /**
     * Reassigned on every call from the given context; it holds no state between calls that any
     * method relies on.
     */
    private static SharedPreferences mSharedPreferences;
    private static final String STELLAR_LOCATION_TRACKING = "stellar_location_tracking";
    private static final String STELLAR_LOCATION_TRACKING_VALUE = "stellar_location_tracking_value";
    private static final String STELLAR_LOCATION_TRACKING_USER_PERMISSION = "stellar_location_tracking_user_permission";

    /**
     * Returns the user's stored location.
     * The location can only be returned when several checks are passed:
     * <ul>
     *      <li>
     *          Check if the location service is enabled for any
     *          of the providers on the device;
     *      </li>
     *      <li>Check if the location permission is granted to use the app.</li>
     * </ul>
     * @param context Android Context or Application context
     * @return the user's location e.g. `{"lat": <latitude>, "lon": <longitude>}` or an empty string when the location can not be returned.
     */
    public static String getLocation(Context context) {

        // Both the device provider check and the app permission check must pass; if either fails
        // the stored value is hidden but not cleared.
        if (isLocationServiceEnabled(context) && isAppLocationPermissionEnabled(context)) {

            mSharedPreferences = context.getSharedPreferences(StellarLocationTrackingHelper.STELLAR_LOCATION_TRACKING, Context.MODE_PRIVATE);
            // Returns an empty string when nothing has been saved yet, so callers cannot tell "no
            // fix" from "blocked".
            return mSharedPreferences.getString(STELLAR_LOCATION_TRACKING_VALUE, "");
        }

        return "";
    }

    /**
     * Stores the user's location to the SharedPreferences.
     * The key STELLAR_LOCATION_TRACKING_VALUE is set to the location formatted as a valid JSON string,
     * or to an empty string when no location is given.
     * @param context is the 'Android Context' or 'application context'
     * @param location is the user's location
     */
    public static void saveLocation(Context context, Location location) {

        // A null location stores an empty string, which overwrites any earlier saved location.
        String locationString = "";

        if (location != null) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            locationString = createUserLocationString(latitude, longitude);
        }

        // apply() writes asynchronously, so a read right after this call within the same process
        // still sees the new value from memory.
        mSharedPreferences = context.getSharedPreferences(STELLAR_LOCATION_TRACKING, Context.MODE_PRIVATE);
        mSharedPreferences.edit()
                .putString(STELLAR_LOCATION_TRACKING_VALUE, locationString)
                .apply();
    }

    /**
     * Tracking users location needs the Android location permission.
     * This is an extra user permission in case user has granted the location permission to the
     * app but does not want the app to track their location.
     * This is persisted in the SharedPreferences as a boolean under the key STELLAR_LOCATION_TRACKING_USER_PERMISSION
     * @param context is the 'Android Context' or 'application context'
     * @return a value based on the user's permission to track location, true when never set
     */
    public static boolean isUserPermissionEnabled(Context context) {
        mSharedPreferences = context.getSharedPreferences(STELLAR_LOCATION_TRACKING, Context.MODE_PRIVATE);
        // Defaults to true, so tracking is allowed until setUserPermission(context, false) is
        // called.
        return mSharedPreferences.getBoolean(STELLAR_LOCATION_TRACKING_USER_PERMISSION, true);
    }

    /**
     * Stores the user's own opt-in flag; this does not grant or revoke the Android location
     * permission.
     */
    public static void setUserPermission(Context context, boolean permission) {
        mSharedPreferences = context.getSharedPreferences(STELLAR_LOCATION_TRACKING, Context.MODE_PRIVATE);
        mSharedPreferences.edit()
                .putBoolean(STELLAR_LOCATION_TRACKING_USER_PERMISSION, permission)
                .apply();
    }

    /**
     * Builds the JSON by hand with double's default formatting, e.g. 52.5 and 13.4 give {"lat":
     * 52.5, "lon": 13.4}.
     */
    private static String createUserLocationString(final double latitude, final double longitude) {
        final StringBuilder builder = new StringBuilder();
        builder.append("{\"").append("lat").append("\": ").append(latitude);
        builder.append(", \"").append("lon").append("\": ").append(longitude);
        builder.append("}");

        return builder.toString();
    }

    /**
     * @param context is the 'Android Context' or 'application context'
     * @return the location permission of the Android app
     */
    public static boolean isAppLocationPermissionEnabled(final Context context) {
        // Only the fine-location permission is checked; coarse-only grants count as disabled here.
        return ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the GPS or the network provider is enabled; either one is enough.
     */
    public static boolean isLocationServiceEnabled(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // A failing provider query is treated as disabled rather than aborting, so the other
        // provider is still checked.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            //do nothing
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            //do nothing
        }

        // Returns false when both queries fail or both providers are off.
        return gpsEnabled || networkEnabled;
    }


}
