/*
 * Requests the GET_ACCOUNTS permission through the shared permission fragment flow. It reports the
 * outcome to a host activity or parent fragment that implements AccountPermissionCallback.
 */
package com.prinevel.uikit.helper.permissions;

import android.Manifest;
import android.content.Context;

import com.prinevel.uikit.R;

public class StellarAccountsPermissionHelper extends StellarBasePermissionHelper {

    public static final String TAG = "AccountPermissionHelper";


    private AccountPermissionCallback mListener;


    @Override
    public void onAttach(Context context) {
        // super.onAttach has to run first because it sets mActivity, which the check below reads.
        super.onAttach(context);
        // The host activity is checked before the parent fragment; if neither implements the
        // callback, attaching fails with IllegalArgumentException.
        if (mActivity instanceof AccountPermissionCallback) {
            mListener = (AccountPermissionCallback) context;
        } else if (getParentFragment() instanceof AccountPermissionCallback) {
            mListener = (AccountPermissionCallback) getParentFragment();
        } else {
            throw new IllegalArgumentException("Activity or Fragment must extend AccountPermissionCallback");
        }
    }


    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.GET_ACCOUNTS};
    }


    @Override
    public String getPermissionRationale() {
        return getString(R.string.permission_get_account_rationale);
    }


    @Override
    protected void onPermissionGranted() {
        mListener.onAccountPermissionGranted();
    }


    @Override
    protected void onPermissionDenied() {
        mListener.onAccountPermissionDenied();
    }


    /**
     * The host implements this to receive the grant or denial outcome of the accounts request.
     */
    public interface AccountPermissionCallback {
        void onAccountPermissionGranted();

        void onAccountPermissionDenied();
    }
}
