/*
 * Requests READ_CONTACTS through the shared permission fragment flow and hands the outcome to a
 * host activity or parent fragment that implements ContactsPermissionCallback.
 */
package com.prinevel.uikit.helper.permissions;

import android.Manifest;
import android.content.Context;

import com.prinevel.uikit.R;

public class StellarContactsPermissionHelper extends StellarBasePermissionHelper {

    public static final String TAG = "ContactsPermissionHelper";

    private ContactsPermissionCallback mListener;

    @Override
    public void onAttach(Context context) {
        // Must come first: it fills mActivity and the cached permission list that the rest of the
        // helper relies on.
        super.onAttach(context);
        // The activity is checked before the parent fragment; if no host implements the callback,
        // attach fails with IllegalArgumentException.
        if (mActivity instanceof ContactsPermissionCallback) {
            mListener = (ContactsPermissionCallback) context;
        } else if (getParentFragment() instanceof ContactsPermissionCallback) {
            mListener = (ContactsPermissionCallback) getParentFragment();
        } else {
            throw new IllegalArgumentException("Activity or Fragment must extend ContactsPermissionCallback");
        }
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_CONTACTS};
    }

    @Override
    public String getPermissionRationale() {
        return getString(R.string.permission_contacts_rationale);
    }

    @Override
    protected void onPermissionGranted() {
        mListener.onContactsPermissionGranted();
    }

    @Override
    protected void onPermissionDenied() {
        mListener.onContactsPermissionDenied();
    }


    /**
     * The host implements this to react once contacts access is granted or refused.
     */
    public interface ContactsPermissionCallback {
        void onContactsPermissionGranted();
        void onContactsPermissionDenied();
    }
}
