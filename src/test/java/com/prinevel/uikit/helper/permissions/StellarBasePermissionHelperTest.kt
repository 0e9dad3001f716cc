/*
 * Checks the two buttons of the rationale dialog that StellarBasePermissionHelper shows. A
 * CameraHelper fragment records which of its result callbacks ran. pressOnRationale attaches it to
 * a fresh activity, shows the rationale and clicks one button of the dialog fragment that appears.
 * Confirming should lead to a camera permission request with no callback yet; cancelling should
 * lead to no request and a denial.
 */
package com.prinevel.uikit.helper.permissions

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.prinevel.uikit.R
import com.prinevel.uikit.widget.fragments.StellarConfirmDialogFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rationale dialog's buttons: confirming asks for the permission, cancelling is a refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StellarBasePermissionHelperTest {

    class CameraHelper : StellarBasePermissionHelper() {
        /**
         * Callbacks are kept in the order they ran, so a test can tell none from one from several.
         */
        val answers = mutableListOf<String>()
        override fun getPermissions() = arrayOf(Manifest.permission.CAMERA)
        override fun getPermissionRationale() = getString(R.string.permission_camera_rationale)
        override fun onPermissionGranted() { answers += "granted" }
        override fun onPermissionDenied() { answers += "denied" }
    }

    private fun pressOnRationale(button: Int): Pair<AppCompatActivity, CameraHelper> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val helper = CameraHelper()
        // commitNow attaches the helper at once, so its childFragmentManager is ready for the
        // dialog.
        activity.supportFragmentManager.beginTransaction().add(helper, "camera").commitNow()
        helper.showPermissionRationale(android.R.string.dialog_alert_title, R.string.permission_camera_rationale,
            android.R.string.ok, android.R.string.cancel)
        // The dialog fragment is added through a transaction; idling the main looper lets it run
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val rationale = helper.childFragmentManager.fragments.single() as StellarConfirmDialogFragment
        (rationale.dialog as AlertDialog).getButton(button).performClick()
        // Runs whatever the click posted to the main looper before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to helper
    }

    @Test
    fun confirmingTheRationaleRequestsThePermission() {
        val (activity, helper) = pressOnRationale(DialogInterface.BUTTON_POSITIVE)
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA),
            shadowOf(activity).lastRequestedPermission?.requestedPermissions)
        // No answer has come back for the request yet, so neither callback has run.
        assertEquals(emptyList<String>(), helper.answers)
    }

    @Test
    fun cancellingTheRationaleIsARefusal() {
        val (activity, helper) = pressOnRationale(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(listOf("denied"), helper.answers)
    }
}
