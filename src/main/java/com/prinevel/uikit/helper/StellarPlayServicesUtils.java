/*
 * Checks whether Google Play services is usable and reacts when it is not. A fixable problem shows
 * the library's resolution dialog, and an unfixable one finishes the activity. The method returns
 * false in both cases.
 */
package com.prinevel.uikit.helper;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class StellarPlayServicesUtils {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static boolean checkPlayServices(final Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // The dialog's outcome returns to the activity's onActivityResult with request
                // code 9000.
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("gcm", "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }

}
