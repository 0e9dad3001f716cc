/*
 * Requests external storage write and camera access together through the shared permission
 * fragment flow. It reports to a host that implements CameraStorageCallback, and the result counts
 * as granted only when both permissions are granted.
 */
package com.prinevel.uikit.helper.permissions;

import android.Manifest;
import android.content.Context;

import com.prinevel.uikit.R;

public class StellarCameraStoragePermissionHelper extends StellarBasePermissionHelper {

    public static final String TAG = "StoragePermissionHelper";

    private CameraStorageCallback mListener;


    @Override
    public void onAttach(Context context) {
        // Sets mActivity and caches both permissions before the host check below.
        super.onAttach(context);
        // The host activity is tried before the parent fragment; a host implementing neither makes
        // attach throw IllegalArgumentException.
        if (mActivity instanceof CameraStorageCallback) {
            mListener = (CameraStorageCallback) context;
        } else if (getParentFragment() instanceof CameraStorageCallback) {
            mListener = (CameraStorageCallback) getParentFragment();
        } else {
            throw new IllegalArgumentException("Activity or Fragment must extend CameraStorageCallback");
        }
    }


    @Override
    public String[] getPermissions() {
        // Both are requested together, so denying either one leads to onCameraStorageDenied.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }


    @Override
    public String getPermissionRationale() {
        return getString(R.string.permission_camera_storage_rationale);
    }


    @Override
    protected void onPermissionGranted() {
        mListener.onCameraStorageGranted();
    }


    @Override
    protected void onPermissionDenied() {
        mListener.onCameraStorageDenied();
    }


    /**
     * The host receives one combined answer for the camera and storage pair, not one answer for
     * each permission.
     */
    public interface CameraStorageCallback {
        void onCameraStorageGranted();

        void onCameraStorageDenied();
    }

}
