/*
 * Requests the CAMERA permission through the shared permission fragment flow and passes the
 * outcome to a host that implements CameraPermissionCallback.
 */
package com.prinevel.uikit.helper.permissions;

import android.Manifest;
import android.content.Context;

import com.prinevel.uikit.R;

public class StellarCameraPermissionHelper extends StellarBasePermissionHelper {
    public static String TAG = "CameraPermissionHelper";


    private CameraPermissionCallback mListener;

    @Override
    public void onAttach(Context context) {
        // Runs first so that mActivity is set before the host check below.
        super.onAttach(context);

        // The host activity wins over the parent fragment; if neither implements the callback, an
        // IllegalArgumentException stops the attach.
        if (mActivity instanceof CameraPermissionCallback) {
            mListener = (CameraPermissionCallback) context;
        } else if (getParentFragment() instanceof CameraPermissionCallback) {
            mListener = (CameraPermissionCallback) getParentFragment();
        } else {
            throw new IllegalArgumentException("Activity or Fragment must extend CameraPermissionCallback");
        }
    }

    public String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public String getPermissionRationale() {
        return getString(R.string.permission_camera_rationale);
    }

    @Override
    protected void onPermissionGranted() {
        mListener.onCameraPermissionGranted();
    }

    @Override
    protected void onPermissionDenied() {
        mListener.onCameraPermissionDenied();
    }

    /**
     * Implemented by the host activity or parent fragment to learn whether camera access was
     * granted or denied.
     */
    public interface CameraPermissionCallback {
        void onCameraPermissionGranted();

        void onCameraPermissionDenied();
    }

}
