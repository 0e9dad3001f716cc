/*
 * Provides a view-less fragment that checks, requests and reports a set of runtime permissions
 * chosen by a subclass. onAttach caches the context, the activity and the permission list, and
 * onDetach clears them, so checks and requests work only while the fragment is attached.
 * checkPermission either reports success at once or starts a request whose answer arrives in
 * onRequestPermissionsResult and becomes onPermissionGranted or onPermissionDenied. An optional
 * rationale dialog, added as a child fragment, either leads to the request when confirmed or goes
 * straight to denial when cancelled.
 */
package com.prinevel.uikit.helper.permissions;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prinevel.uikit.widget.fragments.StellarConfirmDialogFragment;

public abstract class StellarBasePermissionHelper extends Fragment implements StellarConfirmDialogFragment.ConfirmDialogListener {

    /**
     * Request code that tags the requests made here; results carrying any other code go to the
     * superclass.
     */
    private static int REQUEST_PERMISSIONS = 11111;

    protected Context mContext;
    protected Activity mActivity;
    protected String[] mPermissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        // The permission list is read once per attach, so the subclass's getPermissions must be
        // usable at this point.
        mPermissions = getPermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        mActivity = null;
        mPermissions = null;
    }


    @SuppressLint("NewApi")
    public boolean isGranted() {
        // Returns false at the first permission not yet granted; an empty list gives true.
        for (String permission : mPermissions) {
            if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @SuppressLint("NewApi")
    public void requestPermissions() {
        // The answer comes back through onRequestPermissionsResult with REQUEST_PERMISSIONS.
        requestPermissions(mPermissions, REQUEST_PERMISSIONS);
    }


    /**
     * True, if some or all of the specified permissions should show a rationale.
     *
     * @return true, if some or all of the specified permissions should show a rationale.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldShowPermissionRationale() {
        // Returns true as soon as one permission needs a rationale; an empty list gives false.
        String[] perms = getPermissions();
        for (String permission : perms) {
            if (shouldShowRequestPermissionRationale(permission))
                return true;
        }
        return false;
    }


    public void showPermissionRationale(@StringRes int title, @StringRes int body, @StringRes int okResBtn, @StringRes int noResBtn) {
        showPermissionRationale(title, body, okResBtn, noResBtn, null);
    }


    public void showPermissionRationale(@StringRes int title, @StringRes int body, @StringRes int okResBtn, @StringRes int noResBtn, StellarConfirmDialogFragment.ConfirmDialogListener alternativeListener) {
        StellarConfirmDialogFragment dialog = StellarConfirmDialogFragment.newInstance(title, body, okResBtn, noResBtn);
        // With no alternative listener, the dialog's confirm and cancel come back to this
        // fragment's onConfirm and onCancel.
        dialog.addListener(alternativeListener == null ? this : alternativeListener);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(dialog, "");
        // Allowing state loss lets the dialog be added even after the host has saved its state,
        // but that addition may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermission() {
        // Below API 23, permissions are granted at install time, so success is reported without
        // any request.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionGranted();
            return;
        }

        // A single missing permission is enough to request the whole set again, including the ones
        // already granted.
        for (String permission : mPermissions) {
            if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(mPermissions, REQUEST_PERMISSIONS);
                return;
            }
        }
        onPermissionGranted();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            if (verifyResults(grantResults)) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    // Private methods
    private boolean verifyResults(int[] grantResults) {
        // An empty result array, which happens when the request is interrupted, counts as a
        // denial.
        if (grantResults.length == 0)
            return false;

        // Every permission must be granted; for example, results of granted and denied give false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    protected abstract void onPermissionGranted();


    protected abstract void onPermissionDenied();


    /**
     * Permission names that are checked and requested; onAttach caches them in mPermissions.
     */
    public abstract String[] getPermissions();


    public abstract String getPermissionRationale();


    @Override
    public void onConfirm(String tag) {
        // Confirming the rationale dialog starts the permission request.
        requestPermissions();
    }


    @Override
    public void onCancel(String tag) {
        // Cancelling the rationale dialog refuses the permission.
        onPermissionDenied();
    }
}
