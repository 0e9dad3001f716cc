/*
 * Requests the WRITE_EXTERNAL_STORAGE permission through the shared permission fragment flow and
 * reports the outcome to a host that implements StoragePermissionCallback.
 */
package com.prinevel.uikit.helper.permissions;

import android.Manifest;
import android.content.Context;

import com.prinevel.uikit.R;

public class StellarStoragePermissionHelper extends StellarBasePermissionHelper {

    public static final String TAG = "StoragePermissionHelper";


    private StoragePermissionCallback mListener;


    @Override
    public void onAttach(Context context) {
        // Runs first so that mActivity and the cached permission list are set before the host
        // check.
        super.onAttach(context);
        // The host activity is checked before the parent fragment; if neither implements the
        // callback, attach throws IllegalArgumentException.
        if (mActivity instanceof StoragePermissionCallback) {
            mListener = (StoragePermissionCallback) context;
        } else if (getParentFragment() instanceof StoragePermissionCallback) {
            mListener = (StoragePermissionCallback) getParentFragment();
        } else {
            throw new IllegalArgumentException("Activity of Fragment must extend StoragePermissionCallback");
        }
    }


    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }


    @Override
    public String getPermissionRationale() {
        return getString(R.string.permission_storage_rationale);
    }


    @Override
    protected void onPermissionGranted() {
        mListener.onStoragePermissionGranted();
    }


    @Override
    protected void onPermissionDenied() {
        mListener.onStoragePermissionDenied();
    }


    /**
     * The host activity or parent fragment implements this to receive the storage grant or denial
     * outcome.
     */
    public interface StoragePermissionCallback {
        void onStoragePermissionGranted();

        void onStoragePermissionDenied();
    }

}
