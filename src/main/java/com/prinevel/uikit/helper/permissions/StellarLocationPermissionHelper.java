/*
 * Requests ACCESS_FINE_LOCATION through the shared permission fragment flow and reports to a
 * LocationPermissionCallback. The host is chosen at attach time, and setListener can replace it
 * afterwards.
 */
package com.prinevel.uikit.helper.permissions;

import android.Manifest;
import android.content.Context;

import com.prinevel.uikit.R;

public class StellarLocationPermissionHelper extends StellarBasePermissionHelper {
    public static String TAG = "LocationPermissionHelper";


    private LocationPermissionCallback mListener;


    @Override
    public void onAttach(Context context) {
        // Must run first so that mActivity is available for the host check below.
        super.onAttach(context);

        // The activity takes priority over the parent fragment; if neither implements the
        // callback, attach throws IllegalArgumentException.
        if (mActivity instanceof LocationPermissionCallback) {
            mListener = (LocationPermissionCallback) context;
        } else if (getParentFragment() instanceof LocationPermissionCallback) {
            mListener = (LocationPermissionCallback) getParentFragment();
        } else {
            throw new IllegalArgumentException("Activity of Fragment must extend LocationPermissionCallback");
        }
    }


    /**
     * Replaces the listener chosen in onAttach; a later re-attach picks the host again and
     * overwrites this one.
     */
    public void setListener(LocationPermissionCallback listener) {
        mListener = listener;
    }


    public String[] getPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }


    @Override
    public String getPermissionRationale() {
        return getString(R.string.permission_location_rationale);
    }


    @Override
    protected void onPermissionGranted() {
        mListener.onLocationPermissionGranted();
    }


    @Override
    protected void onPermissionDenied() {
        mListener.onLocationPermissionDenied();
    }


    /**
     * Receives the grant or denial outcome of the fine location request.
     */
    public interface LocationPermissionCallback {
        void onLocationPermissionGranted();

        void onLocationPermissionDenied();
    }

}
